/*
 * Filter drawer view contract, declaring nothing beyond BaseView.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import com.sysatec.tangio.common.ui.BaseView;

public interface OutletSalesOrderShipmentFilterView extends BaseView {
}
