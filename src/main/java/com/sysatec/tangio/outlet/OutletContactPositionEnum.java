/*
 * Defines four contact positions, each supplying its display text through LocalizedEnums. Every
 * constant overrides getLocalizedName to fetch its own string resource from the application
 * context, on each call rather than storing the text in the enum. Adding a position therefore
 * needs both a new constant and a matching string resource.
 */
package com.sysatec.tangio.outlet;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletContactPositionEnum implements LocalizedEnums {
    OWNER {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_position_owner);
        }
    },
    GENERAL_MANAGER {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_position_general_manager);
        }
    },
    MANAGER {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_position_manager);
        }
    },
    OTHER {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_position_other);
        }
    }
}
