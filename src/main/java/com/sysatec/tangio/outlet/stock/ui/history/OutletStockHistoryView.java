/*
 * Callback the stock history presenter uses to hand the loaded report headers to the screen.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import com.sysatec.tangio.common.ui.BaseView;

import java.util.List;

public interface OutletStockHistoryView extends BaseView {

    void loadData(final List<OutletStockReportHeaderDTO> data);
}
