/*
 * Lists the two payment types for an outlet sale, cash and credit. Each constant returns its
 * display label from string resources through the application Context whenever getLocalizedName is
 * called.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletSalesPaymentTypeEnum implements LocalizedEnums{

    CASH {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_payment_type_cash);
        }
    },
    CREDIT {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_payment_type_credit);
        }
    },
}
