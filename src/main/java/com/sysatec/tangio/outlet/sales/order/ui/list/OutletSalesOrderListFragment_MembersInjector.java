/*
 * Fills the fragment's presenter field from a Provider, so a Dagger component can supply the
 * fragment's dependency after creation. injectMembers asks the provider for a presenter on every
 * call and assigns it through injectSalesOrderPresenter, which writes the package-private field
 * directly. The fragment then uses that field in createPresenter and when loading orders.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSalesOrderListFragment_MembersInjector implements MembersInjector<OutletSalesOrderListFragment> {
  private final Provider<OutletSalesOrderListPresenter> salesOrderPresenterProvider;

  public OutletSalesOrderListFragment_MembersInjector(
      Provider<OutletSalesOrderListPresenter> salesOrderPresenterProvider) {
    this.salesOrderPresenterProvider = salesOrderPresenterProvider;
  }

  public static MembersInjector<OutletSalesOrderListFragment> create(
      Provider<OutletSalesOrderListPresenter> salesOrderPresenterProvider) {
    return new OutletSalesOrderListFragment_MembersInjector(salesOrderPresenterProvider);
  }

  @Override
  public void injectMembers(OutletSalesOrderListFragment instance) {
    injectSalesOrderPresenter(instance, salesOrderPresenterProvider.get());
  }

  public static void injectSalesOrderPresenter(OutletSalesOrderListFragment instance,
      OutletSalesOrderListPresenter salesOrderPresenter) {
    instance.salesOrderPresenter = salesOrderPresenter;
  }
}
