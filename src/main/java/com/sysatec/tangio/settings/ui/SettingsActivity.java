package com.sysatec.tangio.settings.ui;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.NonAuthenticatedActivity;

/**
 * Hosts SettingsFragment. Opened from the login screen before anyone is logged in, so it needs no
 * logged-on user.
 */
public class SettingsActivity extends BaseActivity implements NonAuthenticatedActivity {

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // After recreation, the fragment manager restores the existing fragment, so it is only
        // added on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_settings, new SettingsFragment())
                    .commit();
        }
    }
}
