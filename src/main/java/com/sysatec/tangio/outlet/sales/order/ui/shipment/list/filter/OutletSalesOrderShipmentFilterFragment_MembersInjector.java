/*
 * Sets the filter fragment's injected presenter field from a Provider. injectMembers asks the
 * provider for one presenter per call and assigns it through the static helper.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSalesOrderShipmentFilterFragment_MembersInjector
        implements MembersInjector<OutletSalesOrderShipmentFilterFragment> {
  private final Provider<OutletSalesOrderShipmentFilterPresenter> filterPresenterProvider;

  public OutletSalesOrderShipmentFilterFragment_MembersInjector(
      Provider<OutletSalesOrderShipmentFilterPresenter> filterPresenterProvider) {
    this.filterPresenterProvider = filterPresenterProvider;
  }

  public static MembersInjector<OutletSalesOrderShipmentFilterFragment> create(
      Provider<OutletSalesOrderShipmentFilterPresenter> filterPresenterProvider) {
    return new OutletSalesOrderShipmentFilterFragment_MembersInjector(filterPresenterProvider);
  }

  @Override
  public void injectMembers(OutletSalesOrderShipmentFilterFragment instance) {
    // Runs for each fragment instance, so each gets whatever the provider returns at that moment.
    injectFilterPresenter(instance, filterPresenterProvider.get());
  }

  public static void injectFilterPresenter(
      OutletSalesOrderShipmentFilterFragment instance,
      OutletSalesOrderShipmentFilterPresenter filterPresenter) {
    // The direct field write works because filterPresenter is package-private and this class
    // shares the fragment's package.
    instance.filterPresenter = filterPresenter;
  }
}
