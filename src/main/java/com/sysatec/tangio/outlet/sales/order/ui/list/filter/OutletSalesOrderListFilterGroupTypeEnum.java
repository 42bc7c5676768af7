/*
 * Names the three groups the sales order list filter is split into: status, sales structure and
 * source. Each constant reads its display label from the application context's string resources on
 * every call, so the label follows the current resource configuration.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletSalesOrderListFilterGroupTypeEnum implements LocalizedEnums {
  STATUS {
    @Override
    public String getLocalizedName() {
      return TangioMobileApplication.getContext().getString(R.string.outlet_sales_order_list_filter_group_type_status);
    }
  },
  SALES_STRUCTURE {
    @Override
    public String getLocalizedName() {
      return TangioMobileApplication.getContext().getString(R.string.outlet_sales_order_list_filter_group_type_sales_structure);
    }
  },
  SOURCE {
    @Override
    public String getLocalizedName() {
      return TangioMobileApplication.getContext().getString(R.string.outlet_sales_order_list_filter_group_type_source);
    }
  }

}
