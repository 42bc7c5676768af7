/*
 * Screen callbacks for creating a stock report: one shows the items to fill in, the other reports
 * a saved report by its visit UUID.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.stock.OutletStockReportItem;

import java.util.List;

public interface CreateStockReportView extends BaseView {
    void loadStockReportItems(List<OutletStockReportItem> stockReportItemList);

    void stockReportSaved(String outletVisitUuid);
}
