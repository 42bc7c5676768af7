package com.sysatec.tangio.outlet.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.SyncResult;
import android.os.Bundle;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice;
import com.sysatec.tangio.outlet.sales.ui.create.SalesCreateActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.stubs.cnet.CnetFiscalPrinter;
import com.sysatec.tangio.sync.SyncAdapter;
import com.sysatec.tangio.sync.SyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    static final String TAITU = "a3871368-8990-573b-aaaf-26872eeaa79d";
    static final String ARADA_PATH = "/894eabe5-2419-51a8-95be-34990f103710/76da7a1e-4774-571d-9b95-fd04f7f90417/bb8974c2-dda6-5487-83c2-a0ce16b13806/";
    static final String COLA = "14605cd9-071e-5624-bd73-3a66e96adf24";
    static final String WATER = "96625850-e27b-5c5a-9de9-227223dd1bbb";

    private CnetFiscalPrinter printer;

    @org.junit.Before
    public void logs() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @After
    public void tearDown() {
        if (printer != null) printer.stop();
        TestDevice.stop();
    }

    /** Logs in as abebe (client with CNET POS integration) and runs one sync pass, as the app does after login. */
    static void login() throws Exception {
        TestDevice.prepare(0);
        TestDevice.login("abebe.kebede@example.com", "1111");
        sync();
    }

    /** Runs one sync pass as the sync framework would: through the adapter that SyncService creates. */
    static void sync() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        Field f = SyncService.class.getDeclaredField("syncAdapter");
        f.setAccessible(true);
        Account account = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.sysatec.tangio.sync.account")[0];
        ((SyncAdapter) f.get(service)).onPerformSync(account, new Bundle(), "com.sysatec.tangio.sync.provider", null, new SyncResult());
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        TestDevice.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static Intent createSaleIntent(Map<String, Double> quantities) {
        Intent intent = new Intent(TangioMobileApplication.getContext(), SalesCreateActivity.class);
        intent.putExtra("INTENT_OUTLET_UUID", TAITU);
        intent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", ARADA_PATH);
        intent.putExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY", new HashMap<>(quantities));
        return intent;
    }

    @Test
    public void saleFabListsProductsAtTheOutletsStructurePriceAndDoneCarriesTheQuantities() throws Exception {
        login();
        Intent details = new Intent(TangioMobileApplication.getContext(), OutletDetailsActivity.class);
        details.putExtra("INTENT_OUTLET_UUID", TAITU);
        details.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", ARADA_PATH);
        OutletDetailsActivity outlet = start(OutletDetailsActivity.class, details);
        TestDevice.idle();
        outlet.findViewById(R.id.fab_add).performClick();
        outlet.findViewById(R.id.fab_sales).performClick();
        Intent productsIntent = next(outlet);
        assertEquals(OutletSalesProductListActivity.class.getName(), productsIntent.getComponent().getClassName());

        OutletSalesProductListActivity products = start(OutletSalesProductListActivity.class, productsIntent);
        RecyclerView list = products.findViewById(R.id.product_list_recycler_view);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String colaPrice = null;
        for (View row : rows(list)) {
            String name = ((TextView) row.findViewById(R.id.product_list_product_name)).getText().toString();
            if (name.equals("Abay Cola 330ml")) {
                colaPrice = ((TextView) row.findViewById(R.id.product_list_product_price)).getText().toString();
                row.performClick();
                row.performClick();
            }
        }
        assertTrue(colaPrice, colaPrice.contains("16.00"));
        shadowOf(products).clickMenuItem(R.id.product_list_toolbar_done_button);
        Intent create = next(products);
        assertEquals(SalesCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(TAITU, create.getStringExtra("INTENT_OUTLET_UUID"));
        assertEquals(ARADA_PATH, create.getStringExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH"));
        Map<?, ?> quantities = (Map<?, ?>) create.getSerializableExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY");
        assertEquals(1, quantities.size());
        assertEquals(2.0, (Double) quantities.get(COLA), 0.0);
    }

    @Test
    public void directSaleShowsTotalsSavesAndGetsTheFiscalNumberFromTheCnetPrinter() throws Exception {
        login();
        printer = new CnetFiscalPrinter();
        printer.start(new File(Environment.getExternalStorageDirectory(), "com.sysatec.tangio/blob/invoice_file"));
        Map<String, Double> quantities = new HashMap<>();
        quantities.put(COLA, 2.0);
        quantities.put(WATER, 1.0);
        SalesCreateActivity create = start(SalesCreateActivity.class, createSaleIntent(quantities));
        TestDevice.waitFor(() -> text(create, R.id.sales_create_total_value).length() > 0);
        // cola 2 x 16 (Addis Ababa price) taxed 15% + 10%; water 1 x 10 zero rated
        assertEquals("32.00", text(create, R.id.sales_create_taxable_total));
        assertEquals("10.00", text(create, R.id.sales_create_non_taxable_total));
        assertEquals("50.00", text(create, R.id.sales_create_total_value));
        assertEquals("4.80", ((TextView) create.findViewById(R.id.sales_create_table_layout).findViewWithTag("VAT")).getText().toString());
        assertEquals("3.20", ((TextView) create.findViewById(R.id.sales_create_table_layout).findViewWithTag("Excise tax")).getText().toString());

        shadowOf(create).clickMenuItem(R.id.sales_create_toolbar_done_button);
        Intent back = next(create);
        assertEquals(OutletDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("SALES_CREATED_WITH_INVOICE", back.getStringExtra("INTENT_OUTLET_SALES_SUCCESS_MESSAGE"));

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        OutletSales sale = db.getByUuid(OutletSales.class, back.getStringExtra("INTENT_SALE_UUID"));
        assertEquals(OutletSalesTypeEnum.DIRECT_SALES, sale.getOutletSalesType());
        assertEquals(TAITU, sale.getOutlet().getUuid());
        assertNotNull(sale.getOutletVisit());
        assertEquals(2, sale.getOutletSalesItems().size());
        OutletSalesInvoice invoice = db.get(OutletSalesInvoice.class,
                "SELECT * FROM OutletSalesInvoice WHERE outletSales = ?", new String[]{sale.getUuid()});
        assertEquals(printer.getLastFiscalNumber(), invoice.getReceiptNumber());
        assertNotNull(invoice.getReceiptNumber());
    }
}
