/*
 * Holds one expandable group of the filter list, pairing a group type, used as the header label,
 * with the filter DTOs shown as its children.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/**
 * Custom Parent Data Class for recycler view expandable group items  <br/>
 *     implements Parent interface of the com.bignerdranch.expandablerecyclerview library
 */
public class OutletSalesOrderFilterGroup implements Parent<OutletSalesOrderListFilterDTO> {
    private List<OutletSalesOrderListFilterDTO> salesOrderListFilterDtos;
    private OutletSalesOrderListFilterGroupTypeEnum groupType;

    public  OutletSalesOrderFilterGroup( OutletSalesOrderListFilterGroupTypeEnum groupType,
                                        List<OutletSalesOrderListFilterDTO> salesOrderListFilterDtos){
        this.salesOrderListFilterDtos = salesOrderListFilterDtos;
        this.groupType = groupType;
    }
    @Override
    public List<OutletSalesOrderListFilterDTO> getChildList() {
        // Returns the list given to the constructor, not a copy, so toggling isFiltered on a child
        // changes the same objects the fragment later reads on Apply or Cancel.
        return salesOrderListFilterDtos;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every group starts collapsed; opening is driven by the header click.
        return false;
    }

    public OutletSalesOrderListFilterGroupTypeEnum getGroupType() {
        return groupType;
    }

    public void setGroupType(OutletSalesOrderListFilterGroupTypeEnum groupType) {
        this.groupType = groupType;
    }
}
