package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;

import java.util.List;

/**
 * Loading, content and error view whose content is the list of shipment DTOs.
 */
public interface OutletSalesOrderShipmentListView extends MvpLceView<List<OutletSalesOrderShipmentDTO>> {
}
