/*
 * Callbacks the shipment order list presenter invokes on the main thread, one with the removed
 * order UUIDs and one with loaded orders.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderDTO;

import java.util.List;

public interface OutletSalesOrderShipmentOrderListView extends BaseView {

    void salesOrdersRemovedFromShipment(String[] salesOrderUUIDList);

    void loadOrders(List<OutletSalesOrderDTO> orders);
}
