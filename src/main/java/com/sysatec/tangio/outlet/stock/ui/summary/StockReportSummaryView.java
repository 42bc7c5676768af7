package com.sysatec.tangio.outlet.stock.ui.summary;

import com.sysatec.tangio.common.ui.BaseView;

import java.util.List;

/**
 * Receives the stock report summary, one row per product.
 */
public interface StockReportSummaryView extends BaseView {
    void loadData(List<StockReportSummaryByProduct> data);
}
