/*
 * Builds the shipment list presenter for Dagger, pulling its repository from a Provider on each
 * get, so every call yields a new presenter.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesOrderShipmentListPresenter_Factory
        implements Factory<OutletSalesOrderShipmentListPresenter> {
  private final Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider;

  public OutletSalesOrderShipmentListPresenter_Factory(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    this.outletSalesOrderRepositoryProvider = outletSalesOrderRepositoryProvider;
  }

  @Override
  public OutletSalesOrderShipmentListPresenter get() {
    // A fresh presenter is created per call; whether the repository instance is shared depends on
    // the provider.
    return new OutletSalesOrderShipmentListPresenter(outletSalesOrderRepositoryProvider.get());
  }

  public static Factory<OutletSalesOrderShipmentListPresenter> create(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    return new OutletSalesOrderShipmentListPresenter_Factory(outletSalesOrderRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository and need no Provider.
   */
  public static OutletSalesOrderShipmentListPresenter newOutletSalesOrderShipmentListPresenter(
      OutletSalesOrderRepository outletSalesOrderRepository) {
    return new OutletSalesOrderShipmentListPresenter(outletSalesOrderRepository);
  }
}
