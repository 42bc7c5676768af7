package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import com.sysatec.tangio.common.ui.drawer.BaseDrawerInterface;

/**
 * Drawer callbacks for the sales order list filter drawer
 */

public interface OutletSalesOrderListFilterDrawerInterface extends BaseDrawerInterface {

}
