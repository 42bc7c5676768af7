/*
 * Follows the location tracking service from app start through recorded fixes, a check-in and a
 * sync. The test sets the client's tracking frequency on the server and starts the service itself,
 * using the intent the app had started. It then feeds fixes through TestDevice and counts
 * TrackedLocation rows. It checks that the check-in's visit starts at the first tracked fix, and
 * that the sync ends the visit at the last one and pushes both visit and track.
 */
package com.sysatec.tangio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.location.tracking.LocationTrackingService;
import com.sysatec.tangio.location.tracking.TrackedLocation;
import com.sysatec.tangio.outlet.OutletListTest;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.user.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LocationTrackingTest {

    static final String TRACKING_FEATURE = "ac206fb3-1801-55ad-947b-f2796cd2894c";

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    /** A fix a few seconds of device time after the last one (the service asks for one every 5 s). */
    static void feed(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestDevice.feedLocation(latitude, longitude);
    }

    static int tracked() {
        return TangioMobileApplication.getRepositoryHelper().count(TrackedLocation.class);
    }

    @Test
    public void trackingRecordsFixesInTheUsersWindowAndTheSyncEndsTheVisitWhenTheUserLeft() throws Exception {
        // the app starts the tracking service when it starts
        Intent started;
        // Started services are drained one at a time until the tracking service's intent turns up.
        // If the queue runs out first, assertNotNull fails.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(started);
        } while (!LocationTrackingService.class.getName().equals(started.getComponent().getClassName()));

        // one fix a second at most for this client
        Map<String, Object> feature = new HashMap<>(TestDevice.server().item("clientFeature", TRACKING_FEATURE));
        // A copy of the server item is changed and put back with a new dateUpdated.
        feature.put("featureValueMap", java.util.Collections.singletonMap("location.tracking.frequency.seconds", "1"));
        feature.put("dateUpdated", System.currentTimeMillis());
        TestDevice.server().put("clientFeature", feature);
        OutletListActivity list = OutletListTest.home();
        // The service is built from the intent the app started, because Robolectric records
        // started services without running them.
        Robolectric.buildService(LocationTrackingService.class, started).create().startCommand(0, 1);

        User user = TangioMobileApplication.getCurrentAppUser();
        user.setIsTrackingActive(false);
        feed(9.0303, 38.7402); // at Taitu Cafe
        // No row is expected here, so a short sleep gives any background write time to happen
        // before the count is checked.
        Thread.sleep(300);
        assertEquals(0, tracked());
        user.setIsTrackingActive(true);
        feed(9.0303, 38.7402);
        TestDevice.waitFor(() -> tracked() == 1);
        // This fix comes 6 s later in looper time but well under a second later in real time, and
        // it must not be recorded.
        feed(9.0304, 38.7402);
        Thread.sleep(300);
        assertEquals(1, tracked()); // too soon for the next one

        // the check-in's visit starts when the user arrived
        OutletListTest.open(list, "Taitu Cafe").findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.waitFor(() -> "Checked in to the outlet".equals(ShadowToast.getTextOfLatestToast()));
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // With one tracked row, its dateCreated is the arrival time, and the visit's start date
        // must equal it exactly as a string.
        String arrived = db.getAsString("SELECT dateCreated FROM TrackedLocation", new String[0]);
        assertEquals(arrived, db.getAsString("SELECT visitStartDate FROM OutletVisit", new String[0]));

        // the user walks 1 km away; the next sync ends the visit there and pushes visit and track
        Thread.sleep(1100);
        // 0.009 degrees of latitude is about 1 km, at roughly 111 km per degree. The 1100 ms sleep
        // before it lets more than a second of real time pass, so this fix is recorded as the
        // second row.
        feed(9.0393, 38.7402);
        TestDevice.waitFor(() -> tracked() == 2);
        String left = db.getAsString("SELECT MAX(dateCreated) FROM TrackedLocation", new String[0]);
        TestDevice.sync();
        // The concatenation yields the last fix's time, a space, then 1, the finalized flag as
        // SQLite stores a true value.
        assertEquals(left + " 1", db.getAsString("SELECT visitEndDate || ' ' || isVisitEndDateFinalized FROM OutletVisit", new String[0]));
        String visit = db.getAsString("SELECT uuid FROM OutletVisit", new String[0]);
        assertEquals(Boolean.TRUE, TestDevice.server().item("outletVisit", visit).get("isVisitEndDateFinalized"));
        assertEquals(2, TestDevice.server().items("trackedLocation").size());
    }
}
