/*
 * The launcher activity, which shows fullscreen with no title bar. It makes sure its own component
 * is enabled, then opens LoginActivity straight away and finishes. As a NonAuthenticatedActivity
 * it runs without a logged-in user.
 */
package com.sysatec.tangio.common.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.sysatec.tangio.security.ui.login.LoginActivity;

/**
 * The application's launching activity, subclass of {@link BaseActivity}.
 *
 */
public class MainActivity extends BaseActivity implements NonAuthenticatedActivity {
    private static final String LOG_TAG = MainActivity.class.getSimpleName();

    private static final int CONFIGURE_SETTINGS_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate always gets a non-null bundle, even on a fresh start.
        if(savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }

        //hide the top bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before any content view is set, so this runs before
        // super.onCreate.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // DONT_KILL_APP keeps the app's process alive while the component state changes.
        getPackageManager().setComponentEnabledSetting(
                new ComponentName(this, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        this.launchApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void injectDependencies() {
        //no dependencies to be injected
    }

    private void launchApplication() {
        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);

        this.startActivity(loginIntent);
        // Finishing this activity takes it off the back stack, so pressing back in the login
        // screen does not return here.
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for this request code starts the login screen again.
        if (requestCode == CONFIGURE_SETTINGS_REQUEST_CODE) {
            this.launchApplication();
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }

    @Override
    protected BroadcastReceiver getLoginSessionExpiredBroadcastReceiver() {
        return super.getLoginSessionExpiredBroadcastReceiver();
    }
}
