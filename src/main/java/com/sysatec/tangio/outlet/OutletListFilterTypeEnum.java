package com.sysatec.tangio.outlet;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

/**
 * Defines three list-filter choices whose labels come from the outlet-list navigation string
 * resources. Each constant overrides getLocalizedName to read its label from the application
 * context every time it is called, rather than caching it. Adding a choice means adding a constant
 * with its own override and resource.
 */
public enum OutletListFilterTypeEnum implements LocalizedEnums {

    ALL_OUTLETS {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_list_navigation_outlet);
        }
    },
    OUTLETS_NEAR_ME {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_list_navigation_outlet_near_me);
        }
    },
    OUTLETS_BY_SALES_STRUCTURE {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_list_navigation_outlets_by_sales_structure);
        }
    }
}
