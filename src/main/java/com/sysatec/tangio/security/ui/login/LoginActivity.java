/*
 * Hosts the login screen: it sets the layout and adds a LoginFragment on first creation. When the
 * fragment's permission request comes back fully granted, it restarts the login on that fragment.
 */
package com.sysatec.tangio.security.ui.login;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.NonAuthenticatedActivity;
import com.sysatec.tangio.common.ui.menu.nav.HiddenToolbarBackArrow;

public class LoginActivity extends BaseActivity implements HiddenToolbarBackArrow,
        NonAuthenticatedActivity {

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // A restored state already contains the fragment, so adding it again is skipped to avoid a
        // second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_login, new LoginFragment())
                    .commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 100 is the request code used by LoginFragment.showPermissionRequestDialog; the support
        // library adds the requesting fragment's index in the upper 16 bits.
        if ((requestCode & 0xffff) == 100 && grantResults.length > 0) {
            // A single denied permission returns without logging in; doLogin runs only when every
            // requested permission was granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // The cast assumes the container holds the LoginFragment added in onCreate.
            LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().
                    findFragmentById(R.id.fragment_container_login);
            loginFragment.doLogin();
        }
    }
}
