package com.sysatec.tangio.outlet;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

/**
 * Defines four contact titles whose display text comes from string resources. Each constant
 * overrides getLocalizedName to read its own resource through the application context each time it
 * is called, so the enum itself holds no text. A new title needs both a constant and a matching
 * string resource.
 */
public enum OutletContactTitleEnum implements LocalizedEnums {
    MR {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_title_mr);
        }
    },
    MRS {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_title_mrs);
        }
    },
    MISS {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_title_miss);
        }
    },
    MS {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_contact_title_ms);
        }
    }
}
