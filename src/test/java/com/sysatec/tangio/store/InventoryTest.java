/*
 * Exercises the inventory screens under Robolectric: each test logs in with the store manager
 * account and syncs, then drives the current stock, goods receipt, adjustment and opening balance
 * screens for two stores. Screens are read as text through screen, which lists every visible
 * TextView one per line, so assertions match runs of lines such as a product, its quantity and its
 * unit. Each saved transaction is checked in the local database, on the server after
 * TestDevice.sync, and in the Transactions tab with its detail screen. Robolectric records started
 * activities without running them, so the helpers hand each intent on with next and start the next
 * screen themselves.
 */
package com.sysatec.tangio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.TestDevice;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.store.adjustment.StoreAdjustment;
import com.sysatec.tangio.store.adjustment.ui.StoreAdjustmentActivity;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockActivity;
import com.sysatec.tangio.store.goodreceipt.StoreGoodReceipt;
import com.sysatec.tangio.store.goodreceipt.ui.StoreGoodReceiptActivity;
import com.sysatec.tangio.store.openingbalance.StoreOpeningBalance;
import com.sysatec.tangio.store.openingbalance.ui.StoreOpeningBalanceActivity;
import com.sysatec.tangio.store.ui.InventoryActivity;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    /**
     * Store uuids: a warehouse that holds stock after the setup sync, and a van for which an
     * opening balance is still offered.
     */
    static final String WAREHOUSE = "2c7ca015-ce1b-53c3-becc-87a18b81c47c";
    static final String VAN = "dcf85f3b-ebb4-57c7-a30a-beabe41dc324";

    /**
     * Home intent from the store manager's login; the first test builds the inventory screen from
     * it.
     */
    private Intent home;

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare(0);
        home = TestDevice.login("yonas.bekele@example.com", "5555");
        TestDevice.sync(); // the sync that the app asks for after login: stores' transactions and balances

    }

    @After
    public void tearDown() {
        TestDevice.stop();
    }

    /**
     * Creates, starts and resumes the activity for the intent through setup and returns it.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the activity has started another one and returns that intent. Robolectric hands
     * out each started intent only once, so a second call waits for a later start.
     */
    public static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        TestDevice.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the visible views, one a line. */
    public static String screen(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE contributes nothing, its children included, so hidden parts
        // of a screen never match an assertion.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A RecyclerView is laid out first so that its rows are children to walk; the returned
        // list is not needed here.
        if (view instanceof RecyclerView) rows((RecyclerView) view);
        // Each TextView, EditText fields included, adds its text and a newline, so a stock row
        // reads product, then quantity, then unit.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String screen(Activity activity) {
        // Starts from the window's decor view, so the toolbar and every content view of the
        // activity are included.
        return screen(activity.getWindow().getDecorView());
    }

    public static RecyclerView rows(RecyclerView list) {
        // Measures the list at exactly 1000 by 5000 pixels and lays it out, so the adapter binds
        // as many rows as fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** The row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        // Only bound children are searched, so a row beyond the 5000-pixel layout height would not
        // be found.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screen(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message includes the list's visible text to show what was there instead.
        throw new AssertionError(text + " not in " + screen(list));
    }

    /** Types the quantity of the product on a transaction screen and confirms it with Done. */
    static void type(Activity activity, String product, String quantity) {
        RecyclerView list = activity.findViewById(R.id.transaction_list_recycler_view);
        EditText field = row(list, product).findViewById(R.id.st_list_item_product_quantity_edit_view);
        field.setText(quantity);
        // The Done keyboard action commits the typed quantity to its row, and idle lets that
        // change settle before the next step.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestDevice.idle();
    }

    static Intent currentStock(String store) {
        // The store uuid goes in the intent.store.uuid extra, the same key the store list's click
        // is checked to set.
        return new Intent(TangioMobileApplication.getContext(), CurrentStockActivity.class).putExtra("intent.store.uuid", store);
    }

    /** Opens a transaction screen from the current stock menu and waits for its product rows. */
    static <T extends Activity> T open(Class<T> cls, String store, int menuItem) throws Exception {
        CurrentStockActivity stock = start(CurrentStockActivity.class, currentStock(store));
        TestDevice.idle();
        // The stock screen's menu is the way into each transaction screen; the intent it starts is
        // launched here, and the screen is returned once the first product row appears.
        shadowOf(stock).clickMenuItem(menuItem);
        T screen = start(cls, next(stock));
        TestDevice.waitFor(() -> screen(screen).contains("Abay Cola 330ml"));
        return screen;
    }

    /** Answers the current stock screen that a saved transaction goes back to. */
    static Intent back(Activity activity) throws Exception {
        // After saving, a transaction screen starts the current stock screen and finishes itself;
        // the returned intent lets the caller build that stock screen.
        Intent back = next(activity);
        assertEquals(CurrentStockActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return back;
    }


    /** Opens the Transactions tab of the inventory screen, taps the row with the title and answers the detail. */
    static TransactionDetailActivity detail(String title) throws Exception {
        // Page 1 of the view pager is the Transactions tab. The title may span lines, as with a
        // type line followed by a store line, because row matches against the row's joined text.
        InventoryActivity inventory = start(InventoryActivity.class, new Intent(TangioMobileApplication.getContext(), InventoryActivity.class));
        ((ViewPager) inventory.findViewById(R.id.inventory_viewpager)).setCurrentItem(1);
        TestDevice.waitFor(() -> screen(inventory).contains(title));
        RecyclerView list = inventory.findViewById(R.id.transaction_list_recycler_view);
        row(list, title).performClick();
        TransactionDetailActivity detail = start(TransactionDetailActivity.class, next(inventory));
        TestDevice.waitFor(() -> screen(detail).contains("Abay Cola 330ml"));
        return detail;
    }

    @Test
    public void storeManagerLoginOpensInventoryWithStoresAndTransactionsTabs() throws Exception {
        assertEquals(InventoryActivity.class.getName(), home.getComponent().getClassName());
        InventoryActivity inventory = start(InventoryActivity.class, home);
        // The store list shows each store's name with its area on the next line.
        TestDevice.waitFor(() -> screen(inventory).contains("Van AA-01"));
        String stores = screen(inventory);
        assertTrue(stores, stores.contains("Addis Ababa Main Warehouse\nAddis Ababa\n"));
        assertTrue(stores, stores.contains("Van AA-01\nArada\n"));

        // Tapping a store opens its current stock and passes the store's uuid and name as extras.
        row(inventory.findViewById(R.id.store_list_recycler_view), "Van AA-01").performClick();
        Intent stock = next(inventory);
        assertEquals(CurrentStockActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(VAN, stock.getStringExtra("intent.store.uuid"));
        assertEquals("Van AA-01", stock.getStringExtra("intent.store.name"));

        ((ViewPager) inventory.findViewById(R.id.inventory_viewpager)).setCurrentItem(1);
        TestDevice.waitFor(() -> screen(inventory).contains("Opening Balance"));
        // The Transactions tab already lists the warehouse's opening balance from the setup sync.
        assertTrue(screen(inventory), screen(inventory).contains("Opening Balance\nAddis Ababa Main Warehouse\n"));
    }

    @Test
    public void goodsReceiptIsStoredPushedListedAndTheSyncedCurrentStockShowsTheNewBalance() throws Exception {
        CurrentStockActivity before = start(CurrentStockActivity.class, currentStock(WAREHOUSE));
        TestDevice.waitFor(() -> screen(before).contains("Abay Cola 330ml"));
        // After the setup sync the warehouse holds 480 of the first product.
        assertTrue(screen(before), screen(before).contains("Abay Cola 330ml\n480.0\nBottle"));

        StoreGoodReceiptActivity receipt = open(StoreGoodReceiptActivity.class, WAREHOUSE, R.id.current_stock_menu_good_receipt);
        // Receiving 1200 saves one receipt holding one item of 1200.0.
        type(receipt, "Abay Cola 330ml", "1200");
        shadowOf(receipt).clickMenuItem(R.id.create_good_receipt);
        Intent back = back(receipt);

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        List<StoreGoodReceipt> receipts = db.find(StoreGoodReceipt.class, "SELECT * FROM StoreGoodReceipt", new String[0]);
        assertEquals(1, receipts.size());
        assertEquals(1, receipts.get(0).getStoreGoodReceiptItems().size());
        assertEquals(1200.0, receipts.get(0).getStoreGoodReceiptItems().get(0).getQuantity(), 0.0);

        // The receipt reaches the server only at this sync. Afterwards the stock screen shows 480
        // + 1200 = 1680.0, and the creation toast appears when the stock screen is built from the
        // intent the receipt screen started.
        TestDevice.sync();
        Map<String, Object> pushed = TestDevice.server().item("storeGoodReceipt", receipts.get(0).getUuid());
        assertEquals(WAREHOUSE, pushed.get("store"));
        CurrentStockActivity after = start(CurrentStockActivity.class, back);
        assertEquals(after.getString(R.string.store_goods_receipt_create_success_message), ShadowToast.getTextOfLatestToast());
        TestDevice.waitFor(() -> screen(after).contains("Abay Cola 330ml\n1680.0\nBottle"));

        TransactionDetailActivity detail = detail("Goods Receipt");

        // The detail lists each item as product, unit, then quantity, an order unlike the stock
        // screen's product, quantity, unit.
        assertTrue(screen(detail), screen(detail).contains("Abay Cola 330ml\nBottle\n1200.0"));
    }

    @Test
    public void adjustmentWithSignedQuantitiesAndReasonIsStoredPushedAndListedWithItsDetail() throws Exception {
        StoreAdjustmentActivity adjustment = open(StoreAdjustmentActivity.class, WAREHOUSE, R.id.current_stock_menu_adjustment);
        // The adjustment screen shows the current 480 for the product before anything is typed.
        assertTrue(screen(adjustment), screen(adjustment).contains("Abay Cola 330ml\n480"));
        // Signed quantities are accepted: -3 for one product and 2 for another, both kept as
        // items.
        type(adjustment, "Abay Cola 330ml", "-3");
        type(adjustment, "Sheger Crisps 50g", "2");
        shadowOf(adjustment).clickMenuItem(R.id.create_adjustment);
        TestDevice.idle();
        // Saving first asks for a reason in a dialog. Submitting it empty only shows the error
        // line; the adjustment is saved once text has been entered.
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.adjustment_submit_button_id).performClick();
        assertEquals(View.VISIBLE, reason.findViewById(R.id.adjustment_reason_error_id).getVisibility());
        ((EditText) reason.findViewById(R.id.adjustment_reason_area_edit_text_id)).setText("Broken bottles");
        reason.findViewById(R.id.adjustment_submit_button_id).performClick();
        back(adjustment);

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        List<StoreAdjustment> adjustments = db.find(StoreAdjustment.class, "SELECT * FROM StoreAdjustment", new String[0]);
        assertEquals(1, adjustments.size());
        assertEquals("Broken bottles", adjustments.get(0).getReason());
        assertEquals(2, adjustments.get(0).getStoreAdjustmentItems().size());

        TransactionDetailActivity detail = detail("Adjustment");
        String shown = screen(detail);
        // The detail shows who made the adjustment, the reason, and each item with its sign.
        assertTrue(shown, shown.contains("Done by\nYonas Bekele\n"));
        assertTrue(shown, shown.contains("Broken bottles"));
        assertTrue(shown, shown.contains("Abay Cola 330ml\nBottle\n-3.0"));
        assertTrue(shown, shown.contains("Sheger Crisps 50g\nPack\n2.0"));

        // At the next sync the adjustment is pushed with its reason and both items.
        TestDevice.sync();
        Map<String, Object> pushed = TestDevice.server().item("storeAdjustment", adjustments.get(0).getUuid());
        assertEquals("Broken bottles", pushed.get("reason"));
        assertEquals(2, ((List<?>) pushed.get("storeAdjustmentItems")).size());
    }

    @Test
    public void openingBalanceIsStoredPushedMarksTheStoreAndIsOfferedOnlyOnce() throws Exception {
        CurrentStockActivity van = start(CurrentStockActivity.class, currentStock(VAN));
        TestDevice.idle();
        // The van has no opening balance yet, so the menu offers one.
        assertTrue(shadowOf(van).getOptionsMenu().findItem(R.id.current_stock_menu_opening_balance).isVisible());

        StoreOpeningBalanceActivity balance = open(StoreOpeningBalanceActivity.class, VAN, R.id.current_stock_menu_opening_balance);
        type(balance, "Abay Cola 330ml", "48");
        shadowOf(balance).clickMenuItem(R.id.create_opening_balance);
        back(balance);

        RepositoryHelper db = TangioMobileApplication.getRepositoryHelper();
        List<StoreOpeningBalance> balances = db.find(StoreOpeningBalance.class, "SELECT * FROM StoreOpeningBalance WHERE store = ?", new String[]{VAN});
        assertEquals(1, balances.size());
        // Saving marks the store itself with isOpeningBalanceSet locally, and the sync pushes that
        // flag along with the balance.
        assertTrue(db.getByUuid(Store.class, VAN).getIsOpeningBalanceSet());

        TestDevice.sync();
        assertEquals(VAN, TestDevice.server().item("storeOpeningBalance", balances.get(0).getUuid()).get("store"));
        assertEquals(Boolean.TRUE, TestDevice.server().item("store", VAN).get("isOpeningBalanceSet"));
        CurrentStockActivity after = start(CurrentStockActivity.class, currentStock(VAN));
        TestDevice.waitFor(() -> screen(after).contains("Abay Cola 330ml\n48.0\nBottle"));
        // With the flag set the menu item is hidden, so a store's opening balance is offered only
        // once.
        assertFalse(shadowOf(after).getOptionsMenu().findItem(R.id.current_stock_menu_opening_balance).isVisible());
        // The two-line title picks the van's row rather than the warehouse's opening balance from
        // setup.
        TransactionDetailActivity detail = detail("Opening Balance\nVan AA-01");
        assertTrue(screen(detail), screen(detail).contains("Abay Cola 330ml\nBottle\n48.0"));
    }

    @Test
    public void transactionQuantityTakesEmptyInputAndThousandsAndNothingCountedIsRefused() throws Exception {
        StoreGoodReceiptActivity empty = open(StoreGoodReceiptActivity.class, WAREHOUSE, R.id.current_stock_menu_good_receipt);
        // Saving with no quantities typed saves nothing: the receipt screen starts itself again,
        // and the new instance shows the create-error toast.
        shadowOf(empty).clickMenuItem(R.id.create_good_receipt);
        Intent again = next(empty);
        assertEquals(StoreGoodReceiptActivity.class.getName(), again.getComponent().getClassName());
        StoreGoodReceiptActivity receipt = start(StoreGoodReceiptActivity.class, again);
        assertEquals(receipt.getString(R.string.store_transaction_create_error_message), ShadowToast.getTextOfLatestToast());
        TestDevice.waitFor(() -> screen(receipt).contains("Abay Cola 330ml"));

        type(receipt, "Abay Cola 330ml", "");
        EditText field = row(receipt.findViewById(R.id.transaction_list_recycler_view), "Abay Cola 330ml").findViewById(R.id.st_list_item_product_quantity_edit_view);
        // Typing 1234.5 and then moving focus away makes the field show 1234, while the quantity
        // saved below stays 1234.5.
        field.setText("1234.5");
        field.requestFocus();
        field.clearFocus();
        assertEquals("1234", field.getText().toString());
        // An empty quantity is accepted without an error and leaves that product out of the
        // receipt.
        type(receipt, "Sheger Crisps 50g", "");
        shadowOf(receipt).clickMenuItem(R.id.create_good_receipt);
        back(receipt);
        List<StoreGoodReceipt> receipts = TangioMobileApplication.getRepositoryHelper().find(StoreGoodReceipt.class, "SELECT * FROM StoreGoodReceipt", new String[0]);
        // Only the product with a quantity is saved, giving one item of 1234.5.
        assertEquals(1, receipts.get(0).getStoreGoodReceiptItems().size());
        assertEquals(1234.5, receipts.get(0).getStoreGoodReceiptItems().get(0).getQuantity(), 0.0);
    }
}
