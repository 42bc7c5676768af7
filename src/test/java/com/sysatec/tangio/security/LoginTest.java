/*
 * Drives the login flow under Robolectric against the test server that TestDevice provides. Each
 * test starts from TestDevice.prepare(0) and ends with TestDevice.stop(), so no device state
 * carries over from one test to the next. The first test checks what a first successful login
 * writes to the local database and which home activity each role gets. The second walks through
 * the refusals shown in the error dialog, and the third covers a restart that restores the last
 * user, then logout back to the form. attempt, clickText and map are shared helpers, and
 * SettingsTest reuses clickText.
 */
package com.sysatec.tangio.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListActivity;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.security.spring.BCryptPasswordEncoder;
import com.sysatec.tangio.security.ui.login.LoginActivity;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.store.ui.InventoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Client uuid given to the user added in the second test; its isEnabled flag is read locally
     * and later switched off on the server.
     */
    private static final String CLIENT = "f6a7b32d-26b2-5c3f-adb1-c7a564a0a6ba";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void firstLoginInitialisesTheDeviceFromTheServerAndEachRoleGetsItsHomeScreen() throws Exception {
        // The returned intent's component names the home activity that was started, so comparing
        // class names tells which screen the account's role leads to; this account lands on the
        // outlet list.
        Intent home = TestDevice.login("abebe.kebede@example.com", "1111");
        assertEquals(OutletListActivity.class.getName(), home.getComponent().getClassName());
        // A first login on an uninitialised device must reach the server, and the create-token
        // POST in the server's request log shows that it did.
        assertTrue(TestDevice.server().requests().contains("POST /tangio/api/sync/v2/create-token"));
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // After that login the device is flagged as initialised, and server settings such as the
        // failed-attempt limit of 3 are stored in Property.
        assertEquals("1", db.getAsString("SELECT value FROM Property WHERE name = ?", new String[]{"device.is.initialized"}));
        assertEquals("3", db.getAsString("SELECT value FROM Property WHERE name = ?", new String[]{"mobile.app.max.allowed.failed.login.attempts"}));
        assertEquals("Abebe", db.getAsString("SELECT firstName FROM User WHERE email = ?", new String[]{"abebe.kebede@example.com"}));
        assertEquals(Integer.valueOf(1), db.getAsInteger("SELECT isEnabled FROM Client WHERE uuid = ?", new String[]{CLIENT}));
        // Every user the server holds is copied down, not only the one logging in, so the local
        // row count must equal the server's item count.
        assertEquals(Integer.valueOf(TestDevice.server().items("user").size()), db.getAsInteger("SELECT count(*) FROM User", new String[0]));
        assertNotNull(db.getAsString("SELECT lastLoginByMobileApp FROM UserStatus WHERE user = ?", new String[]{"bfa5f101-1592-5156-9bf3-3a31c31bd1b2"}));
        // The logged-in user is held in TangioMobileApplication with a sync account and a
        // non-empty set of client features attached.
        assertEquals("abebe.kebede@example.com", TangioMobileApplication.getCurrentAppUser().getEmail());
        assertNotNull(TangioMobileApplication.getCurrentAppUser().getSyncAccount());
        assertFalse(TangioMobileApplication.getCurrentAppUser().getClientFeatures().isEmpty());

        // Each further account has another role and gets its own home activity: sales orders,
        // shipments, then inventory.
        assertEquals(OutletSalesOrderListActivity.class.getName(), TestDevice.login("dawit.haile@example.com", "3333").getComponent().getClassName());
        assertEquals(OutletSalesOrderShipmentListActivity.class.getName(), TestDevice.login("hana.girma@example.com", "4444").getComponent().getClassName());
        assertEquals(InventoryActivity.class.getName(), TestDevice.login("yonas.bekele@example.com", "5555").getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsUnknownUsersWrongPinsAndBarredAccounts() throws Exception {
        // A user whose only role is ROLE_CUSTOMER and whose PIN credential is a bcrypt hash of
        // 9999, so the PIN check passes and the later refusal has to come from the role.
        Map<String, Object> noRole = map("uuid", "0b5a4c1e-3f0e-4c8e-9d55-2a1f6b7e9c01", "email", "no.role@example.com",
                "isEnabled", true, "isAccountLocked", false, "client", CLIENT,
                "roles", Collections.singletonList(map("uuid", "0b5a4c1e-3f0e-4c8e-9d55-2a1f6b7e9c02", "name", "ROLE_CUSTOMER")),
                "credentials", Collections.singletonList(map("uuid", "0b5a4c1e-3f0e-4c8e-9d55-2a1f6b7e9c03",
                        "credentials", new BCryptPasswordEncoder().encode("9999"), "credentialsType", "PIN")));
        TestDevice.server().put("user", noRole);
        PropertyRepository properties = new PropertyRepository(RuntimeEnvironment.getApplication(), TangioMobileApplication.getRepositoryHelper());
        // With the server URL set and the device marked as configured, LoginActivity shows its
        // form instead of sending the user to the settings screen.
        properties.setMobileServerUrl(TestDevice.server().getBaseUrl()).blockingAwait();
        properties.markAsConfigured().blockingAwait();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestDevice.idle();
        // a refused first login: the server does not know the PIN
        assertEquals(login.getString(R.string.security_remote_login_error), attempt(login, "abebe.kebede@example.com", "1112"));
        // This successful login fills the local user table, which the offline checks below work
        // against.
        TestDevice.login("abebe.kebede@example.com", "1111");
        TangioMobileApplication.setCurrentAppUser(null); // logged out

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestDevice.idle();
        // Request count taken here so the comparison at the end shows that none of the refusals
        // below reach the server.
        int requests = TestDevice.server().requests().size();
        TextView username = login.findViewById(R.id.login_username);
        username.setText("");
        // An empty email is refused on the device: the field gets an animation and no login
        // happens.
        login.findViewById(R.id.login_login_button).performClick();
        assertNotNull(username.getAnimation());
        TestDevice.idle();
        username.setText("selam.tesfaye@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("");
        login.findViewById(R.id.login_login_button).performClick();
        assertNotNull(login.findViewById(R.id.login_password).getAnimation());
        TestDevice.idle();
        // Neither click with an empty field logged anyone in.
        assertNull(TangioMobileApplication.getCurrentAppUser());

        assertEquals(login.getString(R.string.security_user_not_found_error), attempt(login, "nobody@example.com", "1111"));
        // Wrong PINs for one account count down: 3 attempts left, then 2, then the about-to-lock
        // message, and the fourth wrong try locks the account.
        assertEquals("Invalid email or PIN. 3 attempt(s) left.", attempt(login, "selam.tesfaye@example.com", "1111"));
        assertEquals("Invalid email or PIN. 2 attempt(s) left.", attempt(login, "selam.tesfaye@example.com", "1111"));
        assertEquals(login.getString(R.string.security_error_invalid_username_or_pin_about_to_lock), attempt(login, "selam.tesfaye@example.com", "1111"));
        String locked = login.getString(R.string.security_error_account_locked);
        assertEquals(locked, attempt(login, "selam.tesfaye@example.com", "1111"));
        // Once the account is locked, any PIN gets the same locked message.
        assertEquals(locked, attempt(login, "selam.tesfaye@example.com", "2222"));
        // Another account is also answered with the locked message, on its first try here.
        assertEquals(locked, attempt(login, "tigist.worku@example.com", "8888"));
        assertEquals(login.getString(R.string.security_error_account_disabled), attempt(login, "kebede.tadesse@example.com", "7777"));
        // Valid credentials with no role allowed on the app get the not-authorized message.
        assertEquals(login.getString(R.string.security_error_not_authorized), attempt(login, "no.role@example.com", "9999"));
        assertEquals(requests, TestDevice.server().requests().size()); // login itself is local

        // Disabling the client on the server and syncing brings the flag down to the device; after
        // that even valid credentials get the client-disabled message and no user is set.
        TestDevice.server().put("client", map("uuid", CLIENT, "isEnabled", false));
        TestDevice.sync();
        assertEquals(login.getString(R.string.security_error_client_account_disabled), attempt(login, "abebe.kebede@example.com", "1111"));
        assertNull(TangioMobileApplication.getCurrentAppUser());
    }

    @Test
    public void theLastUserIsLoggedOnAgainAfterARestartAndLogoutLeadsToTheLoginForm() throws Exception {
        // A one-element array, so that the lambda at the end can store the started intent; a
        // lambda cannot assign to a local variable.
        Intent[] home = {TestDevice.login("abebe.kebede@example.com", "1111")};
        TangioMobileApplication.setCurrentAppUser(null); // the process died
        // Building the home activity while no user is current restores the last user, as the next
        // assertion checks.
        OutletListActivity outlets = Robolectric.buildActivity(OutletListActivity.class, home[0]).setup().get();
        TestDevice.idle();
        assertEquals("abebe.kebede@example.com", TangioMobileApplication.getCurrentAppUser().getEmail());
        // with the client's features, as at login: the drawer offers Sales
        assertTrue(clickText(outlets.findViewById(R.id.navigation_drawer_items), "Sales"));
        assertEquals(SalesListActivity.class.getName(), shadowOf(outlets).getNextStartedActivity().getComponent().getClassName());

        // Logout from the drawer clears the current user and starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK, which drops the back stack.
        clickText(outlets.getWindow().getDecorView(), outlets.getString(R.string.navigation_drawer_action_logout));
        TestDevice.idle();
        assertNull(TangioMobileApplication.getCurrentAppUser());
        Intent loginIntent = shadowOf(outlets).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertTrue((loginIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        TestDevice.idle();
        // The form comes back with the last email filled in and the PIN field focused.
        assertEquals("abebe.kebede@example.com", ((TextView) login.findViewById(R.id.login_username)).getText().toString());
        assertTrue(login.findViewById(R.id.login_password).isFocused());
        assertNull(shadowOf(login).getNextStartedActivity()); // the form, not the settings

        // logging in again when a permission was taken back asks for it, and goes on once it is granted
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ((TextView) login.findViewById(R.id.login_password)).setText("1111");
        login.findViewById(R.id.login_login_button).performClick();
        TestDevice.idle();
        // This intent is taken off the queue so that the wait below only sees the home activity.
        shadowOf(login).getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A new int array is all zeros and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        TestDevice.waitFor(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(OutletListActivity.class.getName(), home[0].getComponent().getClassName());
    }

    /** Types and clicks Login; returns the error dialog's message. */
    static String attempt(LoginActivity login, String email, String pin) throws Exception {
        ((TextView) login.findViewById(R.id.login_username)).setText(email);
        ((TextView) login.findViewById(R.id.login_password)).setText(pin);
        // Remembered so that the wait ignores a dialog left over from an earlier attempt; a
        // ProgressDialog shown during the check is skipped too, so only the result dialog is
        // returned.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.login_login_button).performClick();
        AlertDialog[] dialog = new AlertDialog[1];
        TestDevice.waitFor(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != before
                && !(dialog[0] instanceof ProgressDialog) && dialog[0].isShowing());
        // Dismissed so that the form is free again for the next attempt on the same activity.
        dialog[0].dismiss();
        return shadowOf(dialog[0]).getMessage().toString();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. On a match it clicks
     * the nearest view on the way up, the text view itself or an ancestor, that has a click
     * listener, and returns that click's result. It returns false if nothing matched or no view on
     * that path had a listener, so a missing label fails the caller's assertTrue.
     */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Climbs through getParent while the parent is a View; the loop ends at the first
            // parent that is not one.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            // The first child subtree whose click succeeds ends the search, so at most one view is
            // clicked.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Builds a HashMap from alternating keys and values, such as map("uuid", u, "isEnabled",
     * false). A repeated key keeps its last value, and an odd number of arguments throws
     * ArrayIndexOutOfBoundsException at the unpaired key.
     */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
