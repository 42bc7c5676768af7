/*
 * Sets the fragment's two @Inject fields from Dagger providers. create is the static factory that
 * keeps both providers, and injectMembers asks each provider for one instance and assigns it
 * straight to the package-visible field. Whether instances are shared between fragments therefore
 * depends on the providers. The static inject methods allow either field to be set on its own.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutletSalesOrderShipmentListFragment_MembersInjector implements MembersInjector<OutletSalesOrderShipmentListFragment> {
  private final Provider<OutletSalesOrderShipmentListPresenter> shipmentListPresenterProvider;

  private final Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider;

  public OutletSalesOrderShipmentListFragment_MembersInjector(
      Provider<OutletSalesOrderShipmentListPresenter> shipmentListPresenterProvider,
      Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    this.shipmentListPresenterProvider = shipmentListPresenterProvider;
    this.outletSalesOrderRepositoryProvider = outletSalesOrderRepositoryProvider;
  }

  public static MembersInjector<OutletSalesOrderShipmentListFragment> create(Provider<OutletSalesOrderShipmentListPresenter> shipmentListPresenterProvider, Provider<OutletSalesOrderRepository> outletSalesOrderRepositoryProvider) {
    return new OutletSalesOrderShipmentListFragment_MembersInjector(shipmentListPresenterProvider, outletSalesOrderRepositoryProvider);
  }

  @Override
  public void injectMembers(OutletSalesOrderShipmentListFragment instance) {
    // Presenter first, then repository; the fragment's createPresenter returns whatever presenter
    // is assigned here.
    injectShipmentListPresenter(instance, shipmentListPresenterProvider.get());
    injectOutletSalesOrderRepository(instance, outletSalesOrderRepositoryProvider.get());
  }

  public static void injectShipmentListPresenter(OutletSalesOrderShipmentListFragment instance,
      OutletSalesOrderShipmentListPresenter shipmentListPresenter) {
    instance.shipmentListPresenter = shipmentListPresenter;
  }

  public static void injectOutletSalesOrderRepository(OutletSalesOrderShipmentListFragment instance,
      OutletSalesOrderRepository outletSalesOrderRepository) {
    instance.outletSalesOrderRepository = outletSalesOrderRepository;
  }
}
