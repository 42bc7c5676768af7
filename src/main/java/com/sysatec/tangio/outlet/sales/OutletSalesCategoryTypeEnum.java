/*
 * Lists the directions an outlet sale can take and gives each one a display label through the
 * LocalizedEnums contract. Each constant overrides getLocalizedName to look up its string resource
 * through the application-wide Context, so the label is resolved again on every call.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletSalesCategoryTypeEnum implements LocalizedEnums {

    OUTLET_TO_CUSTOMERS {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_type_outlet_sales_to_customer);
        }
    },
    AGENT_TO_OUTLETS {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_type_outlet_sales_from_agent_to_outlet);
        }
    },
    CLIENT_TO_OUTLETS {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_type_outlet_sales_from_agent_to_outlet);
        }
    },
}
