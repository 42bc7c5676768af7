package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

/**
 * Interface definition of filter item on click listener <br/>
 * Item is CheckBox view child data of filter group view recycler view group item <br/>
 * for changing the isFiltered value of the filter object
 */
public interface OutletSalesOrderFilterItemClickListener {
    /**
     * The positions are adapter positions, and the DTO is the bound child that was clicked.
     */
    void outletSalesFilterSelected(int groupPosition, int childPosition,
                                   OutletSalesOrderListFilterDTO salesOrderListFilterDto);
}
