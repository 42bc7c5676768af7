/*
 * Callback through which the presenter hands the built filter groups to the screen.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import com.sysatec.tangio.common.ui.BaseView;

import java.util.List;

public interface OutletSalesOrderListFilterView extends BaseView {
    void loadData(List<OutletSalesOrderFilterGroup> outletSalesOrderFilterGroups);
}
