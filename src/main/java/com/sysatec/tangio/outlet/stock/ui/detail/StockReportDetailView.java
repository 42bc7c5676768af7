/*
 * Screen callback that receives a visit's per-product summaries for display.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.visit.OutletVisitSummary;

import java.util.List;

public interface StockReportDetailView extends BaseView {
    void loadData(List<OutletVisitSummary> outletVisitSummaryList);
}
