/*
 * Statuses an outlet can hold. Each constant fetches its display label from the application
 * context's resources on every call rather than caching it, so the label comes from the
 * configuration active at that moment.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

/**
 * Enumeration to define all possible outlet statuses
 */
public enum OutletStatusTypeEnum implements LocalizedEnums {

    ACTIVE {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getResources().getString(R.string.outlet_status_active);
        }
    },
    INACTIVE {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getResources().getString(R.string.outlet_status_inactive);
        }
    },
    CLOSED {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getResources().getString(R.string.outlet_status_closed);
        }
    }

}
