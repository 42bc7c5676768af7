/*
 * Dagger factory that builds the shipment order list presenter on demand. It holds a provider
 * rather than a repository. Each get() call therefore takes a repository from the provider at that
 * moment and returns a new presenter. create() is a static shortcut for the constructor.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesOrderShipmentOrderListPresenter_Factory implements Factory<OutletSalesOrderShipmentOrderListPresenter> {
  private final Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider;

  public OutletSalesOrderShipmentOrderListPresenter_Factory(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    this.outletSalesOrderRepositoryProvider = outletSalesOrderRepositoryProvider;
  }

  @Override
  public OutletSalesOrderShipmentOrderListPresenter get() {
    return new OutletSalesOrderShipmentOrderListPresenter(outletSalesOrderRepositoryProvider.get());
  }

  public static Factory<OutletSalesOrderShipmentOrderListPresenter> create(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    return new OutletSalesOrderShipmentOrderListPresenter_Factory(outletSalesOrderRepositoryProvider);
  }
}
