package com.sysatec.tangio.outlet.ui.create;

import android.content.Context;

import com.sysatec.tangio.common.ui.EnumArrayAdapter;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;

/**
 * Spinner adapter over the sales types, showing each by its localized name.
 */
public class OutletSalesTypeEnumAdapter extends EnumArrayAdapter {

    public OutletSalesTypeEnumAdapter(Context context, int textViewResourceId, OutletSalesTypeEnum[] items) {
        super(context, textViewResourceId, items);
    }
}
