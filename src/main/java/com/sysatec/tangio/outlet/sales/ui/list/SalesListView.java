/*
 * Contract the presenter drives, with load, content and error callbacks whose content type is
 * OutletSalesListSummary.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.outlet.sales.OutletSalesListSummary;

public interface SalesListView extends MvpLceView<OutletSalesListSummary> {
}
