/*
 * Supplies the filter presenter, which has no dependencies, and makes a new presenter on each get.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import dagger.internal.Factory;

public final class OutletSalesOrderShipmentFilterPresenter_Factory
        implements Factory<OutletSalesOrderShipmentFilterPresenter> {
  /**
   * The factory holds no state, so one shared instance serves every create call.
   */
  private static final OutletSalesOrderShipmentFilterPresenter_Factory INSTANCE =
      new OutletSalesOrderShipmentFilterPresenter_Factory();

  @Override
  public OutletSalesOrderShipmentFilterPresenter get() {
    return new OutletSalesOrderShipmentFilterPresenter();
  }

  public static Factory<OutletSalesOrderShipmentFilterPresenter> create() {
    return INSTANCE;
  }

  /**
   * Builds a presenter directly, without going through a factory instance.
   */
  public static OutletSalesOrderShipmentFilterPresenter newOutletSalesOrderShipmentFilterPresenter() {
    return new OutletSalesOrderShipmentFilterPresenter();
  }
}
