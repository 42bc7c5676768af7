/*
 * Activity status of an agent; each constant returns its label from the outlet status strings,
 * read from the application context's resources on each call.
 */
package com.sysatec.tangio.agent;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum AgentStatusTypeEnum implements LocalizedEnums {
    /**
     * The agent's activity status
     */
    //Eg Active,InActive,Closed
    ACTIVE() {
        @Override
        public String getLocalizedName() {
            // QAgent writes and reads these by name(), so renaming a constant breaks rows already
            // stored.
            return TangioMobileApplication.getContext().getResources().getString(R.string.outlet_status_active);
        }
    },
    INACTIVE() {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getResources().getString(R.string.outlet_status_inactive);
        }
    },
    CLOSED() {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getResources().getString(R.string.outlet_status_closed);
        }
    };
}
