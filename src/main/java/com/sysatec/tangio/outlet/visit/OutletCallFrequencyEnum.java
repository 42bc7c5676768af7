/*
 * Lists the four call frequencies an outlet can have. Each constant overrides getLocalizedName to
 * fetch its own string resource through the application's static context. The label is therefore
 * looked up at call time rather than stored, and each lookup needs that context to be available.
 */
package com.sysatec.tangio.outlet.visit;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletCallFrequencyEnum implements LocalizedEnums {

    DAILY {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getString(R.string.outlet_call_frequency_type_daily);
        }
    },
    WEEKLY {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getString(R.string.outlet_call_frequency_type_weekly);
        }
    },
    MONTHLY {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getString(R.string.outlet_call_frequency_type_monthly);
        }
    },
    YEARLY {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext()
                    .getString(R.string.outlet_call_frequency_type_yearly);
        }
    };

}
