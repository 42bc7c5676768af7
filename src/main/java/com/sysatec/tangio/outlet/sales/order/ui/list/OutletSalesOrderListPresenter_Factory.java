/*
 * Dagger factory that builds an OutletSalesOrderListPresenter from a repository provider; each
 * call to get creates a new presenter, and create wraps a provider in a new factory.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesOrderListPresenter_Factory
    implements Factory<OutletSalesOrderListPresenter> {
  private final Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider;

  public OutletSalesOrderListPresenter_Factory(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    this.outletSalesOrderRepositoryProvider = outletSalesOrderRepositoryProvider;
  }

  @Override
  public OutletSalesOrderListPresenter get() {
    // The provider is asked on every call, so whether presenters share one repository depends on
    // how that provider is bound.
    return new OutletSalesOrderListPresenter(outletSalesOrderRepositoryProvider.get());
  }

  public static Factory<OutletSalesOrderListPresenter> create(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    return new OutletSalesOrderListPresenter_Factory(outletSalesOrderRepositoryProvider);
  }
}
