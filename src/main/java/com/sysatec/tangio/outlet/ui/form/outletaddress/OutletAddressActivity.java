/*
 * Hosts the outlet address screen: it only sets the outlet_address_activity layout and uses the
 * address label as the title.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

/**
 * Activity used to display the outlet address fragment
 */

public class OutletAddressActivity extends BaseActivity {

    /**
     * Left empty because the activity itself takes no injected members.
     */
    @Override
    protected void injectDependencies() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlet_address_activity);
        setTitle(getString(R.string.outlet_detail_address_label));
    }
}
