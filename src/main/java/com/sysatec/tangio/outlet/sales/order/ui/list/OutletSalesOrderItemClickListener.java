/*
 * Callback through which a list reports the id of the sales order that was chosen.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

public interface OutletSalesOrderItemClickListener {
    void orderItemSelected(String orderId);
}
