/*
 * Drives the outlet sales screens end to end under Robolectric, with the server records held by
 * TestDevice. Every test begins with TestDevice.prepare(0), puts any extra records on the server,
 * logs in with a sync pass, then starts activities with start and follows the intents they fire
 * with next. The static helpers build the sale intent, read view text and force a RecyclerView
 * layout so that its rows exist to inspect. Assertions check what the screens show, what the local
 * RepositoryHelper holds and, after another TestDevice.sync, what the server received. tearDown
 * stops TestDevice and also the fiscal printer whenever a test started one.
 */
package com.sysatec.tangio.outlet.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDelivery;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoicePrinterDeviceTypeEnum;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.VoucherXml;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.outlet.sales.ui.create.SalesCreateActivity;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailActivity;
import com.sysatec.tangio.outlet.sales.ui.history.OutletSalesHistoryFragment;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.stubs.cnet.CnetFiscalPrinter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The jobs of the sales area, from the app's screens to the local database and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SalesTest {

    static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    /**
     * A slash-delimited path of sales structure group uuids, with a leading and a trailing slash;
     * it goes with TAITU into INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH.
     */
    static final String ARADA_PATH = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/bb8974c2-dda6-5487-83c2-a0ce16b13806/";
    static final String COLA = "14605cd9-071e-5624-bd73-3a66e96adf24";
    static final String PIAZZA = "9a019c72-769a-55fd-90c6-fee7499a60bb";
    static final String CLIENT = "f6a7b32d-26b2-5c3f-adb1-c7a564a0a6ba";
    static final String ABEBE = "bfa5f101-1592-5156-9bf3-3a31c31bd1b2";
    static final String HANA = "45f1f717-460e-58ae-bbb7-ef728a151df5";
    /**
     * The uuid of the clientFeature record that posFeature edits and that the test without POS
     * integration removes from the server.
     */
    static final String POS_FEATURE = "1b875381-40c5-547a-86cc-3c1cd5d3538f";
    static final String WATER = "96625850-e27b-5c5a-9de9-227223dd1bbb";

    /**
     * Only the direct sale test assigns this field, so in every other test it stays null and
     * tearDown skips stop().
     */
    private CnetFiscalPrinter printer;

    @After
    public void tearDown() {
        // The printer is stopped before TestDevice so that it does not keep watching the invoice
        // folder once the device state is torn down.
        if (printer != null) printer.stop();
        TestDevice.stop();
    }

    /** Logs in (abebe's client has the CNET POS integration) and runs the sync pass that the app asks for after login. */
    static void login(String email, String pin) throws Exception {
        // The sync runs straight after login so that the pulled catalogue, prices and features are
        // present before any screen is started.
        TestDevice.login(email, pin);
        TestDevice.sync();
    }

    /** Changes a value of the client's POS integration feature on the server. */
    static void posFeature(String key, String value) {
        // The server record and its nested featureValueMap are both copied into new HashMaps, so
        // the change is written back only through server().put and every other key stays as it
        // was.
        Map<String, Object> pos = new HashMap<>(TestDevice.server().item("clientFeature", POS_FEATURE));
        // The unchecked cast relies on featureValueMap being a String-keyed map; the class-level
        // SuppressWarnings covers it.
        Map<String, Object> values = new HashMap<>((Map<String, Object>) pos.get("featureValueMap"));
        values.put(key, value);
        pos.put("featureValueMap", values);
        TestDevice.server().put("clientFeature", pos);
    }

    /**
     * Opens the outlet details screen for TAITU in the ARADA_PATH group, the same pair that
     * createSaleIntent uses, and idles so the screen finishes loading before the caller touches
     * its views.
     */
    static OutletDetailsActivity outletDetails() {
        Intent details = new Intent(TangioMobileApplication.getContext(), OutletDetailsActivity.class);
        details.putExtra("INTENT_OUTLET_UUID", TAITU);
        details.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", ARADA_PATH);
        OutletDetailsActivity outlet = start(OutletDetailsActivity.class, details);
        TestDevice.idle();
        return outlet;
    }


    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and menus
        // exist when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Polls until the activity has started another one and returns that intent; the single-element
     * array exists only because a lambda cannot assign a local variable.
     */
    static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        TestDevice.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at a fixed 1000 x 5000 px so that the RecyclerView binds its
     * children without a window; only the rows that fit in those 5000 px are returned, not every
     * adapter item.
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
     * Builds the intent that the product list would send to SalesCreateActivity, so a test can
     * skip choosing products; the map is copied into a HashMap because the extra has to be
     * Serializable.
     */
    static Intent createSaleIntent(Map<String, Double> quantities) {
        Intent intent = new Intent(TangioMobileApplication.getContext(), SalesCreateActivity.class);
        intent.putExtra("INTENT_OUTLET_UUID", TAITU);
        intent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", ARADA_PATH);
        intent.putExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY", new HashMap<>(quantities));
        return intent;
    }

    @Test
    public void saleFabListsProductsAtTheOutletsStructurePriceAndDoneCarriesTheQuantities() throws Exception {
        // Fab clicks open the speed dial and then the sales entry, which has to lead to the
        // product list for this outlet.
        TestDevice.prepare(0);
        login("abebe.kebede@example.com", "1111");
        OutletDetailsActivity outlet = outletDetails();
        outlet.findViewById(R.id.fab_add).performClick();
        outlet.findViewById(R.id.fab_sales).performClick();
        Intent productsIntent = next(outlet);
        assertEquals(OutletSalesProductListActivity.class.getName(), productsIntent.getComponent().getClassName());

        OutletSalesProductListActivity products = start(OutletSalesProductListActivity.class, productsIntent);
        RecyclerView list = products.findViewById(R.id.product_list_recycler_view);
        // The adapter is filled after a load, so the test waits for at least one item before
        // laying out rows.
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String colaPrice = null;
        // Tapping the cola row on each of two passes should add one unit per tap, which the
        // quantities map checks as 2.0 below.
        for (int tap = 0; tap < 2; tap++) {
            for (View row : rows(list)) {
                if (((TextView) row.findViewById(R.id.product_list_product_name)).getText().toString().equals("Abay Cola 330ml")) {
                    colaPrice = ((TextView) row.findViewById(R.id.product_list_product_price)).getText().toString();
                    row.performClick();
                }
            }
        }
        // 16.00 is the cola price for the outlet's sales structure; the message argument shows the
        // actual text if the check fails.
        assertTrue(colaPrice, colaPrice.contains("16.00"));
        shadowOf(products).clickMenuItem(R.id.product_list_toolbar_done_button);
        Intent create = next(products);
        assertEquals(SalesCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(TAITU, create.getStringExtra("INTENT_OUTLET_UUID"));
        assertEquals(ARADA_PATH, create.getStringExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH"));
        Map<?, ?> quantities = (Map<?, ?>) create.getSerializableExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY");
        // Only the tapped product may be carried, so the map holds a single entry, COLA mapped to
        // 2.0.
        assertEquals(1, quantities.size());
        assertEquals(2.0, (Double) quantities.get(COLA), 0.0);
    }

    @Test
    public void directSaleShowsTotalsSavesAndGetsTheFiscalNumberFromTheCnetPrinter() throws Exception {
        TestDevice.prepare(0);
        login("abebe.kebede@example.com", "1111");
        // The printer is started on the folder the app writes vouchers to, so that it can answer
        // with a fiscal number before the sale finishes.
        printer = new CnetFiscalPrinter();
        printer.start(new File(Environment.getExternalStorageDirectory(), "com.sysatec.tangio/blob/invoice_file"));
        Map<String, Double> quantities = new HashMap<>();
        quantities.put(COLA, 2.0);
        quantities.put(WATER, 1.0);
        SalesCreateActivity create = start(SalesCreateActivity.class, createSaleIntent(quantities));
        // Totals are filled in after a background calculation, so the test polls until the total
        // text is not empty.
        TestDevice.waitFor(() -> text(create, R.id.sales_create_total_value).length() > 0);
        // cola 2 x 16 (Addis Ababa price) taxed 15% + 10%; water 1 x 10 zero rated
        assertEquals("32.00", text(create, R.id.sales_create_taxable_total));
        assertEquals("10.00", text(create, R.id.sales_create_non_taxable_total));
        assertEquals("50.00", text(create, R.id.sales_create_total_value));
        // Each tax row in the table layout is found by a tag equal to its tax name, which is why
        // the names must match the tax keys exactly.
        assertEquals("4.80", ((TextView) create.findViewById(R.id.sales_create_table_layout).findViewWithTag("VAT")).getText().toString());
        assertEquals("3.20", ((TextView) create.findViewById(R.id.sales_create_table_layout).findViewWithTag("Excise tax")).getText().toString());

        shadowOf(create).clickMenuItem(R.id.sales_create_toolbar_done_button);
        Intent back = next(create);
        assertEquals(OutletDetailsActivity.class.getName(), back.getComponent().getClassName());
        // This message is expected because the printer returned a fiscal number; the undo test
        // expects SALES_CREATED without POS integration and the cancel test expects
        // SALES_CREATED_WITHOUT_INVOICE.
        assertEquals("SALES_CREATED_WITH_INVOICE", back.getStringExtra("INTENT_OUTLET_SALES_SUCCESS_MESSAGE"));

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        OutletSales sale = db.getByUuid(OutletSales.class, back.getStringExtra("INTENT_SALE_UUID"));
        assertEquals(OutletSalesTypeEnum.DIRECT_SALES, sale.getOutletSalesType());
        assertEquals(TAITU, sale.getOutlet().getUuid());
        // A direct sale has to be attached to an outlet visit, and further down that visit has to
        // be closed with an end date.
        assertNotNull(sale.getOutletVisit());
        assertEquals(2, sale.getOutletSalesItems().size());
        OutletSalesInvoice invoice = db.get(OutletSalesInvoice.class,
                "SELECT * FROM OutletSalesInvoice WHERE outletSales = ?", new String[]{sale.getUuid()});
        assertNotNull(invoice.getReceiptNumber());
        // The receipt number stored on the invoice must be exactly the last fiscal number the
        // printer produced.
        assertEquals(printer.getLastFiscalNumber(), invoice.getReceiptNumber());
        assertEquals(OutletSalesInvoicePrinterDeviceTypeEnum.CNET, invoice.getDeviceType());
        assertNotNull(sale.getOutletVisit().getVisitEndDate());
        // Exactly one OutletSales push request has to be queued before the sync; the sync below is
        // what empties it to the server.
        assertEquals(Integer.valueOf(1), db.getAsInteger("SELECT COUNT(*) FROM SynchronizationPushRequestQueue WHERE entityName = 'OutletSales'", new String[0]));

        TestDevice.sync();
        // The pushed sale refers to its outlet by uuid and carries its two items inline, as the
        // next two assertions check.
        Map<String, Object> pushed = TestDevice.server().item("outletSales", sale.getUuid());
        assertEquals(TAITU, pushed.get("outlet"));
        assertEquals(2, ((List<?>) pushed.get("outletSalesItems")).size());
        assertEquals(invoice.getReceiptNumber(), TestDevice.server().item("outletSalesInvoice", invoice.getUuid()).get("receiptNumber"));
        assertNotNull(TestDevice.server().item("outletVisit", sale.getOutletVisit().getUuid()));

        // a second sale at the outlet after the sync ends on the outlet screen too, and is pushed in its visit
        SalesCreateActivity second = start(SalesCreateActivity.class, createSaleIntent(Collections.singletonMap(WATER, 3.0)));
        TestDevice.waitFor(() -> text(second, R.id.sales_create_total_value).length() > 0);
        shadowOf(second).clickMenuItem(R.id.sales_create_toolbar_done_button);
        back = next(second);
        assertEquals(OutletDetailsActivity.class.getName(), back.getComponent().getClassName());
        OutletSales secondSale = db.getByUuid(OutletSales.class, back.getStringExtra("INTENT_SALE_UUID"));
        TestDevice.sync();
        // The only line of the second sale has to arrive with quantity 3.0; the value is read as
        // Number because the server map may hold it as any numeric type.
        assertEquals(3.0, ((Number) ((Map<?, ?>) ((List<?>) TestDevice.server().item("outletSales", secondSale.getUuid())
                .get("outletSalesItems")).get(0)).get("quantity")).doubleValue(), 0.0);
        assertNotNull(TestDevice.server().item("outletVisit", secondSale.getOutletVisit().getUuid()));
    }

    @Test
    public void anOrderIsConfirmedAndTakesTheReceiptNumberTypedByTheUserWhenThePosIsAReceiptPad() throws Exception {
        TestDevice.prepare(0);
        // Switches the POS device to a receipt pad, where the user types the receipt number, and
        // sets the printing wait value before login so that the sync brings both changes.
        posFeature("invoice.printer.device.type", "RECEIPT_PAD");
        posFeature("invoice.printing.waiting.type", "300");
        login("abebe.kebede@example.com", "1111");
        Intent intent = createSaleIntent(Collections.singletonMap(COLA, 3.0));
        // Passing the ORDER type makes the create screen preselect it; the spinner is expected to
        // offer exactly two sale types.
        intent.putExtra(OutletSalesProductListFragment.SALES_TYPE_INTENT, OutletSalesTypeEnum.ORDER);
        SalesCreateActivity create = start(SalesCreateActivity.class, intent);
        TestDevice.waitFor(() -> text(create, R.id.sales_create_total_value).length() > 0);
        assertEquals(OutletSalesTypeEnum.ORDER, ((Spinner) create.findViewById(R.id.sales_create_type_spinner)).getSelectedItem());
        assertEquals(2, ((Spinner) create.findViewById(R.id.sales_create_type_spinner)).getCount());

        shadowOf(create).clickMenuItem(R.id.sales_create_toolbar_done_button);
        TestDevice.idle();
        // The first dialog asks for confirmation; only after yes does the receipt number dialog
        // appear, which the test waits for by its input box.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_yes).performClick();
        TestDevice.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.receipt_input_box) != null);
        Dialog receipt = ShadowDialog.getLatestDialog();
        receipt.findViewById(R.id.custom_alert_dialog_btn_continue).performClick();
        // With an empty input, continue must keep the dialog open; the number R-77 is then typed
        // and accepted.
        assertTrue("an empty number is not taken", receipt.isShowing());
        ((TextView) receipt.findViewById(R.id.receipt_input_box)).setText("R-77");
        receipt.findViewById(R.id.custom_alert_dialog_btn_continue).performClick();
        Intent back = next(create);
        assertEquals("SALES_CREATED_WITH_INVOICE", back.getStringExtra("INTENT_OUTLET_SALES_SUCCESS_MESSAGE"));

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        OutletSales order = db.getByUuid(OutletSales.class, back.getStringExtra("INTENT_SALE_UUID"));
        assertEquals(OutletSalesTypeEnum.ORDER, order.getOutletSalesType());
        // A new order starts in PENDING_ASSEMBLY, the status the store keeper's order list works
        // from in OrdersTest.
        assertEquals(OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY, order.getOutletSalesOrderStatusType());
        // The receipt number is polled with waitFor because the test does not assume it is written
        // by the time the next screen is started.
        TestDevice.waitFor(() -> "R-77".equals(db.getAsString("SELECT receiptNumber FROM OutletSalesInvoice WHERE outletSales = ?", new String[]{order.getUuid()})));
        assertEquals("RECEIPT_PAD", db.getAsString("SELECT deviceType FROM OutletSalesInvoice WHERE outletSales = ?", new String[]{order.getUuid()}));
    }

    /** A sale of the user on the server, with one line of cola. */
    static Map<String, Object> serverSale(String uuid, String outlet, long invoiceDate, double quantity) {
        Map<String, Object> line = new HashMap<>();
        // Derives the line uuid from the sale uuid so that each sale gets a distinct, repeatable
        // item uuid; for example 00000000-0000-4000-8000-000000000001 becomes
        // 00000000-1111-4000-8000-000000000001.
        line.put("uuid", uuid.replace("0000-4", "1111-4"));
        line.put("product", COLA);
        line.put("price", 16.0);
        line.put("quantity", quantity);
        Map<String, Double> rates = new HashMap<>();
        // The two rates add up to 25 percent, so a sale of quantity q totals 16 x q x 1.25, which
        // is 20 per unit.
        rates.put("VAT", 0.15);
        rates.put("Excise tax", 0.1);
        line.put("taxRateData", rates);
        Map<String, Object> sale = new HashMap<>();
        sale.put("uuid", uuid);
        sale.put("client", CLIENT);
        sale.put("outlet", outlet);
        // The same timestamp is used as invoice, creation and update date, so the list groups the
        // sale by the day given here.
        sale.put("invoiceDate", invoiceDate);
        sale.put("outletSalesType", "DIRECT_SALES");
        sale.put("outletSalesPaymentType", "CASH");
        sale.put("outletSalesItems", Collections.singletonList(line));
        // The record is created by ABEBE, the user who logs in below, so that the sale shows in
        // that user's own list.
        sale.put("createdByUser", ABEBE);
        sale.put("dateCreated", invoiceDate);
        sale.put("dateUpdated", invoiceDate);
        sale.put("version", 1);
        return sale;
    }

    @Test
    public void salesListShowsTheLast30DaysByDayWithTotalsSearchAndOpensTheDetail() throws Exception {
        TestDevice.prepare(0);
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        // each sale is 16 x quantity plus 25 % tax
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000001", TAITU, now, 1));
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000002", PIAZZA, now - day, 2));
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000003", TAITU, now - 10 * day, 3));
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000004", TAITU, now - 40 * day, 4));
        login("abebe.kebede@example.com", "1111");

        SalesListActivity list = start(SalesListActivity.class, new Intent(TangioMobileApplication.getContext(), SalesListActivity.class));
        RecyclerView rv = list.findViewById(R.id.sales_list_recycler_view);
        TestDevice.waitFor(() -> rv.getAdapter() != null);
        List<View> rows = rows(rv);
        // The 40-day-old sale falls outside the 30-day window, so only three of the four sales are
        // listed.
        assertEquals(3, rows.size());
        StringBuilder seen = new StringBuilder();
        for (View row : rows) {
            // A date category title is shown only on the first row of each day group; rows of a
            // group shown earlier add no title to the built string.
            seen.append(row.findViewById(R.id.sales_list_summary_item_date_category_wrapper).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.sales_list_summary_item_date_category_title)).getText() + ":" : "")
                    .append(((TextView) row.findViewById(R.id.sales_list_outlet_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.sales_list_price)).getText()).append(';');
        }
        assertEquals(OutletSalesDateCategoryTypeEnum.TODAY + ":Taitu Cafe 20.00;" + OutletSalesDateCategoryTypeEnum.YESTERDAY + ":Piazza Grocery 40.00;"
                + OutletSalesDateCategoryTypeEnum.PREVIOUS + ":Taitu Cafe 60.00;", seen.toString());
        // The daily label sums only today's sale, 20.00.
        assertEquals("20.00", text(list, R.id.sales_list_summary_daily_label));
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        // Month start is midnight of the first day of the current month; the 40.00 and 60.00 sales
        // count only when they are not before it, so near the start of a month the expected total
        // can be 20, 60 or 120.
        double monthTotal = 20 + (now - day >= month.getTimeInMillis() ? 40 : 0) + (now - 10 * day >= month.getTimeInMillis() ? 60 : 0);
        // The expected value uses the same #,##0.00 pattern as the label, so thousands separators
        // and two decimals match.
        assertEquals(new DecimalFormat("#,##0.00").format(monthTotal), text(list, R.id.sales_list_summary_monthly_label));
        // a sale that a sync pulls shows without a refresh gesture
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000005", TAITU, now, 5));
        TestDevice.sync();
        // The new sale has to appear through the sync alone, which is seen when a fourth row has
        // been laid out.
        TestDevice.waitFor(() -> rows(rv).size() == 4);

        SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.sales_list_action_search).getActionView();
        search.setQuery("Piazza", true);
        // Searching by outlet name leaves only the sale at the outlet named Piazza, which the
        // detail then shows.
        TestDevice.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        rows(rv).get(0).performClick();
        Intent detailIntent = next(list);
        SalesDetailActivity detail = start(SalesDetailActivity.class, detailIntent);
        TestDevice.waitFor(() -> text(detail, R.id.sales_detail_total_value).length() > 0);
        assertEquals("Piazza Grocery", text(detail, R.id.sales_detail_outlet_name_label));
        // Worked numbers for 2 units: taxable 2 x 16 = 32.00, VAT 4.80, nothing non-taxable, and
        // total 32 + 4.80 + 3.20 = 40.00.
        assertEquals("32.00", text(detail, R.id.sales_detail_taxable_total));
        assertEquals("0.00", text(detail, R.id.sales_detail_non_taxable_total));
        assertEquals("40.00", text(detail, R.id.sales_detail_total_value));
        assertEquals("4.80", ((TextView) detail.findViewById(R.id.sales_detail_table_layout).findViewWithTag("VAT")).getText().toString());
        assertTrue(text(detail, R.id.sales_detail_outlet_subtitle_label), text(detail, R.id.sales_detail_outlet_subtitle_label)
                .contains(OutletSalesTypeEnum.DIRECT_SALES.getLocalizedName()));
    }

    @Test
    public void outletSalesHistoryTabListsAllSalesOfTheOutletAndOpensTheDetail() throws Exception {
        TestDevice.prepare(0);
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        // Only the TAITU sales of today and of 40 days back belong to this outlet; the PIAZZA sale
        // must not be listed.
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000001", TAITU, now, 1));
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000002", PIAZZA, now - day, 2));
        TestDevice.server().put("outletSales", serverSale("00000000-0000-4000-8000-000000000004", TAITU, now - 40 * day, 4));
        login("abebe.kebede@example.com", "1111");
        OutletDetailsActivity outlet = outletDetails();
        ((ViewPager) outlet.findViewById(R.id.outlet_detail_viewpager)).setCurrentItem(1);
        TestDevice.idle();
        OutletSalesHistoryFragment history = null;
        for (Fragment f : outlet.getSupportFragmentManager().getFragments()) {
            if (f instanceof OutletSalesHistoryFragment) history = (OutletSalesHistoryFragment) f;
        }
        RecyclerView rv = history.getView().findViewById(R.id.outlet_list_recycler_view);
        TestDevice.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        List<View> rows = rows(rv);
        // Unlike the 30-day sales list, the history lists every sale of the outlet, so the
        // 40-day-old sale is present: 1 unit as 20.00, then 4 units as 80.00.
        assertEquals(2, rows.size());
        assertEquals("20.00", ((TextView) rows.get(0).findViewById(R.id.outlet_detail_sale_amount)).getText().toString());
        assertEquals("80.00", ((TextView) rows.get(1).findViewById(R.id.outlet_detail_sale_amount)).getText().toString());
        assertEquals(OutletSalesTypeEnum.DIRECT_SALES.getLocalizedName(), ((TextView) rows.get(0).findViewById(R.id.outlet_detail_sale_type)).getText().toString());
        rows.get(1).performClick();
        Intent detail = next(outlet);
        assertEquals(SalesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the older row has to open the detail of that very sale, and in SALES mode rather
        // than ORDER mode.
        assertEquals("00000000-0000-4000-8000-000000000004", detail.getStringExtra("INTENT_SALE_UUID"));
        assertEquals("SALES", detail.getStringExtra("SALES_DETAIL_MODE_INTENT"));
    }

    @Test
    public void deliveryPersonMarksAPendingOrderDeliveredAndTheDeliveryIsRecordedWithAVisitAndPushed() throws Exception {
        TestDevice.prepare(0);
        Map<String, Object> order = serverSale("00000000-0000-4000-8000-000000000005", TAITU, System.currentTimeMillis(), 2);
        order.put("outletSalesType", "ORDER");
        // The order is already pending delivery and linked to a shipment assigned to HANA, so that
        // user's login may mark it delivered.
        order.put("outletSalesOrderStatusType", "PENDING_DELIVERY");
        order.put("outletSalesOrderShipment", "00000000-0000-4000-8000-000000000006");
        Map<String, Object> shipment = new HashMap<>();
        shipment.put("uuid", "00000000-0000-4000-8000-000000000006");
        shipment.put("client", CLIENT);
        shipment.put("assignedToUser", HANA);
        shipment.put("salesOrderShipmentStatus", "PENDING_DELIVERY");
        shipment.put("dateUpdated", System.currentTimeMillis());
        TestDevice.server().put("outletSalesOrderShipment", shipment);
        TestDevice.server().put("outletSales", order);
        // This login is HANA's, the user assigned to the shipment above.
        login("hana.girma@example.com", "4444");
        Intent intent = new Intent(TangioMobileApplication.getContext(), SalesDetailActivity.class);
        intent.putExtra("INTENT_SALE_UUID", "00000000-0000-4000-8000-000000000005");
        intent.putExtra("SALES_DETAIL_MODE_INTENT", "ORDER");
        SalesDetailActivity detail = start(SalesDetailActivity.class, intent);
        // The delivered menu item is added after the order loads, so the test waits for it before
        // clicking.
        TestDevice.waitFor(() -> detail.getToolbar().getMenu().findItem(R.id.order_detail_product_delivered) != null);
        shadowOf(detail).clickMenuItem(R.id.order_detail_product_delivered);
        TestDevice.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_yes).performClick();
        Intent back = next(detail);
        // Marking the order delivered returns to the order list, not to the outlet screen.
        assertEquals(OutletSalesOrderListActivity.class.getName(), back.getComponent().getClassName());

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // The delivery record is polled because it is written after the screen has moved on.
        TestDevice.waitFor(() -> db.count(OutletSalesOrderDelivery.class) == 1);
        OutletSalesOrderDelivery delivery = db.findOne(OutletSalesOrderDelivery.class);
        assertEquals("00000000-0000-4000-8000-000000000005", delivery.getOutletSales().getUuid());
        // Delivering has to open and close a visit at the order's outlet, which ties the delivery
        // to TAITU and gives the visit an end date.
        assertEquals(TAITU, delivery.getOutletVisit().getOutlet().getUuid());
        assertNotNull(delivery.getOutletVisit().getVisitEndDate());
        assertEquals(OutletSalesOrderStatusTypeEnum.DELIVERED, db.getByUuid(OutletSales.class, delivery.getOutletSales().getUuid()).getOutletSalesOrderStatusType());
        TestDevice.sync();
        Map<String, Object> pushed = TestDevice.server().item("outletSalesOrderDelivery", delivery.getUuid());
        // The pushed delivery refers to its sale and its visit by uuid.
        assertEquals("00000000-0000-4000-8000-000000000005", pushed.get("outletSales"));
        assertEquals(delivery.getOutletVisit().getUuid(), pushed.get("outletVisit"));
    }

    @Test
    public void withoutAnAnswerFromTheCnetPrinterTheUserIsAskedAndCancelRecordsTheSaleWithoutInvoice() throws Exception {
        TestDevice.prepare(0);
        // No printer is started in this test, so the app gets no fiscal number and has to fall
        // back to asking the user.
        posFeature("invoice.printing.waiting.type", "300");
        login("abebe.kebede@example.com", "1111");
        SalesCreateActivity create = start(SalesCreateActivity.class, createSaleIntent(Collections.singletonMap(COLA, 2.0)));
        TestDevice.waitFor(() -> text(create, R.id.sales_create_total_value).length() > 0);
        shadowOf(create).clickMenuItem(R.id.sales_create_toolbar_done_button);
        // The receipt number dialog appears after the wait ends without an answer; the test waits
        // for both a dialog and its input box.
        TestDevice.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.receipt_input_box) != null);

        // the voucher is left for the printer: 2 x 16 with 15 % + 10 % tax
        File[] vouchers = new File(Environment.getExternalStorageDirectory(), "com.sysatec.tangio/blob/invoice_file").listFiles();
        // Exactly one voucher file has to be written for the single sale.
        assertEquals(1, vouchers.length);
        VoucherXml voucher = new XmlMapper().readValue(vouchers[0], VoucherXml.class);
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        OutletSalesInvoice invoice = db.get(OutletSalesInvoice.class, "SELECT * FROM OutletSalesInvoice", new String[0]);
        // The voucher code is the invoice uuid and the customer code is the outlet uuid, which
        // links the printed voucher to local records.
        assertEquals(invoice.getUuid(), voucher.getVoucher().getCode());
        assertEquals(TAITU, voucher.getVoucher().getCustomer().getCode());
        // Worked numbers: line total 2 x 16 = 32, tax 32 x 0.25 = 8, grand total 40.
        assertEquals(40.0, voucher.getVoucher().getGrandTotal(), 1e-9);
        assertEquals(32.0, voucher.getLineItems().get(0).getTotalAmount(), 1e-9);
        assertEquals(8.0, voucher.getLineItems().get(0).getTaxAmount(), 1e-9);
        // Nothing filled in the fiscal number, so it has to be absent or empty.
        assertEquals("", voucher.getFsNumber() == null ? "" : voucher.getFsNumber());

        // Cancelling the dialog still saves the sale but leaves the invoice without a receipt
        // number.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btn_cancel).performClick();
        Intent back = next(create);
        assertEquals("SALES_CREATED_WITHOUT_INVOICE", back.getStringExtra("INTENT_OUTLET_SALES_SUCCESS_MESSAGE"));
        assertEquals(invoice.getOutletSales().getUuid(), back.getStringExtra("INTENT_SALE_UUID"));
        assertEquals(null, db.getAsString("SELECT receiptNumber FROM OutletSalesInvoice", new String[0]));
    }

    @Test
    public void withoutPosIntegrationASaleEndsOnTheOutletWithAnUndoThatDeletesItAlsoOnTheServer() throws Exception {
        TestDevice.prepare(0);
        // Removing the POS feature from the server before login turns the POS integration off for
        // this user.
        TestDevice.server().remove("clientFeature", POS_FEATURE);
        login("abebe.kebede@example.com", "1111");
        SalesCreateActivity create = start(SalesCreateActivity.class, createSaleIntent(Collections.singletonMap(COLA, 1.0)));
        TestDevice.waitFor(() -> text(create, R.id.sales_create_total_value).length() > 0);
        shadowOf(create).clickMenuItem(R.id.sales_create_toolbar_done_button);
        Intent back = next(create);
        assertEquals("SALES_CREATED", back.getStringExtra("INTENT_OUTLET_SALES_SUCCESS_MESSAGE"));
        String uuid = back.getStringExtra("INTENT_SALE_UUID");
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        // Without POS integration no invoice row is created at all.
        assertEquals(0, db.count(OutletSalesInvoice.class));
        TestDevice.sync();
        assertNotNull(TestDevice.server().item("outletSales", uuid));

        // The returned intent is started as the outlet screen so that its snackbar with an undo
        // action is shown.
        OutletDetailsActivity outlet = start(OutletDetailsActivity.class, back);
        TestDevice.idle();
        // The undo action uses the snackbar_action id from the design support library.
        outlet.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Undo deletes the local sale, and the next sync has to remove it from the server too.
        TestDevice.waitFor(() -> db.getByUuid(OutletSales.class, uuid) == null);
        TestDevice.sync();
        assertEquals(null, TestDevice.server().item("outletSales", uuid));
    }
}
