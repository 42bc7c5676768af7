/*
 * Dagger factory that builds a new presenter on each get call, pulling one
 * OutletSalesOrderRepository and one UserRepository from its providers at that moment. create
 * wraps the two providers in such a factory; the constructor only stores them.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletSalesOrderShipmentDetailPresenter_Factory
    implements Factory<OutletSalesOrderShipmentDetailPresenter> {
  private final Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public OutletSalesOrderShipmentDetailPresenter_Factory(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.outletSalesOrderRepositoryProvider = outletSalesOrderRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The providers are resolved here, not in the constructor, so each presenter gets whatever
   * instances the providers return when it is created.
   */
  @Override
  public OutletSalesOrderShipmentDetailPresenter get() {
    return new OutletSalesOrderShipmentDetailPresenter(
        outletSalesOrderRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<OutletSalesOrderShipmentDetailPresenter> create(
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new OutletSalesOrderShipmentDetailPresenter_Factory(
        outletSalesOrderRepositoryProvider, userRepositoryProvider);
  }
}
