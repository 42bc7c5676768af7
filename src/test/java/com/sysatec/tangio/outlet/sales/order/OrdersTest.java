/*
 * Drives the order, shipment and delivery screens under Robolectric, logging in as the store
 * keeper or as the delivery user HANA. order, shipment, orders and shipments put records on the
 * server held by TestDevice, so that the login sync pulls them. The row and view helpers lay out a
 * RecyclerView, find rows by the outlet name or text they show, and poll with TestDevice.waitFor
 * until a list matches. The SQL helpers then read statuses straight from the local database.
 * Because the shipment list keeps its filter in a static field, tearDown puts it back to
 * OPEN_SHIPMENTS so that each test starts from the same filter.
 */
package com.sysatec.tangio.outlet.sales.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.SystemChannelTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.order.OutletSalesOrderShipmentOrderListActivity;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailActivity;
import com.sysatec.tangio.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Sales orders, shipments and delivery, from the store keeper's and the delivery person's login. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    static final String CLIENT = "f6a7b32d-26b2-5c3f-adb1-c7a564a0a6ba";
    static final String ADDIS_PATH = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/";
    static final String ARADA = "bb8974c2-dda6-5487-83c2-a0ce16b13806";
    static final String BOLE = "6802520d-f4d1-5999-a7e8-cbb8564a1da7";
    static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    static final String PIAZZA = "9a019c72-769a-55fd-90c6-fee7499a60bb";
    static final String CHURCHILL = "a65d274c-5981-578c-a079-db781e414156";
    static final String BOLE_MARKET = "77a252d3-7847-5522-a13b-4ea2d6b547da";
    static final String ARADA_BAR = "d9dffd42-33fb-5cd7-a090-a41419de47cc";
    static final String COLA = "14605cd9-071e-5624-bd73-3a66e96adf24";
    static final String HANA = "45f1f717-460e-58ae-bbb7-ef728a151df5";
    /**
     * Both shipment uuids start with distinct five-character prefixes, which the screens show as
     * the short shipment number and which only() and the search compare.
     */
    static final String OPEN_SHIPMENT = "5a1e0d4c-0000-4000-8000-000000000001";
    static final String CLOSED_SHIPMENT = "c1a5ed9b-0000-4000-8000-000000000002";

    @After
    public void tearDown() {
        TestDevice.stop();
        // the shipment list keeps its filter in a static field, which a new process starts as Open
        ReflectionHelpers.setStaticField(OutletSalesOrderShipmentListFragment.class, "outletSalesOrderShipmentFilterType",
                OutletSalesOrderShipmentFilterTypeEnum.OPEN_SHIPMENTS);
    }

    /**
     * Builds a map from alternating key and value arguments; an odd count makes keyValues[i + 1]
     * throw, and a key that is not a String fails the cast.
     */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /** An order as the sales app pushes it, put on the stand-in server so that the user pulls it. */
    static void order(String uuid, String outlet, String group, String status, String channel, long date, double quantity, String shipment) {
        // The group path is ADDIS_PATH followed by the group uuid and a slash, so each order sits
        // in either ARADA or BOLE under the same parent; the single cola item gets the order uuid
        // plus -item as its uuid.
        Map<String, Object> o = map("uuid", uuid, "version", 1, "client", CLIENT, "outlet", outlet, "invoiceDate", date,
                "dateCreated", date, "outletSalesType", "ORDER", "outletSalesPaymentType", "CASH", "outletSalesOrderStatusType", status,
                "channelType", channel, "salesStructureGroup", group, "salesStructureGroupPath", ADDIS_PATH + group + "/",
                "outletSalesItems", Arrays.asList(map("uuid", uuid + "-item", "product", COLA, "quantity", quantity, "price", 16.0)));
        // An order with a shipment is also assigned to HANA; one with null stays unassigned, as
        // open orders are.
        if (shipment != null) o.putAll(map("outletSalesOrderShipment", shipment, "assignedToUser", HANA));
        TestDevice.server().put("outletSales", o);
    }

    static void shipment(String uuid, String status, long date) {
        // Every shipment is assigned to HANA and uses one date as both its assignment and its
        // creation date.
        TestDevice.server().put("outletSalesOrderShipment", map("uuid", uuid, "version", 1, "client", CLIENT, "assignedToUser", HANA,
                "dateAssignedToUser", date, "dateCreated", date, "salesOrderShipmentStatus", status));
    }

    /** Logs in and runs one sync pass as the sync framework would; returns the home screen the app opens. */
    public static Intent login(String email, String pin) throws Exception {
        // Returns the intent the login opens, which tests check to see which screen each role
        // lands on.
        Intent home = TestDevice.login(email, pin);
        TestDevice.sync();
        return home;
    }


    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        TestDevice.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Asserts that the intent targets the given activity and returns it unchanged, so the check
     * can wrap next() or login() inline.
     */
    static Intent opens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Confirms the latest dialog, the step that every remove, delete and deliver action needs
     * before it takes effect.
     */
    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_yes).performClick();
    }

    /**
     * Lays the list out at a fixed 1000 x 5000 px so that its children are bound; only rows that
     * fit in that height are returned.
     */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * Compares the adapter's item count, not the bound rows, so it also works for lists longer
     * than the laid-out area.
     */
    static void waitForRows(RecyclerView list, int count) throws Exception {
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the outlet name of each bound row in screen order, which is the order shows and
        // tap depend on.
        for (View row : rows(list)) names.add(((TextView) row.findViewById(R.id.outlet_sales_order_list_outlet_name)).getText().toString());
        return names;
    }

    /** Waits until the order list shows these outlets, in this order. */
    static void shows(RecyclerView list, String... outlets) throws Exception {
        // Polls until the names equal the expected list exactly, so both a missing outlet and a
        // wrong order keep it waiting.
        TestDevice.waitFor(() -> list.getAdapter() != null && names(list).equals(Arrays.asList(outlets)));
    }

    /** Taps a view of the order row of the outlet. */
    static void tap(RecyclerView list, String outletName, int view) {
        // An outlet name that is not shown gives index -1, and get(-1) throws.
        rows(list).get(names(list).indexOf(outletName)).findViewById(view).performClick();
    }

    /** The shipment list shows just the given shipment (by its short code). */
    static boolean only(RecyclerView list, String shipment) {
        List<View> rows = rows(list);
        // Passes only when exactly one row is shown and its shipment id text contains the first
        // five characters of the given uuid.
        return rows.size() == 1 && ((TextView) rows.get(0).findViewById(R.id.outlet_sales_order_shipment_id)).getText().toString()
                .contains(shipment.substring(0, 5));
    }

    /** The view under root that shows this text. */
    public static View find(View root, String text) {
        // Searches depth first, comparing text without case, and returns the first match or null
        // when no TextView under root shows it.
        if (root instanceof TextView && ((TextView) root).getText().toString().equalsIgnoreCase(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void click(RecyclerView list, String text) {
        // The list is laid out first so that find can reach its bound children; idle lets the
        // click's work finish before the next step.
        rows(list);
        find(list, text).performClick();
        TestDevice.idle();
    }

    static ActionMode actionMode(Fragment fragment) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so the field named actionMode
        // has to be declared there and not inherited.
        Field f = fragment.getClass().getDeclaredField("actionMode");
        f.setAccessible(true);
        return (ActionMode) f.get(fragment);
    }

    static Map<String, String> row(String sql) {
        // Returns the first row of the query; a query with no result makes get(0) throw.
        return TangioMobileApplication.getRepositoryHelper().getListOfMap(sql).get(0);
    }

    static String status(String order) {
        // The order uuid is put into the SQL as a quoted literal and the status is read through
        // the column alias s.
        return row("SELECT outletSalesOrderStatusType AS s FROM OutletSales WHERE uuid = '" + order + "'").get("s");
    }

    static String shipmentStatus(String shipment) {
        return row("SELECT salesOrderShipmentStatus AS s FROM OutletSalesOrderShipment WHERE uuid = '" + shipment + "'").get("s");
    }

    /** A delivered order has its items flagged, its completion date and a delivery record. */
    static void assertDelivered(String order) throws Exception {
        // The delivery record is polled first, since it can be written after the screen has moved
        // on; the item flag is then read as the string 1.
        TestDevice.waitFor(() -> "1".equals(row("SELECT COUNT(*) AS n FROM OutletSalesOrderDelivery WHERE outletSales = '" + order + "'").get("n")));
        assertEquals("1", row("SELECT isDelivered AS d FROM OutletSalesItem WHERE outletSales = '" + order + "'").get("d"));
        assertNotNull(row("SELECT salesOrderCompletedDate AS d FROM OutletSales WHERE uuid = '" + order + "'").get("d"));
    }

    /**
     * One day in milliseconds, used to space the fixture dates.
     */
    static final long DAY = 86400000L;
    /**
     * A fixed base time, so that the order dates and the sort by order date do not depend on the
     * clock.
     */
    static final long T0 = 1767225600000L;

    /** The orders every test starts with: three open ones, one delivered (from USSD), in Arada and Bole. */
    static void orders() {
        // Order dates run from T0 to T0 + 3 days in the order Taitu, Piazza, Churchill, Bole, so
        // sorting newest first gives Bole first.
        order("o-taitu", TAITU, ARADA, "PENDING_ASSEMBLY", "MOBILE_APP", T0, 2, null);
        order("o-piazza", PIAZZA, ARADA, "PENDING_ASSEMBLY", "MOBILE_APP", T0 + DAY, 3, null);
        // This one is delivered and comes from USSD, so the Open status filter and the MOBILE_APP
        // source filter both leave it out.
        order("o-church", CHURCHILL, ARADA, "DELIVERED", "USSD", T0 + 2 * DAY, 1, null);
        order("o-bole", BOLE_MARKET, BOLE, "PENDING_ASSEMBLY", "MOBILE_APP", T0 + 3 * DAY, 4, null);
    }

    @Test
    public void storeKeeperLandsOnTheOrderListSearchesSortsAndOpensAnOrder() throws Exception {
        TestDevice.prepare(0);
        orders();
        // The store keeper's login has to open the order list, which lists all four orders sorted
        // by outlet name, A to Z.
        OutletSalesOrderListActivity activity = start(OutletSalesOrderListActivity.class,
                opens(OutletSalesOrderListActivity.class, login("dawit.haile@example.com", "3333")));
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        shows(list, "Bole Supermarket", "Churchill Mini Market", "Piazza Grocery", "Taitu Cafe");
        // The toolbar title carries the order count, 4.
        assertTrue(activity.getToolbar().getTitle().toString().contains("4"));

        SearchView search = (SearchView) activity.getToolbar().getMenu().findItem(R.id.sales_order_list_action_search).getActionView();
        search.setQuery("taitu", false);
        // The search is typed without submitting and filters the list to the single matching
        // outlet.
        shows(list, "Taitu Cafe");

        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_ZA);
        // Sorting Z to A lists all four outlets again, in reverse name order.
        shows(list, "Taitu Cafe", "Piazza Grocery", "Churchill Mini Market", "Bole Supermarket");
        // The first sort by order date lists the newest first (T0 + 3 days to T0); the second tap
        // of the same item reverses it to oldest first.
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_by_OD);
        shows(list, "Bole Supermarket", "Churchill Mini Market", "Piazza Grocery", "Taitu Cafe");
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_by_OD);
        shows(list, "Taitu Cafe", "Piazza Grocery", "Churchill Mini Market", "Bole Supermarket");
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_AZ);
        shows(list, "Bole Supermarket", "Churchill Mini Market", "Piazza Grocery", "Taitu Cafe");

        // Tapping the description area opens the order's detail, while the type icon is what
        // selects a row in the shipping test.
        tap(list, "Taitu Cafe", R.id.outlet_sales_order_list_item_outlet_desc_container);
        Intent detail = opens(SalesDetailActivity.class, next(activity));
        assertEquals("o-taitu", detail.getStringExtra("INTENT_SALE_UUID"));
        TextView outlet = start(SalesDetailActivity.class, detail).findViewById(R.id.sales_detail_outlet_name_label);
        TestDevice.waitFor(() -> outlet.getText().toString().equals("Taitu Cafe"));
    }

    @Test
    public void filterDrawerNarrowsTheOrdersByStatusSalesStructureAndSource() throws Exception {
        TestDevice.prepare(0);
        orders();
        Intent home = login("dawit.haile@example.com", "3333");
        // Clearing the current user stands for a restarted process; the list screen must log the
        // user on again and still load four orders.
        TangioMobileApplication.setCurrentAppUser(null); // the process died: the list logs dawit on again
        OutletSalesOrderListActivity activity = start(OutletSalesOrderListActivity.class, home);
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        waitForRows(list, 4);
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_filter);
        RecyclerView filters = activity.findViewById(R.id.outlet_sales_order_recycler_view);
        // The filter drawer has three groups: Status, Sales structure and Source.
        waitForRows(filters, 3);

        click(filters, "Status");
        click(filters, "Open");
        click(filters, "Sales structure");
        click(filters, "Arada");
        activity.findViewById(R.id.filter_apply_button_view_id).performClick();
        // Open plus Arada leaves the two pending Arada orders: Churchill is delivered and Bole is
        // in the other group.
        shows(list, "Piazza Grocery", "Taitu Cafe");

        // Cancel is pressed before choosing the source, and the expected result then includes the
        // Bole order again, so the status and structure choices are no longer applied.
        activity.findViewById(R.id.filter_cancel_button_view_id).performClick();
        TestDevice.idle();
        click(filters, "Source");
        click(filters, SystemChannelTypeEnum.MOBILE_APP.getLocalizedName());
        activity.findViewById(R.id.filter_apply_button_view_id).performClick();
        // MOBILE_APP drops only the USSD order, leaving three outlets.
        shows(list, "Bole Supermarket", "Piazza Grocery", "Taitu Cafe");
    }

    @Test
    public void filterDrawerShowsTheOrdersOfEverySelectedSalesStructureGroup() throws Exception {
        TestDevice.prepare(0);
        orders();
        // Removing this client feature from the server before login means the store keeper's data
        // is not limited by sales structure, so both groups are offered.
        TestDevice.server().remove("clientFeature", "4248efd0-8008-5c23-87be-e1293416e829"); // FILTER_DATA_BY_SALES_STRUCTURE
        OutletSalesOrderListActivity activity = start(OutletSalesOrderListActivity.class, login("dawit.haile@example.com", "3333"));
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        waitForRows(list, 4);
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_filter);
        RecyclerView filters = activity.findViewById(R.id.outlet_sales_order_recycler_view);
        waitForRows(filters, 3);

        click(filters, "Status");
        click(filters, "Open");
        click(filters, "Sales structure");
        click(filters, "Arada");
        click(filters, "Bole");
        activity.findViewById(R.id.filter_apply_button_view_id).performClick();
        // Choosing both groups shows the open orders of each, so Bole is listed with the two Arada
        // orders.
        shows(list, "Bole Supermarket", "Piazza Grocery", "Taitu Cafe");
    }

    @Test
    public void storeKeeperShipsTheSelectedOpenOrdersToADeliveryPerson() throws Exception {
        TestDevice.prepare(0);
        orders();
        OutletSalesOrderListActivity activity = start(OutletSalesOrderListActivity.class, login("dawit.haile@example.com", "3333"));
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        waitForRows(list, 4);
        // Tapping the type icon selects a row; Churchill is tapped too, but being delivered it
        // must not be selected, so the action mode title counts 2.
        for (String name : new String[]{"Taitu Cafe", "Piazza Grocery", "Churchill Mini Market"}) {
            tap(list, name, R.id.outlet_sales_order_list_item_outlet_type_icon);
        }
        TestDevice.idle();
        ActionMode mode = actionMode(activity.getSupportFragmentManager().findFragmentById(R.id.outlet_sales_order_fragment));
        assertEquals("2", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.sales_order_list_action_ship, 0);
        Intent create = next(activity);
        // The ship action passes the uuids of the selected orders as a string array; a set
        // comparison ignores their order.
        assertEquals(new HashSet<>(Arrays.asList("o-taitu", "o-piazza")),
                new HashSet<>(Arrays.asList(create.getStringArrayExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_ORDERS_UUID_LIST"))));

        OutletSalesOrderShipmentDetailActivity detail = start(OutletSalesOrderShipmentDetailActivity.class, create);
        RecyclerView items = detail.findViewById(R.id.outlet_sales_order_shipment_detail_items_recycler_view);
        Spinner people = detail.findViewById(R.id.sales_person_selection_spinner);
        TestDevice.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1 && people.getAdapter() != null);
        View product = rows(items).get(0);
        assertEquals("Abay Cola 330ml", ((TextView) product.findViewById(R.id.order_detail_item_product_name)).getText().toString());
        // The detail sums the quantities per product: 2 + 3 = 5 cola, one item row; only the start
        // of the text is checked, since more may follow the number.
        assertTrue(((TextView) product.findViewById(R.id.order_detail_item_product_qunatity)).getText().toString().startsWith("5"));

        detail.findViewById(R.id.outlet_sales_order_shipment_detail_items_view_orders_label).performClick();
        OutletSalesOrderShipmentOrderListActivity selected = start(OutletSalesOrderShipmentOrderListActivity.class, next(detail));
        RecyclerView orders = selected.findViewById(R.id.order_list_recycler_view);
        waitForRows(orders, 2);
        shadowOf(selected).clickMenuItem(R.id.sales_order_list_action_sort_ZA);
        shows(orders, "Taitu Cafe", "Piazza Grocery");

        // Finds HANA's position among the selectable people by uuid, skipping null entries; if the
        // uuid were absent the index would stay -1.
        int hana = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            Object user = people.getAdapter().getItem(i);
            if (user != null && HANA.equals(((User) user).getUuid())) hana = i;
        }
        people.setSelection(hana);
        shadowOf(detail).clickMenuItem(R.id.sales_order_list_action_ship);
        Intent shipments = next(detail);
        opens(OutletSalesOrderShipmentListActivity.class, shipments);
        Map<String, String> created = row("SELECT * FROM OutletSalesOrderShipment");
        String shipment = created.get("uuid");
        assertEquals(HANA, created.get("assignedToUser"));
        // A new shipment and its orders all wait for the delivery user's confirmation, and each
        // order gets the assignee and the shipment uuid.
        assertEquals("PENDING_ASSIGNMENT_CONFIRMATION", created.get("salesOrderShipmentStatus"));
        for (String o : new String[]{"o-taitu", "o-piazza"}) {
            Map<String, String> order = row("SELECT * FROM OutletSales WHERE uuid = '" + o + "'");
            assertEquals("PENDING_ASSIGNMENT_CONFIRMATION", order.get("outletSalesOrderStatusType"));
            assertEquals(HANA, order.get("assignedToUser"));
            assertEquals(shipment, order.get("outletSalesOrderShipment"));
        }
        // The unselected order is left in PENDING_ASSEMBLY.
        assertEquals("PENDING_ASSEMBLY", status("o-bole"));

        TestDevice.sync();
        // After the sync the server holds the new assignee and the order's shipment link.
        assertEquals(HANA, TestDevice.server().item("outletSalesOrderShipment", shipment).get("assignedToUser"));
        assertEquals(shipment, TestDevice.server().item("outletSales", "o-taitu").get("outletSalesOrderShipment"));
    }

    /** Two shipments of Hana's: one awaiting her confirmation (Taitu, Piazza), one delivered (Churchill). */
    static void shipments() {
        // The open shipment is dated T0 + 5 days and the closed one T0 + 4 days; these dates are
        // used as their assignment and creation dates.
        shipment(OPEN_SHIPMENT, "PENDING_ASSIGNMENT_CONFIRMATION", T0 + 5 * DAY);
        shipment(CLOSED_SHIPMENT, "DELIVERED", T0 + 4 * DAY);
        order("o-taitu", TAITU, ARADA, "PENDING_ASSIGNMENT_CONFIRMATION", "MOBILE_APP", T0, 2, OPEN_SHIPMENT);
        order("o-piazza", PIAZZA, ARADA, "PENDING_ASSIGNMENT_CONFIRMATION", "MOBILE_APP", T0 + DAY, 3, OPEN_SHIPMENT);
        order("o-church", CHURCHILL, ARADA, "DELIVERED", "MOBILE_APP", T0 + 2 * DAY, 1, CLOSED_SHIPMENT);
    }

    @Test
    public void storeKeeperRemovesUnconfirmedOrdersFromAShipmentAndDeletesIt() throws Exception {
        TestDevice.prepare(0);
        shipments();
        // A delivered order in the open shipment checks that removing and deleting leave delivered
        // orders alone.
        order("o-done", ARADA_BAR, ARADA, "DELIVERED", "MOBILE_APP", T0 + 3 * DAY, 1, OPEN_SHIPMENT);
        login("dawit.haile@example.com", "3333");
        // The list starts without an intent and, with the static filter at Open, shows only the
        // open shipment.
        OutletSalesOrderShipmentListActivity shipments = start(OutletSalesOrderShipmentListActivity.class, null);
        RecyclerView list = shipments.findViewById(R.id.outlet_sales_order_shipment_list_recycler);
        waitForRows(list, 1);
        rows(list).get(0).findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container).performClick();
        OutletSalesOrderShipmentDetailActivity detail = start(OutletSalesOrderShipmentDetailActivity.class, next(shipments));
        // For the store keeper an unconfirmed shipment opens in the mode that allows viewing and
        // deleting.
        assertEquals(ShipmentDetailMode.VIEW_DELETE_SHIPMENT, detail.getShipmentDetailMode());
        TextView assignee = detail.findViewById(R.id.sales_order_shipment_assignee_name);
        TestDevice.waitFor(() -> assignee.getText().toString().equals("Hana Girma"));
        // The shipment number is the first five characters of its uuid.
        assertEquals(OPEN_SHIPMENT.substring(0, 5), ((TextView) detail.findViewById(R.id.outlet_sales_order_shipment_shipment_no)).getText().toString());

        detail.findViewById(R.id.outlet_sales_order_shipment_detail_items_view_orders_label).performClick();
        OutletSalesOrderShipmentOrderListActivity orderList = start(OutletSalesOrderShipmentOrderListActivity.class, next(detail));
        RecyclerView orders = orderList.findViewById(R.id.order_list_recycler_view);
        waitForRows(orders, 3);
        tap(orders, "Taitu Cafe", R.id.outlet_sales_order_list_item_outlet_type_icon);
        TestDevice.idle();
        // The action mode lives in the first fragment of the order list activity, read through the
        // actionMode helper.
        actionMode(orderList.getSupportFragmentManager().getFragments().get(0)).getMenu()
                .performIdentifierAction(R.id.sales_order_list_action_remove, 0);
        yes();
        TestDevice.waitFor(() -> "PENDING_ASSEMBLY".equals(status("o-taitu")));
        Map<String, String> removed = row("SELECT * FROM OutletSales WHERE uuid = 'o-taitu'");
        // A removed order loses both its shipment link and its assignee, and returns to
        // PENDING_ASSEMBLY.
        assertNull(removed.get("outletSalesOrderShipment"));
        assertNull(removed.get("assignedToUser"));
        // The remaining orders stay in the shipment list, sorted by name.
        assertEquals(Arrays.asList("Arada Bar and Restaurant", "Piazza Grocery"), names(orders));
        assertEquals("PENDING_ASSIGNMENT_CONFIRMATION", status("o-piazza"));

        shadowOf(detail).clickMenuItem(R.id.menu_item_delete_shipment);
        yes();
        TestDevice.waitFor(() -> "PENDING_ASSEMBLY".equals(status("o-piazza")));
        // Deleting the shipment marks it CANCELLED instead of removing its row, returns its
        // unconfirmed orders to PENDING_ASSEMBLY and keeps the delivered one delivered.
        assertEquals("CANCELLED", shipmentStatus(OPEN_SHIPMENT));
        assertEquals("DELIVERED", status("o-done"));
        opens(OutletSalesOrderShipmentListActivity.class, next(detail));
    }

    @Test
    public void deliveryPersonFiltersAndSearchesShipmentsConfirmsDeliversOneAndAllAndUndoes() throws Exception {
        TestDevice.prepare(0);
        shipments();
        // An unassigned order must not show in the delivery user's own order list.
        order("o-bole", BOLE_MARKET, BOLE, "PENDING_ASSEMBLY", "MOBILE_APP", T0 + 3 * DAY, 4, null);
        Intent home = login("hana.girma@example.com", "4444");
        // The delivery user's login lands on the shipment list, not on the order list.
        opens(OutletSalesOrderShipmentListActivity.class, home);
        OutletSalesOrderListActivity mine = start(OutletSalesOrderListActivity.class, null);
        RecyclerView assigned = mine.findViewById(R.id.order_list_recycler_view);
        // The assigned orders list holds the three shipment orders of both shipments, open and
        // delivered, sorted by name.
        shows(assigned, "Churchill Mini Market", "Piazza Grocery", "Taitu Cafe");
        OutletSalesOrderShipmentListActivity shipments = start(OutletSalesOrderShipmentListActivity.class, home);
        RecyclerView list = shipments.findViewById(R.id.outlet_sales_order_shipment_list_recycler);
        waitForRows(list, 1);
        RecyclerView filters = shipments.findViewById(R.id.filter_drawer_fragment);
        // Each filter click changes the static filter field, which is why tearDown resets it after
        // this test.
        click(filters, "Closed shipments");
        TestDevice.waitFor(() -> only(list, CLOSED_SHIPMENT));
        click(filters, "All shipments");
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // With all shipments shown, the counter view carries 2.
        assertTrue(shipments.getShipmentListCounterView().getText().toString().contains("2"));
        SearchView search = (SearchView) shipments.getToolbar().getMenu().findItem(R.id.sales_order_shipment_list_action_search).getActionView();
        // A four-character prefix of the open shipment's uuid matches only that shipment.
        search.setQuery(OPEN_SHIPMENT.substring(0, 4), false);
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(filters, "Open shipments");
        TestDevice.waitFor(() -> only(list, OPEN_SHIPMENT));

        rows(list).get(0).findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container).performClick();
        OutletSalesOrderShipmentDetailActivity confirm = start(OutletSalesOrderShipmentDetailActivity.class, next(shipments));
        // For the delivery user an unconfirmed shipment opens in confirm mode.
        assertEquals(ShipmentDetailMode.CONFIRM_SHIPMENT, confirm.getShipmentDetailMode());
        TestDevice.idle();
        shadowOf(confirm).clickMenuItem(R.id.menu_item_confirm_shipment);
        // Confirming moves the shipment and each of its orders to PENDING_DELIVERY.
        TestDevice.waitFor(() -> "PENDING_DELIVERY".equals(shipmentStatus(OPEN_SHIPMENT)));
        assertEquals("PENDING_DELIVERY", status("o-taitu"));
        assertEquals("PENDING_DELIVERY", status("o-piazza"));
        opens(OutletSalesOrderShipmentListActivity.class, next(confirm));

        // The delivery screen is opened directly with the shipment uuid and its new status, the
        // extras this activity reads for delivery mode.
        Intent deliverIntent = new Intent(RuntimeEnvironment.getApplication(), OutletSalesOrderShipmentDetailActivity.class);
        deliverIntent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID", OPEN_SHIPMENT);
        deliverIntent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_STATUS", "PENDING_DELIVERY");
        OutletSalesOrderShipmentDetailActivity deliver = start(OutletSalesOrderShipmentDetailActivity.class, deliverIntent);
        deliver.findViewById(R.id.outlet_sales_order_shipment_detail_items_view_orders_label).performClick();
        OutletSalesOrderShipmentOrderListActivity orderList = start(OutletSalesOrderShipmentOrderListActivity.class, next(deliver));
        RecyclerView orders = orderList.findViewById(R.id.order_list_recycler_view);
        waitForRows(orders, 2);
        tap(orders, "Taitu Cafe", R.id.outlet_sales_order_list_item_outlet_desc_container);
        SalesDetailActivity one = start(SalesDetailActivity.class, next(orderList));
        TestDevice.waitFor(() -> one.getToolbar().getMenu().findItem(R.id.order_detail_product_delivered) != null);
        shadowOf(one).clickMenuItem(R.id.order_detail_product_delivered);
        yes();
        opens(OutletSalesOrderListActivity.class, next(one));
        // Delivering one order leaves the other one of the shipment pending delivery.
        assertEquals("DELIVERED", status("o-taitu"));
        assertEquals("PENDING_DELIVERY", status("o-piazza"));
        assertDelivered("o-taitu");

        // The bulk deliver item appears only once the screen has loaded a deliverable shipment, so
        // the test waits for it.
        TestDevice.waitFor(() -> deliver.getToolbar().getMenu().findItem(R.id.menu_item_bulk_deliver_shipment) != null);
        shadowOf(deliver).clickMenuItem(R.id.menu_item_bulk_deliver_shipment);
        yes();
        Intent back = next(deliver);
        assertEquals("DELIVERED", status("o-piazza"));
        assertEquals("DELIVERED", shipmentStatus(OPEN_SHIPMENT));
        // Only orders still pending go into the bulk delivery, so the result lists o-piazza alone;
        // with all its orders delivered, the shipment becomes DELIVERED.
        assertEquals(Arrays.asList("o-piazza"), back.getStringArrayListExtra("INTENT_ALL_DELIVERABLE_ORDERS_DELIVERED"));
        assertDelivered("o-piazza");

        OutletSalesOrderShipmentListActivity after = start(OutletSalesOrderShipmentListActivity.class, back);
        TestDevice.idle();
        // The undo snackbar action is found by its localized text under the coordinator layout.
        find(after.findViewById(R.id.coordinator_layout), after.getString(R.string.snack_bar_action_undo)).performClick();
        // Undo reverts only the orders of the bulk delivery; the order delivered on its own stays
        // delivered.
        TestDevice.waitFor(() -> "PENDING_DELIVERY".equals(status("o-piazza")));
        assertEquals("DELIVERED", status("o-taitu"));
    }
}
