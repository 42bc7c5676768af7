/*
 * Hosts the dashboard screen by setting its layout and title on creation; it has no injected
 * fields, so injectDependencies does nothing.
 */
package com.sysatec.tangio.dashboard;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public class DashboardActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        setTitle(R.string.title_dashboard);
    }

    @Override
    protected void injectDependencies() {
    }
}
