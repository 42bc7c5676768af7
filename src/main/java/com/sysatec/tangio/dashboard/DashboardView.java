/*
 * Callback contract the presenter uses; setData receives the loaded per-product sales quantities
 * for display.
 */
package com.sysatec.tangio.dashboard;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.OutletProductSalesQuantityDTO;

import java.util.List;

public interface DashboardView extends BaseView {
    void setData(List<OutletProductSalesQuantityDTO> outletProductSalesQuantityList);
}
