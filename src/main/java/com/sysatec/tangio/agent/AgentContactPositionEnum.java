/*
 * Lists the positions an outlet contact can hold; each constant resolves its display label from
 * string resources through the application context.
 */
package com.sysatec.tangio.agent;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum AgentContactPositionEnum implements LocalizedEnums {

    OWNER {
        @Override
        public String getLocalizedName() {
            // The label is read on every call rather than cached, so it follows the language set
            // by updateLocale, and it needs the application's onCreate to have run.
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_position_owner);
        }
    },
    GENERAL_MANAGER {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_position_general_manager);
        }
    },
    MANAGER {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_position_manager);
        }
    },
    OTHER {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_contact_position_other);
        }
    }

}
