/*
 * Fills the fragment's presenter field through Dagger's MembersInjector contract. The provider is
 * held from construction. Each injectMembers call takes a new get() from it and passes the result
 * to the static helper, which assigns the field directly. Whether the same presenter comes back on
 * each call depends on the provider's binding.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSalesOrderShipmentDetailFragment_MembersInjector implements MembersInjector<OutletSalesOrderShipmentDetailFragment> {
  private final Provider<OutletSalesOrderShipmentDetailPresenter> salesOrderShipmentDetailPresenterProvider;

  public OutletSalesOrderShipmentDetailFragment_MembersInjector(Provider<OutletSalesOrderShipmentDetailPresenter> salesOrderShipmentDetailPresenterProvider) {
    this.salesOrderShipmentDetailPresenterProvider = salesOrderShipmentDetailPresenterProvider;
  }

  public static MembersInjector<OutletSalesOrderShipmentDetailFragment> create(Provider<OutletSalesOrderShipmentDetailPresenter> salesOrderShipmentDetailPresenterProvider) {
    return new OutletSalesOrderShipmentDetailFragment_MembersInjector(salesOrderShipmentDetailPresenterProvider);
  }

  @Override
  public void injectMembers(OutletSalesOrderShipmentDetailFragment instance) {
    injectSalesOrderShipmentDetailPresenter(instance, salesOrderShipmentDetailPresenterProvider.get());
  }

  public static void injectSalesOrderShipmentDetailPresenter(
      OutletSalesOrderShipmentDetailFragment instance,
      OutletSalesOrderShipmentDetailPresenter salesOrderShipmentDetailPresenter) {
    // Direct assignment needs the field to stay non-private and in this package.
    instance.salesOrderShipmentDetailPresenter = salesOrderShipmentDetailPresenter;
  }
}
