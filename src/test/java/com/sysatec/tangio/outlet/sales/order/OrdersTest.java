package com.sysatec.tangio.outlet.sales.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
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
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.order.OutletSalesOrderShipmentOrderListActivity;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailActivity;
import com.sysatec.tangio.sync.SyncAdapter;
import com.sysatec.tangio.sync.SyncService;
import com.sysatec.tangio.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
    static final String COLA = "14605cd9-071e-5624-bd73-3a66e96adf24";
    static final String HANA = "45f1f717-460e-58ae-bbb7-ef728a151df5";
    static final String OPEN_SHIPMENT = "5a1e0d4c-0000-4000-8000-000000000001";
    static final String CLOSED_SHIPMENT = "c1a5ed9b-0000-4000-8000-000000000002";

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    /** An order as the sales app pushes it, put on the stand-in server so that the user pulls it. */
    static void order(String uuid, String outlet, String group, String status, String channel, long date, double quantity, String shipment) {
        Map<String, Object> item = new HashMap<>();
        item.put("uuid", uuid + "-item");
        item.put("product", COLA);
        item.put("quantity", quantity);
        item.put("price", 16.0);
        Map<String, Object> o = new HashMap<>();
        o.put("uuid", uuid);
        o.put("version", 1);
        o.put("client", CLIENT);
        o.put("outlet", outlet);
        o.put("invoiceDate", date);
        o.put("dateCreated", date);
        o.put("outletSalesType", "ORDER");
        o.put("outletSalesPaymentType", "CASH");
        o.put("outletSalesOrderStatusType", status);
        o.put("channelType", channel);
        o.put("salesStructureGroup", group);
        o.put("salesStructureGroupPath", ADDIS_PATH + group + "/");
        o.put("outletSalesItems", new ArrayList<>(Arrays.asList(item)));
        if (shipment != null) {
            o.put("outletSalesOrderShipment", shipment);
            o.put("assignedToUser", HANA);
        }
        TestDevice.server().put("outletSales", o);
    }

    static void shipment(String uuid, String status, long date) {
        Map<String, Object> s = new HashMap<>();
        s.put("uuid", uuid);
        s.put("version", 1);
        s.put("client", CLIENT);
        s.put("assignedToUser", HANA);
        s.put("dateAssignedToUser", date);
        s.put("dateCreated", date);
        s.put("salesOrderShipmentStatus", status);
        TestDevice.server().put("outletSalesOrderShipment", s);
    }

    /** Logs in and runs one sync pass as the sync framework would; returns the home screen the app opens. */
    public static Intent login(String email, String pin) throws Exception {
        Intent home = TestDevice.login(email, pin);
        sync();
        return home;
    }

    public static void sync() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        Field f = SyncService.class.getDeclaredField("syncAdapter");
        f.setAccessible(true);
        Account account = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.sysatec.tangio.sync.account")[0];
        ((SyncAdapter) f.get(service)).onPerformSync(account, new Bundle(), "com.sysatec.tangio.sync.provider", null, new SyncResult());
    }

    public static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        TestDevice.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) names.add(((TextView) row.findViewById(R.id.outlet_sales_order_list_outlet_name)).getText().toString());
        return names;
    }

    static View row(RecyclerView list, String outletName) {
        return rows(list).get(names(list).indexOf(outletName));
    }

    /** The shipment list shows just the given shipment (by its short code). */
    static boolean only(RecyclerView list, String shipment) {
        List<View> rows = rows(list);
        return rows.size() == 1 && ((TextView) rows.get(0).findViewById(R.id.outlet_sales_order_shipment_id)).getText().toString()
                .contains(shipment.substring(0, 5));
    }

    /** The view under root that shows exactly this text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equalsIgnoreCase(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void click(RecyclerView list, String text) {
        rows(list);
        find(list, text).performClick();
        TestDevice.idle();
    }

    static ActionMode actionMode(Fragment fragment) throws Exception {
        Field f = fragment.getClass().getDeclaredField("actionMode");
        f.setAccessible(true);
        return (ActionMode) f.get(fragment);
    }

    static Map<String, String> row(String sql) {
        return TangioMobileApplication.getRepositoryHelper().getListOfMap(sql).get(0);
    }

    static String status(String order) {
        return row("SELECT outletSalesOrderStatusType FROM OutletSales WHERE uuid = '" + order + "'").get("outletSalesOrderStatusType");
    }

    static final long DAY = 86400000L;
    static final long T0 = 1767225600000L;

    /** The orders every test starts with: three open ones, one delivered (from USSD), in Arada and Bole. */
    static void orders() {
        order("o-taitu", TAITU, ARADA, "PENDING_ASSEMBLY", "MOBILE_APP", T0, 2, null);
        order("o-piazza", PIAZZA, ARADA, "PENDING_ASSEMBLY", "MOBILE_APP", T0 + DAY, 3, null);
        order("o-church", CHURCHILL, ARADA, "DELIVERED", "USSD", T0 + 2 * DAY, 1, null);
        order("o-bole", BOLE_MARKET, BOLE, "PENDING_ASSEMBLY", "MOBILE_APP", T0 + 3 * DAY, 4, null);
    }

    @Test
    public void storeKeeperLandsOnTheOrderListSearchesSortsAndOpensAnOrder() throws Exception {
        TestDevice.prepare(0);
        orders();
        Intent home = login("dawit.haile@example.com", "3333");
        assertEquals(OutletSalesOrderListActivity.class.getName(), home.getComponent().getClassName());
        OutletSalesOrderListActivity activity = Robolectric.buildActivity(OutletSalesOrderListActivity.class, home).setup().get();
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Bole Supermarket", "Churchill Mini Market", "Piazza Grocery", "Taitu Cafe"), names(list));
        assertTrue(activity.getToolbar().getTitle().toString().contains("4"));

        SearchView search = (SearchView) activity.getToolbar().getMenu().findItem(R.id.sales_order_list_action_search).getActionView();
        search.setQuery("taitu", false);
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Taitu Cafe"), names(list));

        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_ZA);
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Taitu Cafe", "Piazza Grocery", "Churchill Mini Market", "Bole Supermarket"), names(list));
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_by_OD);
        TestDevice.waitFor(() -> names(list).get(0).equals("Bole Supermarket"));
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_by_OD);
        TestDevice.waitFor(() -> names(list).get(0).equals("Taitu Cafe"));
        assertEquals(Arrays.asList("Taitu Cafe", "Piazza Grocery", "Churchill Mini Market", "Bole Supermarket"), names(list));
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_sort_AZ);
        TestDevice.waitFor(() -> names(list).get(0).equals("Bole Supermarket"));
        assertEquals(Arrays.asList("Bole Supermarket", "Churchill Mini Market", "Piazza Grocery", "Taitu Cafe"), names(list));

        row(list, "Taitu Cafe").findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o-taitu", detail.getStringExtra("INTENT_SALE_UUID"));
        SalesDetailActivity order = Robolectric.buildActivity(SalesDetailActivity.class, detail).setup().get();
        TextView outlet = order.findViewById(R.id.sales_detail_outlet_name_label);
        TestDevice.waitFor(() -> outlet.getText().toString().equals("Taitu Cafe"));
    }

    @Test
    public void filterDrawerNarrowsTheOrdersByStatusSalesStructureAndSource() throws Exception {
        TestDevice.prepare(0);
        orders();
        OutletSalesOrderListActivity activity = Robolectric.buildActivity(OutletSalesOrderListActivity.class,
                login("dawit.haile@example.com", "3333")).setup().get();
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        shadowOf(activity).clickMenuItem(R.id.sales_order_list_action_filter);
        RecyclerView filters = activity.findViewById(R.id.outlet_sales_order_recycler_view);
        TestDevice.waitFor(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() == 3);

        click(filters, "Status");
        click(filters, "Open");
        click(filters, "Sales structure");
        click(filters, "Arada");
        activity.findViewById(R.id.filter_apply_button_view_id).performClick();
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Piazza Grocery", "Taitu Cafe"), names(list));

        activity.findViewById(R.id.filter_cancel_button_view_id).performClick();
        TestDevice.idle();
        click(filters, "Source");
        click(filters, SystemChannelTypeEnum.MOBILE_APP.getLocalizedName());
        activity.findViewById(R.id.filter_apply_button_view_id).performClick();
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Bole Supermarket", "Piazza Grocery", "Taitu Cafe"), names(list));
    }

    @Test
    public void storeKeeperShipsTheSelectedOpenOrdersToADeliveryPerson() throws Exception {
        TestDevice.prepare(0);
        orders();
        OutletSalesOrderListActivity activity = Robolectric.buildActivity(OutletSalesOrderListActivity.class,
                login("dawit.haile@example.com", "3333")).setup().get();
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        row(list, "Taitu Cafe").findViewById(R.id.outlet_sales_order_list_item_outlet_type_icon).performClick();
        row(list, "Piazza Grocery").findViewById(R.id.outlet_sales_order_list_item_outlet_type_icon).performClick();
        row(list, "Churchill Mini Market").findViewById(R.id.outlet_sales_order_list_item_outlet_type_icon).performClick();
        TestDevice.idle();
        ActionMode mode = actionMode(activity.getSupportFragmentManager().findFragmentById(R.id.outlet_sales_order_fragment));
        assertEquals("2", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.sales_order_list_action_ship, 0);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(new HashSet<>(Arrays.asList("o-taitu", "o-piazza")),
                new HashSet<>(Arrays.asList(create.getStringArrayExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_ORDERS_UUID_LIST"))));

        OutletSalesOrderShipmentDetailActivity detail = Robolectric.buildActivity(OutletSalesOrderShipmentDetailActivity.class, create).setup().get();
        RecyclerView items = detail.findViewById(R.id.outlet_sales_order_shipment_detail_items_recycler_view);
        Spinner people = detail.findViewById(R.id.sales_person_selection_spinner);
        TestDevice.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1 && people.getAdapter() != null);
        View product = rows(items).get(0);
        assertEquals("Abay Cola 330ml", ((TextView) product.findViewById(R.id.order_detail_item_product_name)).getText().toString());
        assertTrue(((TextView) product.findViewById(R.id.order_detail_item_product_qunatity)).getText().toString().startsWith("5"));

        detail.findViewById(R.id.outlet_sales_order_shipment_detail_items_view_orders_label).performClick();
        OutletSalesOrderShipmentOrderListActivity selected = Robolectric.buildActivity(OutletSalesOrderShipmentOrderListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView orders = selected.findViewById(R.id.order_list_recycler_view);
        TestDevice.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        shadowOf(selected).clickMenuItem(R.id.sales_order_list_action_sort_ZA);
        TestDevice.waitFor(() -> names(orders).get(0).equals("Taitu Cafe"));
        assertEquals(Arrays.asList("Taitu Cafe", "Piazza Grocery"), names(orders));

        int hana = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            Object user = people.getAdapter().getItem(i);
            if (user != null && HANA.equals(((User) user).getUuid())) hana = i;
        }
        people.setSelection(hana);
        shadowOf(detail).clickMenuItem(R.id.sales_order_list_action_ship);
        Intent shipments = next(detail);
        assertEquals(OutletSalesOrderShipmentListActivity.class.getName(), shipments.getComponent().getClassName());
        String shipment = row("SELECT uuid, assignedToUser, salesOrderShipmentStatus FROM OutletSalesOrderShipment").get("uuid");
        assertEquals(HANA, row("SELECT assignedToUser FROM OutletSalesOrderShipment").get("assignedToUser"));
        assertEquals("PENDING_ASSIGNMENT_CONFIRMATION", row("SELECT salesOrderShipmentStatus FROM OutletSalesOrderShipment").get("salesOrderShipmentStatus"));
        for (String o : new String[]{"o-taitu", "o-piazza"}) {
            Map<String, String> order = row("SELECT * FROM OutletSales WHERE uuid = '" + o + "'");
            assertEquals("PENDING_ASSIGNMENT_CONFIRMATION", order.get("outletSalesOrderStatusType"));
            assertEquals(HANA, order.get("assignedToUser"));
            assertEquals(shipment, order.get("outletSalesOrderShipment"));
        }
        assertEquals("PENDING_ASSEMBLY", status("o-bole"));

        sync();
        assertEquals(HANA, TestDevice.server().item("outletSalesOrderShipment", shipment).get("assignedToUser"));
        assertEquals(shipment, TestDevice.server().item("outletSales", "o-taitu").get("outletSalesOrderShipment"));
    }

    /** Two shipments of Hana's: one awaiting her confirmation (Taitu, Piazza), one delivered (Churchill). */
    static void shipments() {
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
        login("dawit.haile@example.com", "3333");
        OutletSalesOrderShipmentListActivity shipments = Robolectric.buildActivity(OutletSalesOrderShipmentListActivity.class).setup().get();
        RecyclerView list = shipments.findViewById(R.id.outlet_sales_order_shipment_list_recycler);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        rows(list).get(0).findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container).performClick();
        Intent open = shadowOf(shipments).getNextStartedActivity();
        OutletSalesOrderShipmentDetailActivity detail = Robolectric.buildActivity(OutletSalesOrderShipmentDetailActivity.class, open).setup().get();
        assertEquals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.VIEW_DELETE_SHIPMENT, detail.getShipmentDetailMode());
        TextView assignee = detail.findViewById(R.id.sales_order_shipment_assignee_name);
        TestDevice.waitFor(() -> assignee.getText().toString().equals("Hana Girma"));
        assertEquals(OPEN_SHIPMENT.substring(0, 5), ((TextView) detail.findViewById(R.id.outlet_sales_order_shipment_shipment_no)).getText().toString());

        detail.findViewById(R.id.outlet_sales_order_shipment_detail_items_view_orders_label).performClick();
        OutletSalesOrderShipmentOrderListActivity orderList = Robolectric.buildActivity(OutletSalesOrderShipmentOrderListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView orders = orderList.findViewById(R.id.order_list_recycler_view);
        TestDevice.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        row(orders, "Taitu Cafe").findViewById(R.id.outlet_sales_order_list_item_outlet_type_icon).performClick();
        TestDevice.idle();
        actionMode(orderList.getSupportFragmentManager().getFragments().get(0)).getMenu()
                .performIdentifierAction(R.id.sales_order_list_action_remove, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_yes).performClick();
        TestDevice.waitFor(() -> "PENDING_ASSEMBLY".equals(status("o-taitu")));
        Map<String, String> removed = row("SELECT * FROM OutletSales WHERE uuid = 'o-taitu'");
        assertNull(removed.get("outletSalesOrderShipment"));
        assertNull(removed.get("assignedToUser"));
        assertEquals(Arrays.asList("Piazza Grocery"), names(orders));
        assertEquals("PENDING_ASSIGNMENT_CONFIRMATION", status("o-piazza"));

        shadowOf(detail).clickMenuItem(R.id.menu_item_delete_shipment);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_yes).performClick();
        TestDevice.waitFor(() -> "PENDING_ASSEMBLY".equals(status("o-piazza")));
        assertEquals("CANCELLED", row("SELECT salesOrderShipmentStatus FROM OutletSalesOrderShipment WHERE uuid = '" + OPEN_SHIPMENT + "'").get("salesOrderShipmentStatus"));
        assertEquals(OutletSalesOrderShipmentListActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void deliveryPersonFiltersAndSearchesShipmentsConfirmsDeliversOneAndAllAndUndoes() throws Exception {
        TestDevice.prepare(0);
        shipments();
        Intent home = login("hana.girma@example.com", "4444");
        assertEquals(OutletSalesOrderShipmentListActivity.class.getName(), home.getComponent().getClassName());
        OutletSalesOrderShipmentListActivity shipments = Robolectric.buildActivity(OutletSalesOrderShipmentListActivity.class, home).setup().get();
        RecyclerView list = shipments.findViewById(R.id.outlet_sales_order_shipment_list_recycler);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RecyclerView filters = shipments.findViewById(R.id.filter_drawer_fragment);
        click(filters, "Closed shipments");
        TestDevice.waitFor(() -> only(list, CLOSED_SHIPMENT));
        click(filters, "All shipments");
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shipments.getShipmentListCounterView().getText().toString().contains("2"));
        SearchView search = (SearchView) shipments.getToolbar().getMenu().findItem(R.id.sales_order_shipment_list_action_search).getActionView();
        search.setQuery(OPEN_SHIPMENT.substring(0, 4), false);
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(filters, "Open shipments");
        TestDevice.waitFor(() -> only(list, OPEN_SHIPMENT));

        rows(list).get(0).findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container).performClick();
        OutletSalesOrderShipmentDetailActivity confirm = Robolectric.buildActivity(OutletSalesOrderShipmentDetailActivity.class,
                shadowOf(shipments).getNextStartedActivity()).setup().get();
        assertEquals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.CONFIRM_SHIPMENT, confirm.getShipmentDetailMode());
        TestDevice.idle();
        shadowOf(confirm).clickMenuItem(R.id.menu_item_confirm_shipment);
        TestDevice.waitFor(() -> "PENDING_DELIVERY".equals(row("SELECT salesOrderShipmentStatus FROM OutletSalesOrderShipment WHERE uuid = '" + OPEN_SHIPMENT + "'").get("salesOrderShipmentStatus")));
        assertEquals("PENDING_DELIVERY", status("o-taitu"));
        assertEquals("PENDING_DELIVERY", status("o-piazza"));
        assertEquals(OutletSalesOrderShipmentListActivity.class.getName(), next(confirm).getComponent().getClassName());

        Intent deliverIntent = new Intent(RuntimeEnvironment.getApplication(), OutletSalesOrderShipmentDetailActivity.class);
        deliverIntent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID", OPEN_SHIPMENT);
        deliverIntent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_STATUS", "PENDING_DELIVERY");
        OutletSalesOrderShipmentDetailActivity deliver = Robolectric.buildActivity(OutletSalesOrderShipmentDetailActivity.class, deliverIntent).setup().get();
        deliver.findViewById(R.id.outlet_sales_order_shipment_detail_items_view_orders_label).performClick();
        OutletSalesOrderShipmentOrderListActivity orderList = Robolectric.buildActivity(OutletSalesOrderShipmentOrderListActivity.class,
                shadowOf(deliver).getNextStartedActivity()).setup().get();
        RecyclerView orders = orderList.findViewById(R.id.order_list_recycler_view);
        TestDevice.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        row(orders, "Taitu Cafe").findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container).performClick();
        SalesDetailActivity one = Robolectric.buildActivity(SalesDetailActivity.class, shadowOf(orderList).getNextStartedActivity()).setup().get();
        TestDevice.waitFor(() -> one.getToolbar().getMenu().findItem(R.id.order_detail_product_delivered) != null);
        shadowOf(one).clickMenuItem(R.id.order_detail_product_delivered);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_yes).performClick();
        assertEquals(OutletSalesOrderListActivity.class.getName(), next(one).getComponent().getClassName());
        assertEquals("DELIVERED", status("o-taitu"));
        assertEquals("PENDING_DELIVERY", status("o-piazza"));

        TestDevice.waitFor(() -> deliver.getToolbar().getMenu().findItem(R.id.menu_item_bulk_deliver_shipment) != null);
        shadowOf(deliver).clickMenuItem(R.id.menu_item_bulk_deliver_shipment);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_yes).performClick();
        Intent back = next(deliver);
        assertEquals("DELIVERED", status("o-piazza"));
        assertEquals("DELIVERED", row("SELECT salesOrderShipmentStatus FROM OutletSalesOrderShipment WHERE uuid = '" + OPEN_SHIPMENT + "'").get("salesOrderShipmentStatus"));
        assertEquals(Arrays.asList("o-piazza"), back.getStringArrayListExtra("INTENT_ALL_DELIVERABLE_ORDERS_DELIVERED"));

        OutletSalesOrderShipmentListActivity after = Robolectric.buildActivity(OutletSalesOrderShipmentListActivity.class, back).setup().get();
        TestDevice.idle();
        find(after.findViewById(R.id.coordinator_layout), after.getString(R.string.snack_bar_action_undo)).performClick();
        TestDevice.waitFor(() -> "PENDING_DELIVERY".equals(status("o-piazza")));
        assertEquals("DELIVERED", status("o-taitu"));
    }
}
