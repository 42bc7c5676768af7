/*
 * Sales types a sale can be recorded as. buildOutletSales gives ORDER sales a pending-assembly
 * status and leaves DIRECT_SALES without one. Each constant reads its display name from string
 * resources through the application context.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

/**
 * Supported outlet sales types.
 */
public enum OutletSalesTypeEnum implements LocalizedEnums {
    DIRECT_SALES {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_type_direct);
        }
    },
    ORDER {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_type_order);
        }
    }
}
