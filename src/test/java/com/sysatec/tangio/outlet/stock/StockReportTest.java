/*
 * Robolectric tests that drive the outlet stock report flow through its real screens: outlet
 * details and its stock button, the product list, the create and summary screens, the stock
 * history tab and the report detail. They also check the product's price lookup by sales structure
 * path. Every test runs on a device that setUp prepares, logs in and syncs, and that tearDown
 * stops. The helpers chain together: productList opens the list, touch and quantity change the
 * counts there, and report skips the list by passing a counted map straight to the create screen,
 * then returns the summary screen. Assertions read each screen's rendered text through
 * InventoryTest.screen, or the extras of the intent a screen fires, which InventoryTest.next
 * captures.
 */
package com.sysatec.tangio.outlet.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.outlet.stock.ui.StockReportProductListActivity;
import com.sysatec.tangio.outlet.stock.ui.create.CreateStockReportActivity;
import com.sysatec.tangio.outlet.stock.ui.detail.StockReportDetailActivity;
import com.sysatec.tangio.outlet.stock.ui.summary.StockReportSummaryActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.store.InventoryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StockReportTest {

    /**
     * Outlet uuid sent with every outlet intent; the sync test also expects it as the outlet of
     * the visit that is pushed.
     */
    static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    /**
     * Sales structure group path sent along with the outlet; Abay Cola is priced 16 under it.
     */
    static final String ARADA = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/bb8974c2-dda6-5487-83c2-a0ce16b13806/";
    /**
     * Shares its first two segments with ARADA but differs in the last, and Cola is priced 17
     * under it, so the price lookup must match the whole path.
     */
    static final String BOLE = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/6802520d-f4d1-5999-a7e8-cbb8564a1da7/";
    /**
     * Product uuids used as keys of the counted-quantity map that the screens pass on.
     */
    static final String COLA = "14605cd9-071e-5624-bd73-3a66e96adf24";
    static final String WATER = "96625850-e27b-5c5a-9de9-227223dd1bbb";

    @Before
    public void setUp() throws Exception {
        // The order is needed: prepare, then log in, then sync, so the outlets and products that
        // the tests fetch by uuid exist in the repository.
        TestDevice.prepare(0);
        TestDevice.login("abebe.kebede@example.com", "1111");
        TestDevice.sync(); // the sync that the app asks for after login: outlets, visits, sales
    }

    @After
    public void tearDown() {
        // Pairs with prepare in setUp, so each test gets its own device run.
        TestDevice.stop();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Every activity launch in this class goes through this helper, including launches from
        // intents captured by InventoryTest.next.
        return InventoryTest.start(cls, intent);
    }

    static Intent outletDetails() {
        // The path extra is what the product list prices against, which gives the 16.00 checked in
        // the first test.
        return new Intent(TangioMobileApplication.getContext(), OutletDetailsActivity.class)
                .putExtra("INTENT_OUTLET_UUID", TAITU).putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", ARADA);
    }

    /** Opens the product list from the outlet's stock button and waits for its rows. */
    static StockReportProductListActivity productList() throws Exception {
        OutletDetailsActivity outlet = start(OutletDetailsActivity.class, outletDetails());
        // Idles so the details screen settles before the clicks; fab_add comes first because it
        // opens the menu that holds fab_stock.
        TestDevice.idle();
        outlet.findViewById(R.id.fab_add).performClick();
        outlet.findViewById(R.id.fab_stock).performClick();
        // The stock click only fires an intent; the list activity is started from that captured
        // intent.
        StockReportProductListActivity products = start(StockReportProductListActivity.class, InventoryTest.next(outlet));
        // Waits for the Cola row, so callers can look rows up by product name at once.
        TestDevice.waitFor(() -> InventoryTest.screen(products).contains("Abay Cola 330ml"));
        return products;
    }

    static EditText quantity(Activity products, String product) {
        // Looks the row up again on every call, so callers get the edit text bound to that row
        // now; the second test fetches it again after idling.
        return InventoryTest.row(products.findViewById(R.id.product_list_recycler_view), product).findViewById(R.id.product_list_product_quantity_edit_view);
    }

    /** A finger's tap, or with hold a long press, at the centre of the product's row. */
    static void touch(RecyclerView list, String product, boolean hold) {
        View row = InventoryTest.row(list, product);
        // Row bounds are relative to the RecyclerView, so the centre is in the list's own
        // coordinates, and the events go to the list.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1000 ms passes the platform's default long-press timeout of 500 ms, which
        // resets the count; 50 ms stays well under it and counts as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 50));
        // The up event reuses the down time, so the two form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        TestDevice.idle();
    }

    /** Counts the products on the create screen, taps Done and answers the summary screen. */
    static StockReportSummaryActivity report(Map<String, Double> counted) throws Exception {
        Intent intent = new Intent(TangioMobileApplication.getContext(), CreateStockReportActivity.class)
                .putExtra("INTENT_OUTLET_UUID", TAITU).putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", ARADA)
                .putExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY", new HashMap<>(counted));
        TestDevice.feedLocation(9.03, 38.74);
        CreateStockReportActivity create = start(CreateStockReportActivity.class, intent);
        TestDevice.waitFor(() -> InventoryTest.screen(create).contains("Abay Cola 330ml"));
        // Seeing the outlet name shows the create screen resolved the outlet from the uuid extra.
        assertTrue(InventoryTest.screen(create), InventoryTest.screen(create).contains("Taitu Cafe"));
        shadowOf(create).clickMenuItem(R.id.stock_create_menu_item_done);
        Intent summary = InventoryTest.next(create);
        // Done on the create screen must lead to the summary; any other target fails here before
        // the summary is started.
        assertEquals(StockReportSummaryActivity.class.getName(), summary.getComponent().getClassName());
        StockReportSummaryActivity screen = start(StockReportSummaryActivity.class, summary);
        TestDevice.waitFor(() -> InventoryTest.screen(screen).contains("Abay Cola 330ml"));
        return screen;
    }

    @Test
    public void stockButtonListsProductsAtTheOutletsStructurePriceAndDoneCarriesTheCountedQuantities() throws Exception {
        StockReportProductListActivity products = productList();
        RecyclerView list = products.findViewById(R.id.product_list_recycler_view);
        View cola = InventoryTest.row(list, "Abay Cola 330ml");
        // Drops everything but digits, dots and commas, so a currency sign or label around the
        // price doesn't matter.
        assertEquals("16.00", ((TextView) cola.findViewById(R.id.product_list_product_price)).getText().toString().replaceAll("[^0-9.,]", ""));
        touch(list, "Abay Cola 330ml", false);
        touch(list, "Abay Cola 330ml", false);
        assertEquals("2", quantity(products, "Abay Cola 330ml").getText().toString());
        touch(list, "Abay Cola 330ml", true);
        // Two taps made 2; the long press resets the count to 0 rather than adding one.
        assertEquals("0", quantity(products, "Abay Cola 330ml").getText().toString());
        touch(list, "Abay Cola 330ml", false);
        touch(list, "Abay Cola 330ml", false);
        // Two more taps give 2, and reduce takes it to 1, the Cola value expected in the map.
        InventoryTest.row(list, "Abay Cola 330ml").findViewById(R.id.product_list_item_reduce_button).performClick();
        EditText water = quantity(products, "Entoto Natural Water 500ml");
        water.setText("1200");
        // Typed text counts only after the IME done action, so the Water value is set here.
        water.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestDevice.idle();

        shadowOf(products).clickMenuItem(R.id.product_list_toolbar_done_button);
        Intent create = InventoryTest.next(products);
        assertEquals(CreateStockReportActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(TAITU, create.getStringExtra("INTENT_OUTLET_UUID"));
        assertEquals(ARADA, create.getStringExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH"));
        Map<String, Double> expected = new HashMap<>();
        expected.put(COLA, 1.0);
        expected.put(WATER, 1200.0);
        // Only counted products appear in the map, as doubles keyed by product uuid.
        assertEquals(expected, create.getSerializableExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY"));
    }

    @Test
    public void productQuantityTakesEmptyInputAndThousandsWithDecimals() throws Exception {
        StockReportProductListActivity products = productList();
        EditText water = quantity(products, "Entoto Natural Water 500ml");
        water.setText("1234.5");
        water.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestDevice.idle();
        // Confirming the unchanged field a second time must keep 1234.5 as it is.
        water = quantity(products, "Entoto Natural Water 500ml");
        water.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestDevice.idle();
        EditText cola = quantity(products, "Abay Cola 330ml");
        // Cola starts at 0; clearing it and confirming must neither fail nor add a Cola entry,
        // since the map holds Water alone.
        cola.setText("");
        cola.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestDevice.idle();

        shadowOf(products).clickMenuItem(R.id.product_list_toolbar_done_button);
        Map<?, ?> quantities = (Map<?, ?>) InventoryTest.next(products).getSerializableExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY");
        // 1234.5 survives as it was typed, so values in the thousands keep their decimals.
        assertEquals(Collections.singletonMap(WATER, 1234.5), quantities);
    }

    @Test
    public void doneStoresVisitAndReportQueuesThemForPushAndShowsTheSummaryPerProduct() throws Exception {
        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        Outlet taitu = db.getByUuid(Outlet.class, TAITU);
        Product cola = db.getByUuid(Product.class, COLA);
        // Yesterday's visit holds a report counting 10 Cola and a direct sale of 5 Cola, which
        // serve as the previous stock and the purchases.
        Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        OutletVisit visit = new OutletVisit();
        visit.setOutlet(taitu);
        visit.setVisitedByUser(TangioMobileApplication.getCurrentAppUser());
        visit.setVisitStartDate(yesterday);
        visit.setVisitEndDate(yesterday);
        db.save(visit);
        OutletStockReport previous = new OutletStockReport();
        previous.setOutlet(taitu);
        previous.setOutletVisit(visit);
        previous.setClient(taitu.getClient());
        previous.setStockReportDate(yesterday);
        OutletStockReportItem counted = new OutletStockReportItem();
        counted.setProduct(cola);
        counted.setQuantity(10.0);
        counted.setOutletStockReport(previous);
        previous.setOutletStockReportItems(Collections.singletonList(counted));
        db.save(previous);
        OutletSales sale = new OutletSales();
        sale.setClient(taitu.getClient());
        sale.setOutlet(taitu);
        sale.setOutletVisit(visit);
        sale.setInvoiceDate(yesterday);
        sale.setOutletSalesType(OutletSalesTypeEnum.DIRECT_SALES);
        sale.setOutletSalesPaymentType(OutletSalesPaymentTypeEnum.values()[0]);
        OutletSalesItem bought = new OutletSalesItem();
        bought.setOutletSales(sale);
        bought.setProduct(cola);
        bought.setPrice(16.0);
        bought.setQuantity(5.0);
        sale.setOutletSalesItems(Collections.singletonList(bought));
        db.save(sale);

        Map<String, Double> count = new HashMap<>();
        count.put(COLA, 4.0);
        count.put(WATER, 1200.0);
        StockReportSummaryActivity summary = report(count);
        assertEquals(summary.getString(R.string.stock_report_add_success_message), ShadowToast.getTextOfLatestToast());
        // product, previous and current stock, purchases and sold, average, recommended ("-" for none)
        String shown = InventoryTest.screen(summary);
        // Sold is 10 + 5 − 4 = 11, the average is 5, and the recommendation is 5 − 4 = 1, because
        // the count is below the average.
        assertTrue(shown, shown.contains("Abay Cola 330ml\n10\n4\n5\n-\n-\n11\n5\n1\n"));
        // Water has no history, so every column but its count of 1200 shows "-".
        assertTrue(shown, shown.contains("Entoto Natural Water 500ml\n-\n1200\n-\n-\n-\n-\n-\n-\n"));

        List<OutletStockReport> reports = db.find(OutletStockReport.class,
                "SELECT * FROM OutletStockReport WHERE outletVisit <> ?", new String[]{visit.getUuid()});
        assertEquals(1, reports.size());
        assertEquals(2, reports.get(0).getOutletStockReportItems().size());
        TestDevice.sync();
        Map<String, Object> pushed = TestDevice.server().item("outletStockReport", reports.get(0).getUuid());
        assertEquals(2, ((List<?>) pushed.get("outletStockReportItems")).size());
        // After sync the server holds the report with both items, and its visit points to the
        // outlet, so the visit made by Done was pushed as well.
        assertEquals(TAITU, TestDevice.server().item("outletVisit", (String) pushed.get("outletVisit")).get("outlet"));

        // a recount of 8, above the average sale of 5 (7 sold), recommends no order
        shown = InventoryTest.screen(report(Collections.singletonMap(COLA, 8.0)));
        // Previous stays 10, not the 4 counted today; 10 + 5 − 8 = 7 sold, and 8 is above the
        // average of 5, so the recommendation shows "-".
        assertTrue(shown, shown.contains("Abay Cola 330ml\n10\n8\n5\n-\n-\n7\n5\n-\n"));
    }

    @Test
    public void stockHistoryTabListsTheReportAndItsDetailShowsTheCountedStock() throws Exception {
        report(Collections.singletonMap(COLA, 9.0));
        report(Collections.singletonMap(COLA, 8.0)); // a recount in the same visit
        // Both reports share one visit, so a recount doesn't open a new visit.
        assertEquals(Integer.valueOf(1), TangioMobileApplication.getRepositoryHelper().getAsInteger("SELECT COUNT(DISTINCT outletVisit) FROM OutletStockReport", new String[0]));

        OutletDetailsActivity outlet = start(OutletDetailsActivity.class, outletDetails());
        TabLayout tabs = outlet.findViewById(R.id.outlet_detail_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Finds the tab by its label text rather than its position.
            if (outlet.getString(R.string.outlet_tab_stocks).equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        TestDevice.waitFor(() -> outlet.findViewById(R.id.outlet_detail_stock_date) != null);
        View row = outlet.findViewById(R.id.outlet_detail_stock_date);
        // The history row shows today's date in year/month/day form.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), ((TextView) row).getText().toString());
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        StockReportDetailActivity detail = start(StockReportDetailActivity.class, InventoryTest.next(outlet));
        TestDevice.waitFor(() -> InventoryTest.screen(detail).contains("Abay Cola 330ml"));
        // The detail shows 8, the later recount, not the first count of 9.
        assertTrue(InventoryTest.screen(detail), InventoryTest.screen(detail).contains("Abay Cola 330ml\n8\n"));
    }

    @Test
    public void salesStructurePriceIsTheMostSpecificMatchingPathElseTheBasePrice() throws Exception {
        Product cola = TangioMobileApplication.getRepositoryHelper().getByUuid(Product.class, COLA);
        assertEquals(16.0, cola.getSalesStructurePrice(ARADA), 0.0);
        assertEquals(17.0, cola.getSalesStructurePrice(BOLE), 0.0);
        // A path that matches none of Cola's entries, and a null path, both fall back to the base
        // price of 15.
        assertEquals(15.0, cola.getSalesStructurePrice("/f3b99390-6dcf-50f4-8efd-76001676914f/"), 0.0);
        assertEquals(15.0, cola.getSalesStructurePrice(null), 0.0);
        // A product with no prices at all gives 0.
        assertEquals(0.0, new Product().getSalesStructurePrice(ARADA), 0.0);
    }
}
