/*
 * Dagger members injector that fills the fragment's package-visible presenter field. injectMembers
 * takes a fresh value from the provider each time it runs, and the static helper lets a caller set
 * the field directly with an instance it already holds.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSalesOrderListFilterFragment_MembersInjector
    implements MembersInjector<OutletSalesOrderListFilterFragment> {
  private final Provider<OutletSalesOrderListFilterPresenter>
      outletSalesOrderListFilterPresenterProvider;

  public OutletSalesOrderListFilterFragment_MembersInjector(
      Provider<OutletSalesOrderListFilterPresenter> outletSalesOrderListFilterPresenterProvider) {
    this.outletSalesOrderListFilterPresenterProvider =
        outletSalesOrderListFilterPresenterProvider;
  }

  public static MembersInjector<OutletSalesOrderListFilterFragment> create(
      Provider<OutletSalesOrderListFilterPresenter> outletSalesOrderListFilterPresenterProvider) {
    return new OutletSalesOrderListFilterFragment_MembersInjector(
        outletSalesOrderListFilterPresenterProvider);
  }

  @Override
  public void injectMembers(OutletSalesOrderListFilterFragment instance) {
    injectOutletSalesOrderListFilterPresenter(
        instance, outletSalesOrderListFilterPresenterProvider.get());
  }

  public static void injectOutletSalesOrderListFilterPresenter(
      OutletSalesOrderListFilterFragment instance,
      OutletSalesOrderListFilterPresenter outletSalesOrderListFilterPresenter) {
    // A direct field write from the same package, which is why the fragment's presenter field
    // cannot be private.
    instance.outletSalesOrderListFilterPresenter = outletSalesOrderListFilterPresenter;
  }
}
