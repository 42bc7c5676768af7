/*
 * Exercises behaviour the app's screens share. It checks which home screen each account's login
 * opens, that ten idle minutes log the user out, and that exceptions become translated messages in
 * an error dialog. Each test prepares a new device with a server on a free port and stops the
 * server afterwards. The helpers touch a screen to count as user interaction, and check the latest
 * alert dialog after running the main looper.
 */
package com.sysatec.tangio.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.ExceptionMessageTranslator;
import com.sysatec.tangio.common.TangioMobileException;
import com.sysatec.tangio.common.WebServiceException;
import com.sysatec.tangio.common.repo.RepositoryException;
import com.sysatec.tangio.dashboard.DashboardActivity;
import com.sysatec.tangio.dashboard.DashboardFragment;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.security.InvalidPinException;
import com.sysatec.tangio.security.ui.login.LoginActivity;
import com.sysatec.tangio.store.ui.InventoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void loginOpensTheHomeScreenOfTheUsersRole() throws Exception {
        // The three accounts land on three different screens: outlet list, sales order list, then
        // inventory.
        assertEquals(OutletListActivity.class.getName(),
                TestDevice.login("abebe.kebede@example.com", "1111").getComponent().getClassName());
        // Clears the current user between logins so that the next login starts with nobody logged
        // on.
        TangioMobileApplication.setCurrentAppUser(null);
        assertEquals(OutletSalesOrderListActivity.class.getName(),
                TestDevice.login("dawit.haile@example.com", "3333").getComponent().getClassName());
        TangioMobileApplication.setCurrentAppUser(null);
        assertEquals(InventoryActivity.class.getName(),
                TestDevice.login("yonas.bekele@example.com", "5555").getComponent().getClassName());
    }

    @Test
    public void tenMinutesWithoutUserInteractionLogTheUserOut() throws Exception {
        TestDevice.login("abebe.kebede@example.com", "1111");
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        touch(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        // The touch between the two nine-minute waits restarts the idle period, so 18 minutes pass
        // without a logout.
        touch(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(TangioMobileApplication.getCurrentAppUser());

        // One more minute makes ten since the last touch. That starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK set, clears the current user and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(TangioMobileApplication.getCurrentAppUser());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorsShowTheirTranslatedMessageInAnErrorDialog() throws Exception {
        TestDevice.login("abebe.kebede@example.com", "1111");
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((DashboardFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_dashboard))
                .showError(new RepositoryException("connection refused", 1104, null));
        // The error raised through the fragment must appear as the connection error text in the
        // dialog.
        assertDialog(screen.getString(R.string.network_error_connection_error));

        boolean[] confirmed = new boolean[1];
        // The callback is expected to run once the dialog's positive button is clicked, which the
        // confirmed flag records.
        screen.handleException(new WebServiceException("bad credentials", 99004, null), () -> confirmed[0] = true);
        assertDialog(screen.getString(R.string.security_error_invalid_username_or_pin));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any main-thread work posted by the click run before the flag is checked.
        TestDevice.idle();
        assertTrue(confirmed[0]);

        assertEquals(screen.getString(R.string.security_error_account_locked),
                ExceptionMessageTranslator.getMessage(screen, new WebServiceException("locked", 99005, null)));
        // With 2 attempts left, "2" is filled into the attempts-left text.
        assertEquals(screen.getString(R.string.security_error_invalid_username_or_pin_n_attempts_left, "2"),
                ExceptionMessageTranslator.getMessage(screen, new InvalidPinException("pin", 99004, null, false, 2)));
        // The exception flagged true with 1 attempt left uses the about-to-lock text instead.
        assertEquals(screen.getString(R.string.security_error_invalid_username_or_pin_about_to_lock),
                ExceptionMessageTranslator.getMessage(screen, new InvalidPinException("pin", 99004, null, true, 1)));
        // The code of a TangioMobileException is shown as "1001" inside the generic
        // mobile_exception text.
        assertEquals(screen.getString(R.string.mobile_exception, "1001"),
                ExceptionMessageTranslator.getMessage(screen, new TangioMobileException("json", 1001, null)));
        // A blank message falls back to the general unknown-error text.
        assertEquals(screen.getString(R.string.general_unknown_error_msg),
                ExceptionMessageTranslator.getMessage(screen, new WebServiceException(" ", 99999, null)));
        // A 400-character message is cut to its first 300 characters followed by "...".
        String longMessage = new String(new char[400]).replace('\0', 'x');
        assertEquals(longMessage.substring(0, 300) + "...",
                ExceptionMessageTranslator.getMessage(screen, new WebServiceException(longMessage, 99999, null)));
        // A null exception gives a null message rather than a default text.
        assertNull(ExceptionMessageTranslator.getMessage(screen, null));
    }

    private static void touch(BaseActivity screen) {
        // A down event followed by an up event at (10, 10) is the interaction the idle timer
        // counts.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void assertDialog(String message) {
        TestDevice.idle();
        // Reads the most recently shown dialog, after idle has run the main-thread work that shows
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title must be the literal "Error", whatever exception was shown.
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }
}
