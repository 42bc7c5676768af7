/*
 * Bundles the two results of a sales summary: the per-day totals in one OutletSalesNumbersByDay,
 * and the per-sale rows as a list of OutletSalesListSummaryItemDTO. Both are plain references that
 * callers set and that are returned as they are, so either stays null until set.
 */
package com.sysatec.tangio.outlet.sales;

import java.util.List;

public class OutletSalesListSummary {

    private OutletSalesNumbersByDay outletSalesNumbersByDay;
    private List<OutletSalesListSummaryItemDTO> outletSalesListSummaryItemListDTO;

    public OutletSalesNumbersByDay getOutletSalesNumbersByDay() {
        return outletSalesNumbersByDay;
    }

    public void setOutletSalesNumbersByDay(OutletSalesNumbersByDay outletSalesNumbersByDay) {
        this.outletSalesNumbersByDay = outletSalesNumbersByDay;
    }

    public List<OutletSalesListSummaryItemDTO> getOutletSalesListSummaryItemListDTO() {
        return outletSalesListSummaryItemListDTO;
    }

    public void setOutletSalesListSummaryItemListDTO(List<OutletSalesListSummaryItemDTO> outletSalesListSummaryItemListDTO) {
        this.outletSalesListSummaryItemListDTO = outletSalesListSummaryItemListDTO;
    }
}
