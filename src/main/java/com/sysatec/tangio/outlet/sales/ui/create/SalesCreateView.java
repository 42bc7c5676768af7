/*
 * Callbacks the create-sale presenter makes on the main thread. setData delivers the items and the
 * non-zero-rate taxes, and the two printing calls bracket an invoice print. A sale ends either in
 * finishGotoOutletSales or in a manual receipt number request.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice;
import com.sysatec.tangio.tax.Tax;

import java.util.List;

public interface SalesCreateView extends BaseView {
    void setData(List<OutletSalesItem> outletSalesItems, List<Tax> taxesWithNonZeroRate);

    void finishGotoOutletSales(String outletSalesUuid, String salseRecordStatusFilter);

    void showPrintingProgress();

    void cancelPrintingProgress();

    void showManualReceiptNumberInput(OutletSalesInvoice outletSalesInvoice);
}
