/*
 * Fills in the fragment's injected presenter field for Dagger, taking the value from a provider
 * each time injectMembers runs.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSalesOrderShipmentOrderListFragment_MembersInjector
    implements MembersInjector<OutletSalesOrderShipmentOrderListFragment> {
  private final Provider<OutletSalesOrderShipmentOrderListPresenter>
      outletSalesOrderShipmentOrderListPresenterProvider;

  public OutletSalesOrderShipmentOrderListFragment_MembersInjector(
      Provider<OutletSalesOrderShipmentOrderListPresenter>
          outletSalesOrderShipmentOrderListPresenterProvider) {
    this.outletSalesOrderShipmentOrderListPresenterProvider =
        outletSalesOrderShipmentOrderListPresenterProvider;
  }

  /**
   * Factory that wraps the given provider in a new injector.
   */
  public static MembersInjector<OutletSalesOrderShipmentOrderListFragment> create(
      Provider<OutletSalesOrderShipmentOrderListPresenter>
          outletSalesOrderShipmentOrderListPresenterProvider) {
    return new OutletSalesOrderShipmentOrderListFragment_MembersInjector(
        outletSalesOrderShipmentOrderListPresenterProvider);
  }

  @Override
  public void injectMembers(OutletSalesOrderShipmentOrderListFragment instance) {
    // Calls provider.get() once per injection; whether that returns a shared or a new presenter
    // depends on how the provider is scoped.
    injectOutletSalesOrderShipmentOrderListPresenter(instance,
        outletSalesOrderShipmentOrderListPresenterProvider.get());
  }

  public static void injectOutletSalesOrderShipmentOrderListPresenter(
      OutletSalesOrderShipmentOrderListFragment instance,
      OutletSalesOrderShipmentOrderListPresenter outletSalesOrderShipmentOrderListPresenter) {
    // Writes the package-private field directly, which is why the fragment's field cannot be
    // private.
    instance.outletSalesOrderShipmentOrderListPresenter =
        outletSalesOrderShipmentOrderListPresenter;
  }
}
