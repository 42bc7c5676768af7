/*
 * Callbacks the shipment detail presenter invokes on the main thread, one for each kind of
 * repository result, while every failure goes to showError inherited from BaseView.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.user.User;

import java.util.ArrayList;
import java.util.List;

public interface OutletSalesOrderShipmentDetailView extends BaseView {

    void loadOrderShipmentItems(List<OutletSalesOrderShipmentItemDTO> orderItemList);

    void loadSalesPersons(List<User> salesPersonsList);

    void outletSalesShipmentSaved(String shipmentNo);

    void setOrderShipmentShortCode(String shortCode);

    void setOrdersCount(Integer count);

    void shipmentConfirmed(String shipmentNo);

    void shipmentDeleted(String shipmentNo);

    void allPendingOrdersDelivered(ArrayList<String> delivered);

    /**
     * Takes a primitive boolean, while the presenter receives a Boolean and unboxes it.
     */
    void hasDeliverableOrders(boolean hasDeliverable);
}
