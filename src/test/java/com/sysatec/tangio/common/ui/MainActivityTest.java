/*
 * Checks app start-up. The launcher screen forwards to login and finishes itself, and on a device
 * never configured the login screen then opens the settings screen. The device is prepared inside
 * the test, and the server is stopped after it.
 */
package com.sysatec.tangio.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.security.ui.login.LoginActivity;
import com.sysatec.tangio.settings.ui.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void launcherOpensLoginAndAFreshInstallOpensTheSettingsFirst() throws Exception {
        // Unlike TestDevice.login, nothing here sets a server URL or marks the app configured, so
        // the install counts as fresh.
        TestDevice.prepare(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Intent[] settings = new Intent[1];
        // Keeps running the main looper until the login screen starts another activity, failing
        // after 60 s.
        TestDevice.waitFor(() -> (settings[0] = shadowOf(loginActivity).getNextStartedActivity()) != null);
        assertEquals(SettingsActivity.class.getName(), settings[0].getComponent().getClassName());
    }
}
