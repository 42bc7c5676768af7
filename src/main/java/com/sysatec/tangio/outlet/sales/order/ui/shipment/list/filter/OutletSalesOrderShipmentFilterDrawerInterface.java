/*
 * Callback the filter drawer's host context implements to learn which shipment filter was chosen.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import com.sysatec.tangio.common.ui.drawer.BaseDrawerInterface;

public interface OutletSalesOrderShipmentFilterDrawerInterface extends BaseDrawerInterface {
    void OnFilterSelected(OutletSalesOrderShipmentFilterTypeEnum selectedFilter);
}
