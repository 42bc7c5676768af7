/*
 * Robolectric tests that drive the outlet list screen through TestDevice. Each test logs in,
 * syncs, can feed a location, then clicks rows, menu items and drawer entries and checks view
 * texts, toasts, started activities and database rows. The helpers find views by their text, lay
 * out the recycler view so its rows exist, and poll with TestDevice.waitFor until the list shows
 * the expected names. Every test runs between TestDevice.prepare(0) and TestDevice.stop(). Some
 * tests change the database, the server or the user's client features directly, then call
 * onRefresh or sync so the list reloads.
 */
package com.sysatec.tangio.outlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListFragment;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import android.location.LocationManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs on Robolectric's simulated Android with a narrow, very tall screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class OutletListTest {

    /**
     * Uuid of Taitu Cafe, used to rename it in the database and on the server and to check the
     * details intent's extra.
     */
    static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    /**
     * The five outlets of the user's sales structure in A-Z order. The default sort, the Arada
     * group filter and the "All outlets" filter all show this list.
     */
    static final String[] AZ = {"Arada Bar and Restaurant", "Churchill Mini Market", "Old Post Office Kiosk", "Piazza Grocery", "Taitu Cafe"};
    static final String ARADA_PATH = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/bb8974c2-dda6-5487-83c2-a0ce16b13806/";

    @Before
    public void setUp() throws Exception {
        // Sets up the device before each test. home() depends on it, since it logs in and syncs
        // through the same device.
        TestDevice.prepare(0);
    }

    @After
    public void tearDown() {
        // Stops the device after each test, pairing with prepare so one test's state does not
        // reach the next.
        TestDevice.stop();
    }

    /** Logs abebe in and opens the home screen, the outlet list, once it shows its first load. */
    public static OutletListActivity home() throws Exception {
        Intent home = TestDevice.login("abebe.kebede@example.com", "1111");
        // Syncs before the activity is built so the outlet data is stored when the list first
        // loads.
        TestDevice.sync();
        OutletListActivity list = Robolectric.buildActivity(OutletListActivity.class, home).setup().get();
        // The first load can arrive after setup() returns, so this polls until at least one row is
        // laid out.
        TestDevice.waitFor(() -> !names(list).isEmpty());
        return list;
    }


    /** The text view under root that shows exactly this text, or null. */
    static View find(View root, String text) {
        // Depth-first search in pre-order, so the first matching view in child order wins. The
        // match is on the exact, case-sensitive text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // The instanceof test sits in the loop condition, so a leaf view simply skips the loop and
        // the search returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void clickText(View root, String text) {
        // If no view shows the text, v is null and the next line throws a NullPointerException, so
        // a missing label fails the test at once.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.outlet_list_recycler_view);
        // Under Robolectric no real layout pass attaches the recycler's children. Measuring and
        // laying out at 1000 x 8000 px binds them, and that is tall enough for the five rows these
        // tests use. Rows that did not fit would be left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        // Names come back in child order, which is the order on screen, so sort checks compare
        // whole lists.
        for (View row : rows(activity)) names.add(text(row, R.id.outlet_list_outlet_name));
        return names;
    }

    static View row(Activity activity, String name) {
        for (View row : rows(activity)) if (name.equals(text(row, R.id.outlet_list_outlet_name))) return row;
        // The message lists the names that are present, so a wrong or missing outlet shows up in
        // the failure.
        throw new AssertionError("no row " + name + " in " + names(activity));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole window, so ids in the toolbar, such as the title and the counter, are
        // found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    static OutletListFragment fragment(OutletListActivity list) {
        // Returns null if the fragment was added under another tag; callers then fail on their
        // first use of it.
        return (OutletListFragment) list.getSupportFragmentManager().findFragmentByTag(OutletListFragment.class.getSimpleName());
    }

    static void menu(OutletListActivity list, int id) {
        // Runs the menu item's action as if it were selected, without opening the overflow menu.
        list.getToolbar().getMenu().performIdentifierAction(id, 0);
    }

    static void waitForNames(Activity activity, String... expected) throws Exception {
        try {
            // Compares the full list in order, so an extra row or a changed order also keeps it
            // waiting.
            TestDevice.waitFor(() -> Arrays.asList(expected).equals(names(activity)));
        } catch (AssertionError e) {
            // waitFor signals a timeout with an AssertionError. Asserting again gives a failure
            // that shows the expected and the actual names.
            assertEquals(Arrays.asList(expected), names(activity));
        }
    }

    @Test
    public void listSortsSearchesFiltersAndRefreshes() throws Exception {
        // The position is fed before home() so the near-me filter and the distance lock already
        // have a fix.
        TestDevice.feedLocation(9.03, 38.74);
        OutletListActivity list = home();
        // the user's sales structure (Arada), A-Z by default
        waitForNames(list, AZ);
        assertEquals("5 outlets", text(list, R.id.outlet_list_counter_view));
        assertEquals("All outlets", text(list, R.id.title));
        assertEquals("TIN: 0001234561", text(row(list, "Taitu Cafe"), R.id.outlet_list_tin_number));

        menu(list, R.id.outlet_list_action_sort_ZA);
        waitForNames(list, "Taitu Cafe", "Piazza Grocery", "Old Post Office Kiosk", "Churchill Mini Market", "Arada Bar and Restaurant");
        menu(list, R.id.outlet_list_action_sort_call_sequence_sorting);
        waitForNames(list, "Taitu Cafe", "Old Post Office Kiosk", "Piazza Grocery", "Churchill Mini Market", "Arada Bar and Restaurant");
        // Adds a finished visit for one outlet so the visit-date sort has a date to order by. The
        // next check expects Churchill Mini Market first.
        TangioMobileApplication.getRepositoryHelper().executeSQL("INSERT INTO OutletVisit (uuid, outlet, visitedByUser, visitStartDate, visitEndDate, isVisitEndDateFinalized) VALUES ('v1', ?, 'u', 1000, 1000, 1)",
                new Object[]{"a65d274c-5981-578c-a079-db781e414156"});
        menu(list, R.id.outlet_list_action_sort_VD);
        // Only the first name is checked after sorting by visit date.
        TestDevice.waitFor(() -> names(list).size() == 5 && names(list).get(0).equals("Churchill Mini Market"));
        menu(list, R.id.outlet_list_action_sort_AZ);
        waitForNames(list, AZ);

        // search by name, TIN or ID within the current filter
        SearchView search = (SearchView) list.getToolbar().getMenu().findItem(R.id.outlet_list_action_search).getActionView();
        // Mixed case shows the name search ignores case.
        search.setQuery("gROCery", false);
        waitForNames(list, "Piazza Grocery");
        // The same field also matches an outlet's code, not only its name.
        search.setQuery("AA-AR-0001", false);
        waitForNames(list, "Taitu Cafe");
        // Clears the query so the drawer steps below start from the full list and are not narrowed
        // by a search.
        search.setQuery("", false);

        // the filter drawer: near me (Taitu Cafe is 40 m from the fed position), by group, all
        menu(list, R.id.outlet_list_action_filter);
        // Lets the drawer open and start loading before its entries are searched for.
        TestDevice.idle();
        View drawer = list.findViewById(R.id.filter_drawer_container);
        // The group entries are loaded after the drawer opens, so this waits for the "Arada" entry
        // before clicking.
        TestDevice.waitFor(() -> null != find(drawer, "Arada"));
        clickText(drawer, "Outlets near me");
        waitForNames(list, "Taitu Cafe");
        assertEquals("Outlets near me", text(list, R.id.title));
        // The counter says "1 outlets", not "1 outlet".
        assertEquals("1 outlets", text(list, R.id.outlet_list_counter_view));
        clickText(drawer, "Arada");
        waitForNames(list, AZ);
        assertEquals("Arada", text(list, R.id.title));
        clickText(drawer, "All outlets");
        waitForNames(list, AZ);
        assertEquals("All outlets", text(list, R.id.title));

        // pull to refresh shows what changed meanwhile
        TangioMobileApplication.getRepositoryHelper().executeSQL("UPDATE Outlet SET name = 'Taitu Hotel' WHERE uuid = ?", new Object[]{TAITU});
        OutletListFragment fragment = fragment(list);
        fragment.onRefresh();
        waitForNames(list, "Arada Bar and Restaurant", "Churchill Mini Market", "Old Post Office Kiosk", "Piazza Grocery", "Taitu Hotel");
        // and a sync shows what it pulled, without a refresh gesture
        Map<String, Object> renamed = new HashMap<>();
        renamed.put("uuid", TAITU);
        renamed.put("name", "Taitu Coffee House");
        // Changes the outlet on the test server instead, so only the sync brings the new name in.
        TestDevice.server().put("outlet", renamed);
        TestDevice.sync();
        waitForNames(list, "Arada Bar and Restaurant", "Churchill Mini Market", "Old Post Office Kiosk", "Piazza Grocery", "Taitu Coffee House");
    }

    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call checks one launch.
        // The regex keeps the text after the last dot, giving the simple class name, or null if
        // nothing was started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    public static View open(OutletListActivity list, String name) {
        View row = row(list, name);
        // A click on a row expands its action bar. Idling runs what the click posted before
        // callers look for the actions.
        row.performClick();
        TestDevice.idle();
        return row;
    }

    @Test
    public void rowActionsOpenTheirScreensUnlessFeatureStatusDistanceOrGpsDenyThem() throws Exception {
        TestDevice.feedLocation(9.03, 38.74);
        OutletListActivity list = home();
        View taitu = open(list, "Taitu Cafe"); // 40 m away: within the client's 200 m lock distance
        assertEquals(View.VISIBLE, taitu.findViewById(R.id.outlet_list_item_actions).getVisibility());
        taitu.findViewById(R.id.outlet_list_item_action_new_sales_container).performClick();
        assertEquals("OutletSalesProductListActivity", next(list));
        taitu.findViewById(R.id.outlet_list_item_action_stock_report_container).performClick();
        assertEquals("StockReportProductListActivity", next(list));
        taitu.findViewById(R.id.outlet_list_item_action_new_survey_container).performClick();
        assertEquals("SurveyListActivity", next(list));
        taitu.findViewById(R.id.outlet_list_item_action_outlet_details_container).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The details screen gets the outlet uuid and a false lock flag because Taitu is within
        // the lock distance.
        assertEquals(TAITU, details.getStringExtra("INTENT_OUTLET_UUID"));
        assertEquals(false, details.getBooleanExtra(OutletListFragment.SELECTED_OUTLET_LOCK_TYPE_KEY, true));

        View arada = open(list, "Arada Bar and Restaurant"); // about 700 m away: locked
        arada.findViewById(R.id.outlet_list_item_action_new_sales_container).performClick();
        assertEquals("You must be within 200 m of the outlet", ShadowToast.getTextOfLatestToast());
        // Check-in on a locked outlet must start nothing and store no visit, as the next two
        // assertions show.
        arada.findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.idle();
        assertEquals(null, next(list));
        assertEquals(0, TangioMobileApplication.getRepositoryHelper().count(OutletVisit.class));

        // Closed outlets answer each denied action with a message on screen instead of a toast, so
        // the test waits for the text in the window.
        View kiosk = open(list, "Old Post Office Kiosk"); // closed: no sale, stock report or check-in
        View screen = list.getWindow().getDecorView();
        kiosk.findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.waitFor(() -> null != find(screen, "Check-in is not allowed: the outlet is closed"));
        kiosk.findViewById(R.id.outlet_list_item_action_stock_report_container).performClick();
        TestDevice.waitFor(() -> null != find(screen, "Stock reports are not allowed for a closed outlet"));
        kiosk.findViewById(R.id.outlet_list_item_action_new_sales_container).performClick();
        TestDevice.waitFor(() -> null != find(screen, "New sales are not allowed for this outlet"));
        assertEquals(null, next(list));

        // without the client's survey feature the survey action is gone
        TangioMobileApplication.getCurrentAppUser().getClientFeatures().removeIf(f -> f.getFeatureType() == ClientFeatureTypeEnum.SURVEY);
        View churchill = open(list, "Churchill Mini Market");
        assertEquals(View.GONE, churchill.findViewById(R.id.outlet_list_item_action_new_survey_container).getVisibility());
        assertEquals(View.VISIBLE, churchill.findViewById(R.id.outlet_list_item_action_new_sales_container).getVisibility());

        // with GPS off, a locked outlet's actions ask to turn it on
        LocationManager locationManager = list.getSystemService(LocationManager.class);
        // With the GPS provider off, opening an outlet that needs the distance check shows a
        // dialog asking to open the location settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open(list, "Piazza Grocery");
        assertEquals("GPS is off. Open the location settings?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void checkInMakesTodaysVisitAtTheOutletsPositionOrElseAtTheFedOne() throws Exception {
        TestDevice.feedLocation(9.03, 38.74);
        OutletListActivity list = home();
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        View taitu = open(list, "Taitu Cafe");
        taitu.findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.waitFor(() -> "Checked in to the outlet".equals(ShadowToast.getTextOfLatestToast()));
        // 9.0303 38.7402 differs from the fed 9.03 38.74, so the visit takes the outlet's stored
        // position, not the device's.
        assertEquals("9.0303 38.7402", db.getAsString("SELECT latitude || ' ' || longitude FROM OutletVisit WHERE outlet = ?", new String[]{TAITU}));
        // The reset lets the next wait see a new toast, not the one left from the first check-in.
        ShadowToast.reset();
        taitu.findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.waitFor(() -> "Checked in to the outlet".equals(ShadowToast.getTextOfLatestToast()));
        // A second check-in at the same outlet reuses the open visit, so the count stays at 1.
        assertEquals(1, db.count(OutletVisit.class)); // the same visit, as the user has not left
        assertEquals("abebe.kebede@example.com", db.getAsString("SELECT u.email FROM OutletVisit v JOIN User u ON u.uuid = v.visitedByUser", new String[0]));

        // an outlet registered without GPS gets the device's position
        String piazza = "9a019c72-769a-55fd-90c6-fee7499a60bb";
        // Clears the stored coordinates of Piazza Grocery and reloads the list, so its check-in
        // has no outlet position to use.
        Outlet outlet = db.getByUuid(Outlet.class, piazza);
        outlet.getAddress().setLatitude(null);
        outlet.getAddress().setLongitude(null);
        db.save(outlet);
        OutletListFragment fragment = fragment(list);
        fragment.onRefresh();
        TestDevice.waitFor(() -> names(list).size() == 5);
        ShadowToast.reset();
        View piazzaRow = open(list, "Piazza Grocery");
        piazzaRow.findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.waitFor(() -> "Checked in to the outlet".equals(ShadowToast.getTextOfLatestToast()));
        // With no outlet position, the visit takes the fed device position.
        assertEquals("9.03 38.74", db.getAsString("SELECT latitude || ' ' || longitude FROM OutletVisit WHERE outlet = ?", new String[]{piazza}));
        ShadowToast.reset();
        piazzaRow.findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.waitFor(() -> "Checked in to the outlet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", db.getAsString("SELECT COUNT(*) FROM OutletVisit WHERE outlet = ?", new String[]{piazza})); // still today's visit
        // the list shows the visit date
        fragment.onRefresh();
        // After a reload the row shows today's date as the last visit, formatted yyyy/MM/dd. The
        // wait also needs all five rows back so the lookup does not fail.
        TestDevice.waitFor(() -> names(list).size() == 5 && text(row(list, "Piazza Grocery"), R.id.outlet_list_last_visit_date)
                .contains(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date())));
    }

    @Test
    public void aVisitCheckedInWithoutAGpsFixStaysWithoutAPositionAfterASync() throws Exception {
        // No position is fed, so the device has no fix, and the outlet below has no stored
        // coordinates either.
        OutletListActivity list = home(); // no position fed: the device has no fix
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        String piazza = "9a019c72-769a-55fd-90c6-fee7499a60bb";
        Outlet outlet = db.getByUuid(Outlet.class, piazza);
        outlet.getAddress().setLatitude(null);
        outlet.getAddress().setLongitude(null);
        db.save(outlet);
        fragment(list).onRefresh();
        TestDevice.waitFor(() -> names(list).size() == 5);
        open(list, "Piazza Grocery").findViewById(R.id.outlet_list_item_action_outlet_check_in_container).performClick();
        TestDevice.waitFor(() -> "Checked in to the outlet".equals(ShadowToast.getTextOfLatestToast()));
        String visit = db.getAsString("SELECT uuid FROM OutletVisit WHERE outlet = ?", new String[]{piazza});
        TestDevice.sync();
        // The visit was stored without a latitude, and the sync does not fill one in.
        assertNull(db.getByUuid(OutletVisit.class, visit).getLatitude());
    }
}
