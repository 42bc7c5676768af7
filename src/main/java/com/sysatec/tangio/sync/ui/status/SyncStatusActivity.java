/*
 * Screen that shows sync status by hosting a SyncStatusFragment in its container, passing the
 * launching intent's extras on as the fragment's arguments.
 */
package com.sysatec.tangio.sync.ui.status;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.menu.toolbar.WithSettingsMenu;

public class SyncStatusActivity extends BaseActivity implements WithSettingsMenu {

    /**
     * Nothing to inject; the method is empty.
     */
    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_status_activity);


        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            SyncStatusFragment fragment = new SyncStatusFragment();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_sync_status, fragment)
                    .commit();
        }
    }
}
