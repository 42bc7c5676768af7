package com.sysatec.tangio.outlet;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

/**
 * Defines two payment terms, cash and credit, each returning its display label from its own string
 * resource through the application context whenever getLocalizedName is called.
 */
public enum OutletPaymentTermsEnum implements LocalizedEnums {
    CASH {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_payment_terms_cash);
        }
    },
    CREDIT {
        @Override
        public String getLocalizedName() {
            Context context = TangioMobileApplication.getContext();
            return context.getString(R.string.outlet_payment_terms_credit);
        }
    }
}
