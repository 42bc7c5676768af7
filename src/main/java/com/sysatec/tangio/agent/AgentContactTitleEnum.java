/*
 * Lists the titles for an outlet contact; each constant returns its label from string resources
 * through the application context.
 */
package com.sysatec.tangio.agent;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum AgentContactTitleEnum implements LocalizedEnums {

    MR() {
        @Override
        public String getLocalizedName() {
            // Read on each call, so the text follows the current resource locale; the application
            // context must already be set by onCreate.
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_title_mr);
        }
    },
    MRS() {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_title_mrs);
        }
    },
    MISS() {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_title_miss);
        }
    },
    MS{
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_title_ms);
        }
    };

}
