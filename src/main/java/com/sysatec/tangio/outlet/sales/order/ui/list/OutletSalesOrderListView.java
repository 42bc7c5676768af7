/*
 * Callbacks the order list presenter uses to show loaded orders and report a finished delivery.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import com.sysatec.tangio.common.ui.BaseView;

import java.util.List;

public interface OutletSalesOrderListView extends BaseView {

    void loadOrders(List<OutletSalesOrderDTO> orders);
    void orderDelivered();
}
