/*
 * Labels the date groups of the sales list, with each constant holding a string resource id.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;

public enum OutletSalesDateCategoryTypeEnum {
    
    TODAY(R.string.sales_list_label_today),
    YESTERDAY(R.string.sales_list_label_yesterday),
    PREVIOUS(R.string.sales_list_label_previous),
    NONE(R.string.sales_list_label_none);

    /**
     * Android string resource id, read only by toString.
     */
    private int resourceId;

    OutletSalesDateCategoryTypeEnum(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Anything that prints a constant gets the resolved text rather than the constant name.
     */
    @Override
    public String toString() {
        return TangioMobileApplication.getContext().getString(resourceId);
    }
    
}
