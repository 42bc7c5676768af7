/*
 * Checks the settings screen under Robolectric against the TestDevice server, reached either from
 * a fresh install's login screen or from the home screen's drawer after login. The tests cover the
 * server URL dialog and who may open it, PIN change rules, the update download and the stored
 * language. They assert on views, shown dialogs and toasts, and on Property rows read through db.
 * openSettings, click and changePin wrap the repeated steps, and they wait with TestDevice.waitFor
 * because the screen fills itself asynchronously.
 */
package com.sysatec.tangio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.security.LoginTest;
import com.sysatec.tangio.security.ui.login.LoginActivity;
import com.sysatec.tangio.settings.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Query for one Property value by name, run through db.
     */
    private static final String PROPERTY = "SELECT value FROM Property WHERE name = ?";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void onAFreshInstallTheSettingsTakeTheServerUrlAndSaveLeadsToTheLogin() throws Exception {
        // The controller is kept so that the login screen can be paused and resumed once settings
        // have closed.
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        Intent[] next = new Intent[1];
        // On a fresh install the login screen starts the settings activity by itself; waiting for
        // the next started intent picks that up.
        TestDevice.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next[0]).setup().get();
        TextView url = settings.findViewById(R.id.settings_server_url_value);
        // The URL row is filled asynchronously, so empty text means it has not loaded yet.
        TestDevice.waitFor(() -> url.getText().length() > 0);
        assertEquals(settings.getString(R.string.config_default_server_url), url.getText().toString());
        // With no user logged in, the language row is shown and the change-PIN row is hidden.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_locale_layout_wrapper).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.settings_change_pin_label_layout_wrapper).getVisibility());

        // The URL dialog opens prefilled with the current value; OK writes the typed URL both to
        // the row and to the mobile.server.url property.
        AlertDialog dialog = (AlertDialog) click(settings, R.id.settings_service_url_layout_wrapper);
        EditText text = dialog.findViewById(R.id.settings_service_url_text);
        assertEquals(url.getText().toString(), text.getText().toString());
        text.setText(TestDevice.server().getBaseUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> url.getText().toString().equals(TestDevice.server().getBaseUrl()));
        assertEquals(TestDevice.server().getBaseUrl(), db(PROPERTY, "mobile.server.url"));

        // The save menu item is there only once the menu has been built, so the test waits for it
        // before triggering it.
        TestDevice.waitFor(() -> settings.getToolbar().getMenu().findItem(R.id.settings_save) != null);
        assertTrue(settings.getToolbar().getMenu().performIdentifierAction(R.id.settings_save, 0));
        TestDevice.waitFor(settings::isFinishing);
        // Saving also stores the locale, which is en when none was chosen.
        assertEquals("en", db(PROPERTY, "com.sysatec.tangio.locale"));

        loginController.pause().resume(); // back on the login screen, which now shows the form
        ((TextView) login.findViewById(R.id.login_username)).setText("abebe.kebede@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("1111");
        // Login now succeeds and starts the outlet list.
        login.findViewById(R.id.login_login_button).performClick();
        TestDevice.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(OutletListActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void onlyARootOrDeviceAdminMayChangeTheServerUrl() throws Exception {
        SettingsActivity settings = openSettings(TestDevice.login("abebe.kebede@example.com", "1111"));
        // For the first account, location tracking is shown as enabled.
        assertEquals(settings.getString(R.string.location_status_enabled),
                ((TextView) settings.findViewById(R.id.settings_location_tracking_status)).getText().toString());
        // This account may not edit the URL: clicking the row opens no dialog, so the latest
        // dialog stays the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.settings_service_url_layout_wrapper).performClick();
        TestDevice.idle();
        assertSame(before, ShadowDialog.getLatestDialog());

        // The second account may open the dialog, which shows the server URL that the login used.
        settings = openSettings(TestDevice.login("meron.alemu@example.com", "6666"));
        AlertDialog dialog = (AlertDialog) click(settings, R.id.settings_service_url_layout_wrapper);
        assertEquals(TestDevice.server().getBaseUrl(), ((EditText) dialog.findViewById(R.id.settings_service_url_text)).getText().toString());
    }

    @Test
    public void changePinChecksTheInputAndTheNewPinLogsIn() throws Exception {
        SettingsActivity settings = openSettings(TestDevice.login("abebe.kebede@example.com", "1111"));
        // Each call checks one rule: the current PIN must match, a 3-digit new PIN is invalid, and
        // the confirmation must equal the new PIN; only the fourth call succeeds.
        assertEquals(R.string.settings_change_pin_pin_do_not_match_old_pin_error, changePin(settings, "1234", "5678", "5678"));
        assertEquals(R.string.settings_change_pin_invalid_pin_error, changePin(settings, "1111", "567", "567"));
        assertEquals(R.string.settings_change_pin_error_pin_confirmation_error, changePin(settings, "1111", "5678", "5679"));
        assertEquals(R.string.setting_change_pin_successful_message, changePin(settings, "1111", "5678", "5678"));

        // The changed PIN is the one that logs in afterwards.
        assertEquals(OutletListActivity.class.getName(), TestDevice.login("abebe.kebede@example.com", "5678").getComponent().getClassName());
    }

    @Test
    public void theUpdateCheckDownloadsANewerApkAndOpensTheInstaller() throws Exception {
        SettingsActivity settings = openSettings(TestDevice.login("abebe.kebede@example.com", "1111"));
        // With a newer version on the server the update row shows a dialog. Accepting it fetches
        // /apk/tangio.apk and opens it with an ACTION_VIEW intent of the package-archive type.
        android.app.AlertDialog dialog = (android.app.AlertDialog) click(settings, R.id.settings_search_for_app_updates_layout_wrapper);
        assertEquals(settings.getString(R.string.update_new_version_available_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] installer = new Intent[1];
        TestDevice.waitFor(() -> (installer[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertTrue(TestDevice.server().requests().contains("GET /apk/tangio.apk"));
    }

    @Test
    public void theLanguageChosenIsStored() throws Exception {
        SettingsActivity settings = openSettings(TestDevice.login("abebe.kebede@example.com", "1111"));
        // Item 1 of the language list is stored as am.
        shadowOf((android.app.AlertDialog) click(settings, R.id.settings_locale_layout_wrapper)).clickOnItem(1);
        TestDevice.waitFor(() -> "am".equals(db(PROPERTY, "com.sysatec.tangio.locale")));
    }

    /** From the home screen's drawer. */
    private static SettingsActivity openSettings(Intent home) throws Exception {
        // Builds the home activity from the login's intent, clicks the drawer's settings entry and
        // starts the activity named by the resulting intent.
        OutletListActivity outlets = Robolectric.buildActivity(OutletListActivity.class, home).setup().get();
        TestDevice.idle();
        assertTrue(LoginTest.clickText(outlets.getWindow().getDecorView(),
                outlets.getString(R.string.navigation_drawer_action_go_to_settings)));
        Intent intent = shadowOf(outlets).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        TextView url = settings.findViewById(R.id.settings_server_url_value);
        // Returned only after the URL row has loaded, so callers work on a filled screen.
        TestDevice.waitFor(() -> url.getText().length() > 0);
        return settings;
    }

    /** Clicks a row and returns the dialog it opens. */
    private static Dialog click(SettingsActivity settings, int row) throws Exception {
        // Remembered so that the wait accepts only a dialog that this click opened and that is
        // still showing; the caller's cast decides which AlertDialog class is expected.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(row).performClick();
        Dialog[] dialog = new Dialog[1];
        TestDevice.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != before && dialog[0].isShowing());
        return dialog[0];
    }

    /** Fills in the change-PIN dialog, presses OK and returns the toast's text id. */
    private static int changePin(SettingsActivity settings, String current, String pin, String confirm) throws Exception {
        // Each call opens a fresh dialog from the change-PIN row.
        AlertDialog dialog = (AlertDialog) click(settings, R.id.settings_change_pin_item);
        ((EditText) dialog.findViewById(R.id.change_pin_old_pin_input)).setText(current);
        ((EditText) dialog.findViewById(R.id.change_pin_new_pin_input)).setText(pin);
        ((EditText) dialog.findViewById(R.id.change_pin_confirm_pin_input)).setText(confirm);
        // The toast record is cleared so that only the toast raised by this click satisfies the
        // wait below.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast's text is matched against the four known messages to give back its string
        // resource id; 0 comes back when none of them match.
        for (int id : new int[]{R.string.settings_change_pin_pin_do_not_match_old_pin_error, R.string.settings_change_pin_invalid_pin_error,
                R.string.settings_change_pin_error_pin_confirmation_error, R.string.setting_change_pin_successful_message}) {
            if (settings.getString(id).equals(ShadowToast.getTextOfLatestToast())) return id;
        }
        return 0;
    }

    /**
     * Reads one value through the app's repository with a query that takes a single argument.
     */
    private static String db(String query, String arg) {
        return TangioMobileApplication.getRepositoryHelper().getAsString(query, new String[]{arg});
    }
}
