/*
 * Checks the navigation drawer of the dashboard for three test users with different roles. The
 * header shows the user's name and email, and the item list follows the user's roles and the
 * client's SALES features held by the test server. Each item starts its own screen, and a long
 * press on the email uploads the app's SQLite database gzipped. openDrawer logs in afresh and
 * builds a new dashboard each time; titles reads the drawer rows in order; assertOpens clicks one
 * row and returns the intent it started.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.dashboard.DashboardActivity;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListActivity;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.security.ui.login.LoginActivity;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.ui.SettingsActivity;
import com.sysatec.tangio.store.ui.InventoryActivity;
import com.sysatec.tangio.sync.ui.status.SyncStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    @Test
    public void drawerShowsTheItemsOfTheUsersRolesAndFeaturesAndEachOpensItsScreen() throws Exception {
        DashboardActivity screen = openDrawer("abebe.kebede@example.com", "1111");
        assertEquals("Abebe Kebede", ((TextView) screen.findViewById(R.id.nav_item_name)).getText().toString());
        assertEquals("abebe.kebede@example.com", ((TextView) screen.findViewById(R.id.nav_item_email)).getText().toString());
        assertArrayEquals(new String[]{"Dashboard", "Outlets", "Sales", "Synchronize", "Settings", "Logout"}, titles(screen));
        assertOpens(screen, "Dashboard", DashboardActivity.class);
        assertOpens(screen, "Outlets", OutletListActivity.class);
        assertOpens(screen, "Sales", SalesListActivity.class);
        assertOpens(screen, "Synchronize", SyncStatusActivity.class);
        assertOpens(screen, "Settings", SettingsActivity.class);
        // Logout starts the login screen with flags that clear the task, so the screens behind it
        // are no longer on the back stack. It also drops the current user, checked as null below.
        Intent login = assertOpens(screen, "Logout", LoginActivity.class);
        // Only the two flags are compared, masked out of the intent's flags, so any other flags
        // the intent carries do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(TangioMobileApplication.getCurrentAppUser());

        // The second user gets Orders and Shipments in place of Outlets and Sales. The third,
        // below, gets Inventory instead.
        screen = openDrawer("dawit.haile@example.com", "3333");
        assertArrayEquals(new String[]{"Dashboard", "Orders", "Shipments", "Synchronize", "Settings", "Logout"}, titles(screen));
        assertOpens(screen, "Orders", OutletSalesOrderListActivity.class);
        assertOpens(screen, "Shipments", OutletSalesOrderShipmentListActivity.class);

        screen = openDrawer("yonas.bekele@example.com", "5555");
        assertArrayEquals(new String[]{"Dashboard", "Inventory", "Synchronize", "Settings", "Logout"}, titles(screen));
        assertOpens(screen, "Inventory", InventoryActivity.class);
    }

    @Test
    public void salesOrdersAndShipmentsNeedTheirClientFeatures() throws Exception {
        // Every clientFeature whose featureType starts with SALES is removed before the logins
        // below. Sales then drops from the first user's drawer, and Orders and Shipments from the
        // second user's, while the other items stay.
        for (Map<String, Object> feature : TestDevice.server().items("clientFeature")) {
            if (feature.get("featureType").toString().startsWith("SALES")) {
                TestDevice.server().remove("clientFeature", (String) feature.get("uuid"));
            }
        }
        assertArrayEquals(new String[]{"Dashboard", "Outlets", "Synchronize", "Settings", "Logout"},
                titles(openDrawer("abebe.kebede@example.com", "1111")));
        assertArrayEquals(new String[]{"Dashboard", "Synchronize", "Settings", "Logout"},
                titles(openDrawer("dawit.haile@example.com", "3333")));
    }

    @Test
    public void longPressOnTheEmailShipsTheDatabase() throws Exception {
        DashboardActivity screen = openDrawer("abebe.kebede@example.com", "1111");
        // The device id is read from the property repository, because the server files the
        // uploaded blob under MOBILE_APP_DB and that id.
        String deviceId = new PropertyRepository(RuntimeEnvironment.getApplication(),
                TangioMobileApplication.getRepositoryHelper()).getDeviceId().blockingGet();
        screen.findViewById(R.id.nav_item_email).performLongClick();
        // The upload runs after the long press returns, so the blob is polled for rather than read
        // right away.
        TestDevice.waitFor(() -> TestDevice.server().blob("MOBILE_APP_DB", deviceId) != null);
        // An SQLite database file starts with the 15 ASCII bytes of its format string. Reading
        // exactly 15 bytes after gunzipping shows the blob is the database compressed with gzip.
        byte[] header = new byte[15];
        new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(TestDevice.server().blob("MOBILE_APP_DB", deviceId))))
                .readFully(header);
        assertEquals("SQLite format 3", new String(header, StandardCharsets.US_ASCII));
        // the shipped message comes once the upload has finished
        TestDevice.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.database_shipped).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clearing the current user before logging in keeps the previous user out of the next drawer.
     * TestDevice.idle after setup lets the drawer list fill before it is read.
     */
    private static DashboardActivity openDrawer(String email, String pin) throws Exception {
        TangioMobileApplication.setCurrentAppUser(null);
        TestDevice.login(email, pin);
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestDevice.idle();
        return screen;
    }

    /**
     * Reads the RecyclerView's attached child views rather than its adapter, so only rows
     * currently laid out are returned, in screen order.
     */
    private static String[] titles(DashboardActivity screen) {
        RecyclerView items = screen.findViewById(R.id.navigation_drawer_items);
        String[] titles = new String[items.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) items.getChildAt(i).findViewById(R.id.nav_item_title)).getText().toString();
        }
        return titles;
    }

    /**
     * Clicks the row with that title, then runs pending work and takes the next started activity.
     * If no row matched, nothing is started, next is null and the test fails at the comparison.
     */
    private static Intent assertOpens(DashboardActivity screen, String title, Class<?> activity) {
        RecyclerView items = screen.findViewById(R.id.navigation_drawer_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(((TextView) items.getChildAt(i).findViewById(R.id.nav_item_title)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        TestDevice.idle();
        // getNextStartedActivity consumes the intent, so each assertOpens call sees only what its
        // own click started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }
}
