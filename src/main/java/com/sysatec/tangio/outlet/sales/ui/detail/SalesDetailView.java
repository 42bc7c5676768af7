/*
 * View contract for the sale detail screen: receives the sale, its items and taxes, and learns of
 * confirmed deliveries.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.tax.Tax;

import java.util.List;

public interface SalesDetailView extends MvpLceView<OutletSalesDetailDTO> {

  void setData(OutletSalesDetailDTO dto, List<OutletSalesItemDTO> items, List<Tax> taxes);

  void deliveryConfirmed();
}
