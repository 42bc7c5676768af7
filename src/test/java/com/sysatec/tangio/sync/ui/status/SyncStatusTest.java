/*
 * Exercises the sync status screen under Robolectric. Each test starts from a prepared, logged-in
 * device and queues local rows or alters the user's token. It then opens SyncStatusActivity,
 * drives its Sync now menu item and error card, and checks labels, progress bars, toasts and
 * dialogs against the test server. queue always saves the new outlet but saves its visit only when
 * asked, which is how the tests set the outlet and check-in counts.
 */
package com.sysatec.tangio.sync.ui.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletType;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.sync.SyncAdapterTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SyncStatusTest {

    private static final String EMAIL = "abebe.kebede@example.com";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
        TestDevice.login(EMAIL, "1111");
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    /**
     * setup() runs the activity lifecycle, and idle lets the screen's pending work finish before
     * callers read its views.
     */
    private static SyncStatusActivity open() {
        SyncStatusActivity screen = Robolectric.buildActivity(SyncStatusActivity.class).setup().get();
        TestDevice.idle();
        return screen;
    }

    private static String text(SyncStatusActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(SyncStatusActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A new outlet and, when visited, a visit of it, queued for push. */
    private static OutletVisit queue(String name, boolean visited) {
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        Outlet outlet = new Outlet();
        outlet.setClient(db.getByUuid(Client.class, SyncAdapterTest.CLIENT));
        // The outlet gets the shared client from the sync tests and a fixed outlet type.
        outlet.setOutletType(db.getByUuid(OutletType.class, "ff70fd98-936a-532b-8af6-d3f71c28271b"));
        outlet.setName(name);
        db.save(outlet);
        OutletVisit visit = new OutletVisit();
        visit.setOutlet(outlet);
        visit.setVisitedByUser(TangioMobileApplication.getCurrentAppUser());
        visit.setVisitStartDate(new Date());
        visit.setVisitEndDate(new Date());
        // The visit is finalized with both dates set to now; when visited is false it is returned
        // unsaved, still pointing at the saved outlet.
        visit.setIsVisitEndDateFinalized(true);
        if (visited) db.save(visit);
        return visit;
    }

    @Test
    public void theScreenCountsWhatIsQueuedAndShowsTheLastPushErrorWhichRetryClears() throws Exception {
        OutletVisit visit = queue("Tomoca Coffee", true);
        Outlet outlet = visit.getOutlet();
        // the background sync runs with a token that the server no longer accepts
        RuntimeEnvironment.getApplication().getSharedPreferences("LogInPreferences", Context.MODE_PRIVATE).edit()
                .putString("sync.token_" + EMAIL, "expired").commit();
        // The refused token makes this push fail, and the screen reports that failure below.
        TestDevice.sync();

        SyncStatusActivity screen = open();
        // One queued outlet and one check-in are counted, and no sales.
        assertEquals("Outlets(1)", text(screen, R.id.tv_outlets_synced));
        assertEquals("Sales(0)", text(screen, R.id.tv_sales_synced));
        assertEquals("Check-ins(1)", text(screen, R.id.tv_checkins_synced));
        assertTrue(shown(screen, R.id.cv_sync_error));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(screen, R.id.tv_sync_error_date));
        // The card shows the error's date in dd-MM-yyyy form and its code, while the retry row
        // stays hidden at first.
        assertEquals("1301", text(screen, R.id.tv_sync_error_code));
        assertTrue(!shown(screen, R.id.tr_sync_retry_btn));

        // Tapping the code reveals the message row, whose text mentions the HTTP 401 status.
        screen.findViewById(R.id.tv_sync_error_code).performClick();
        TestDevice.idle();
        assertTrue(shown(screen, R.id.tr_sync_error_message));
        assertTrue(text(screen, R.id.tv_sync_error_message).contains("401"));
        // Retry runs another sync, and once the card and the loading bar are gone, the outlet and
        // the visit are on the server.
        screen.findViewById(R.id.btn_sync_retry).performClick();
        TestDevice.waitFor(() -> !shown(screen, R.id.cv_sync_error) && !shown(screen, R.id.sync_status_loading_bar));
        assertEquals("Tomoca Coffee", TestDevice.server().item("outlet", outlet.getUuid()).get("name"));
        assertNotNull(TestDevice.server().item("outletVisit", visit.getUuid()));
    }

    @Test
    public void syncNowThatTheServerRefusesSaysSo() throws Exception {
        // without a token the sync asks the server for one, with a password it no longer accepts
        TangioMobileApplication.getCurrentAppUser().setSynchronizationToken(null);
        TangioMobileApplication.getCurrentAppUser().setLoginCredentials("changed");
        SyncStatusActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.sync_status_sync);
        String error = screen.getString(R.string.security_remote_login_error);
        // Passes only when the latest alert dialog shows the remote login error and the loading
        // bar is hidden; String.valueOf turns the CharSequence message into a string.
        TestDevice.waitFor(() -> error.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))
                && !shown(screen, R.id.sync_status_loading_bar));
    }

    @Test
    public void syncNowFillsTheBarsOfWhatItPushes() throws Exception {
        TestDevice.sync(); // nothing left to push
        // One outlet without a visit and one with, so two outlets and one check-in are pushed, and
        // each bar's progress and max match those counts.
        queue("Tomoca Coffee", false);
        queue("Kaldi Coffee", true);
        SyncStatusActivity screen = open();
        ProgressBar outlets = screen.findViewById(R.id.pb_outlets_sync);
        ProgressBar checkIns = screen.findViewById(R.id.pb_checkins_sync);
        shadowOf(screen).clickMenuItem(R.id.sync_status_sync);
        TestDevice.waitFor(() -> shown(screen, R.id.img_sync_outlets) && shown(screen, R.id.img_sync_checkins)
                && !shown(screen, R.id.sync_status_loading_bar));
        assertEquals(2, outlets.getProgress());
        assertEquals(2, outlets.getMax());
        assertEquals(1, checkIns.getProgress());
        assertEquals(1, checkIns.getMax());
        assertEquals("Check-ins(1)", text(screen, R.id.tv_checkins_synced));
    }

    @Test
    public void syncNowSaysWhatItDoes() throws Exception {
        TestDevice.sync(); // nothing left to push
        SyncStatusActivity screen = open();
        // The request count from before the click lets the wait tell when the sync reaches the
        // server.
        int requests = TestDevice.server().requests().size();
        shadowOf(screen).clickMenuItem(R.id.sync_status_sync);
        // Both toasts are already shown when the click returns.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.sync_account_has_pushed_message)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.sync_scheduled_message)));
        TestDevice.waitFor(() -> TestDevice.server().requests().size() > requests);
        // A second click while the first sync runs is refused with the already-syncing toast.
        shadowOf(screen).clickMenuItem(R.id.sync_status_sync);
        assertEquals(screen.getString(R.string.sync_account_already_syncing_message), ShadowToast.getTextOfLatestToast());
        TestDevice.waitFor(() -> !shown(screen, R.id.sync_status_loading_bar));

        // once the sync has ended, Sync now without a network says so
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the click repeats inside the wait
        // until the no-network toast appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestDevice.waitFor(() -> {
            shadowOf(screen).clickMenuItem(R.id.sync_status_sync);
            return screen.getString(R.string.network_is_not_available_message).equals(ShadowToast.getTextOfLatestToast());
        });
        // The sync started by the first click pulled outlets.
        assertTrue(TestDevice.server().requests().contains("POST /tangio/api/sync/v2/token/pull/outlet"));

        // after a restart the last user is logged on again without a sync account
        TangioMobileApplication.setCurrentAppUser(null);
        SyncStatusActivity restarted = open();
        shadowOf(restarted).clickMenuItem(R.id.sync_status_sync);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must carry the not-allowed error rather than starting a sync.
        assertEquals(restarted.getString(R.string.sync_not_allowed_error), shadowOf(dialog).getMessage().toString());
    }
}
