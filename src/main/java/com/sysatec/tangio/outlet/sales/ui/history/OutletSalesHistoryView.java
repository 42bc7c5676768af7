/*
 * View contract for the sales history list, loaded with a list of outlet sales.
 */
package com.sysatec.tangio.outlet.sales.ui.history;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.outlet.sales.OutletSales;

import java.util.List;

public interface OutletSalesHistoryView extends MvpLceView<List<OutletSales>> {}
