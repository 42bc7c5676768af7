/*
 * Builds SalesDetailPresenter instances for Dagger from four providers: the outlet sales, sales
 * order, tax and sales order delivery repositories. The providers are stored at construction,
 * through either the constructor or the static create method, and are only asked for values when
 * get is called, so no repository is obtained until a presenter is actually needed.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import com.sysatec.tangio.outlet.sales.OutletSalesRepository;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDeliveryRepository;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.tax.TaxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesDetailPresenter_Factory implements Factory<SalesDetailPresenter> {
  private final Provider<OutletSalesRepository> outletSalesRepositoryProvider;

  private final Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider;

  private final Provider<TaxRepository> taxRepositoryProvider;

  private final Provider<OutletSalesOrderDeliveryRepository>
      outletSalesOrderDeliveryRepositoryProvider;

  public SalesDetailPresenter_Factory(
      Provider<OutletSalesRepository> outletSalesRepositoryProvider,
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider,
      Provider<TaxRepository> taxRepositoryProvider,
      Provider<OutletSalesOrderDeliveryRepository>
          outletSalesOrderDeliveryRepositoryProvider) {
    this.outletSalesRepositoryProvider = outletSalesRepositoryProvider;
    this.outletSalesOrderRepositoryProvider = outletSalesOrderRepositoryProvider;
    this.taxRepositoryProvider = taxRepositoryProvider;
    this.outletSalesOrderDeliveryRepositoryProvider =
        outletSalesOrderDeliveryRepositoryProvider;
  }

  @Override
  public SalesDetailPresenter get() {
    // Every call builds a new presenter, pulling one value from each provider in the order the
    // SalesDetailPresenter constructor takes them; whether presenters share repositories depends
    // on what the providers return.
    return new SalesDetailPresenter(
        outletSalesRepositoryProvider.get(),
        outletSalesOrderRepositoryProvider.get(),
        taxRepositoryProvider.get(),
        outletSalesOrderDeliveryRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the four providers in a new factory; nothing is resolved
   * here.
   */
  public static Factory<SalesDetailPresenter> create(
      Provider<OutletSalesRepository> outletSalesRepositoryProvider,
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider,
      Provider<TaxRepository> taxRepositoryProvider,
      Provider<OutletSalesOrderDeliveryRepository>
          outletSalesOrderDeliveryRepositoryProvider) {
    return new SalesDetailPresenter_Factory(
        outletSalesRepositoryProvider,
        outletSalesOrderRepositoryProvider,
        taxRepositoryProvider,
        outletSalesOrderDeliveryRepositoryProvider);
  }
}
