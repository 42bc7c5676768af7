/*
 * Shows one outlet as a tabbed screen with a floating add button that fans out into sale and stock
 * shortcuts. The detail tab is always shown; the sales, stock and survey tabs appear only when the
 * current user has the matching feature. onCreate reads the outlet UUID, lock flag, sales
 * structure path and status from the intent. It then builds the tabs and a feature list in the
 * same order and hands that list to OutletDetailsPagerAdapter, so tab positions and pages line up.
 * Tab taps and page swipes are mirrored onto each other through the listener callbacks. When the
 * screen is reached from sales creation or the survey editor, it shows a result snackbar with an
 * undo action and opens the matching tab.
 */
package com.sysatec.tangio.outlet.ui.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.sales.OutletSalesProductListActivity;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.ui.create.OutletSalesRecordStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.ui.create.SalesCreateActivity;
import com.sysatec.tangio.outlet.sales.ui.history.OutletSalesHistoryFragment;
import com.sysatec.tangio.outlet.stock.ui.StockReportProductListActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyFragment;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivity;
import com.sysatec.tangio.user.User;

import java.util.ArrayList;
import java.util.List;

public class OutletDetailsActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener, OutletDetailsTabDetailFragment.OutletDetailInterface, BaseView {
    private static final String LOG_TAG = OutletDetailsActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores the toolbar title, so onCreate can restore
     * it after recreation.
     */
    public static final String OUTLET_NAME_KEY = "outlet_name_key";
    @BindView(R.id.outlet_detail_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.outlet_detail_viewpager)
    ViewPager viewPager;

    @BindView(R.id.fab_add)
    FloatingActionButton addFab;

    @BindView(R.id.fab_sales_layout)
    LinearLayout saleFabLayout;

    @BindView(R.id.fab_stock_layout)
    LinearLayout stockFabLayout;

    @BindView(R.id.grey_shade_outlet_detail)
    FrameLayout greyShade;

    @BindView(R.id.fab_stock)
    FloatingActionButton stockFab;

    @BindView(R.id.fab_sales)
    FloatingActionButton saleFab;

    @BindView(R.id.outlet_detail_coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Whether the add button's menu is expanded; animateFab flips it and picks the open or close
     * animations from its current value.
     */
    private Boolean isFabOpen = false;
    /**
     * Passed on to the stock report and sales product list screens when their shortcut buttons are
     * tapped.
     */
    String outletSaleStructureGroupPath;
    String outletUuid = null;
    /**
     * Title shown in the toolbar; it is set through setToolBarTitle and survives recreation
     * through OUTLET_NAME_KEY.
     */
    String outletName = null;
    /**
     * Taken from the intent's lock extra; when true, the add button is hidden at the end of
     * onCreate.
     */
    private Boolean isLocked;
    private Animation rotate_forward;
    private Animation rotate_backward;
    private Animation fab_open;
    private Animation fab_close;

    /**
     * Null when the intent carries no status extra; onCreate then treats the outlet as ACTIVE.
     */
    private OutletStatusTypeEnum outletStatusEnum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlet_details_activity);
        ((TangioMobileApplication) getApplicationContext()).getApplicationComponent().inject(this);
        User user = TangioMobileApplication.getCurrentAppUser();

        // Without extras there is no outlet to show, so the screen closes at once and the return
        // stops the rest of onCreate from running.
        if (getIntent().getExtras() == null) {
            Log.d(LOG_TAG, "no extras passed to the activity!");
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        outletUuid = extras.getString("INTENT_OUTLET_UUID");
        // getBoolean yields false when the key is absent, so an outlet with no lock extra counts
        // as unlocked.
        isLocked = extras.getBoolean("selected_outlet_lock_type_key");

        if (outletUuid == null || outletUuid.isEmpty()) {
            Log.d(LOG_TAG, "UUID of the outlet is required!");
            finish();
            return;
        }
        outletSaleStructureGroupPath = extras.getString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH");

        // On recreation the title comes back from saved state; on a fresh start outletName stays
        // null until setToolBarTitle is called.
        if (savedInstanceState != null) {
            outletName = savedInstanceState.getString(OUTLET_NAME_KEY, "");
            setToolBarTitle(outletName);
        }

        TabLayout.Tab outletTabDetail = tabLayout.newTab().setText(getString(R.string.outlet_tab_detail));
        TabLayout.Tab outletTabSales = tabLayout.newTab().setText(getString(R.string.outlet_tab_sales));
        TabLayout.Tab outletTabStocks = tabLayout.newTab().setText(R.string.outlet_tab_stocks);
        TabLayout.Tab outletTabSurveys = tabLayout.newTab().setText(R.string.outlet_tab_surveys);

        // The detail tab is always first, matching page 0 of the adapter.
        tabLayout.addTab(outletTabDetail);

        // Records each optional tab in the order it is added. The adapter maps page n to
        // features.get(n - 1), so a tab added here without its feature at the same point would
        // shift every later page off its tab.
        List<ClientFeatureTypeEnum> features = new ArrayList<>();
        // Any of the three sales features opens one tab recorded as SALES. For example, a user
        // with SALES_ORDER and SURVEY gets tabs Detail, Sales, Surveys and features [SALES,
        // SURVEY].
        if (user.hasFeature(ClientFeatureTypeEnum.SALES) || user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER) || user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER)) {
            tabLayout.addTab(outletTabSales);
            features.add(ClientFeatureTypeEnum.SALES);
        }

        if (user.hasFeature(ClientFeatureTypeEnum.STOCK)) {
            tabLayout.addTab(outletTabStocks);
            features.add(ClientFeatureTypeEnum.STOCK);
        }

        if (user.hasFeature(ClientFeatureTypeEnum.SURVEY)) {
            tabLayout.addTab(outletTabSurveys);
            features.add(ClientFeatureTypeEnum.SURVEY);
        }


        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_backward);

        outletStatusEnum = (OutletStatusTypeEnum) getIntent().getSerializableExtra("outlet_status_key");

        // The activity's own handlers are set first; the status switch below replaces them for
        // closed or inactive outlets.
        stockFab.setOnClickListener(this);
        saleFab.setOnClickListener(this);

        // For a CLOSED outlet, both shortcut handlers become denial snackbars; for INACTIVE, only
        // the sale handler does. ACTIVE and any other value keep the handlers that route to
        // onClick.
        OutletStatusTypeEnum status = (outletStatusEnum != null ? outletStatusEnum : OutletStatusTypeEnum.ACTIVE);
        switch (status) {
            case CLOSED:
                stockFab.setOnClickListener(v ->
                {
                    Snackbar snackbar = Snackbar.make(tabLayout, R.string.outlet_stock_report_denial_dialog, Snackbar.LENGTH_LONG);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                });
                // falls through: a closed outlet also denies new sales
            case INACTIVE:
                saleFab.setOnClickListener(v ->
                {
                    Snackbar snackbar = Snackbar.make(tabLayout, R.string.outlet_new_sale_denial_dialog, Snackbar.LENGTH_LONG);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                });
                break;
        }

        // The adapter is held in a local final so the undo lambdas below can reach the fragments
        // it has instantiated.
        final OutletDetailsPagerAdapter adapter = new OutletDetailsPagerAdapter(getSupportFragmentManager(), outletUuid, features);
        viewPager.setAdapter(adapter);
        // Together with the tab listener, this keeps the pager and tab strip in step: a tab tap
        // moves the pager, and a swipe selects the tab at the same index.
        viewPager.setOnPageChangeListener(this); // activity (this) will handle the onPageSelected and onStateChanged
        tabLayout.setOnTabSelectedListener(this);  // activity (this) will handle the onTabSelected

        String extra = getIntent().getStringExtra("INTENT_SOURCE_CLASS");
        // INTENT_SOURCE_CLASS names the screen that launched this one; only returns from sales
        // creation and from the survey editor produce a snackbar.
        if (extra != null && extra.equals(SalesCreateActivity.class.getSimpleName())) {
            String message = getIntent().getExtras().getString("INTENT_OUTLET_SALES_SUCCESS_MESSAGE");
            // A missing message or SALES_CREATED gives the generic success text. The two invoice
            // statuses, matched case-insensitively, get their own text, and any other value is
            // shown exactly as passed.
            if (message != null && !message.equals(OutletSalesRecordStatusTypeEnum.SALES_CREATED.toString())) {
                if (message.equalsIgnoreCase(OutletSalesRecordStatusTypeEnum.SALES_CREATED_WITH_INVOICE.toString())) {
                    message = getString(R.string.sales_created_with_invoice_message);
                } else if (message.equalsIgnoreCase(OutletSalesRecordStatusTypeEnum.SALES_CREATED_WITHOUT_INVOICE.toString())) {
                    message = getString(R.string.sales_recorded_without_invoice_message);
                }
            } else {
                message = getString(R.string.sales_add_success_message);
            }

            String salesUuid = getIntent().getExtras().getString("INTENT_SALE_UUID");

            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
            // Undo is offered only without POS integration. It deletes the sale through the sales
            // tab's fragment and does nothing if that fragment was never instantiated or is not
            // attached.
            if (!user.hasFeature(ClientFeatureTypeEnum.POS_INTEGRATION)) {
                snackbar.setAction(R.string.snack_bar_action_undo, v ->
                {
                    OutletSalesHistoryFragment salesFragment = (OutletSalesHistoryFragment) adapter.getAddedFragment(ClientFeatureTypeEnum.SALES);
                    if (salesFragment != null && salesFragment.isAdded()) {
                        salesFragment.deleteSales(salesUuid);
                    }
                });
            }
            snackbar.show();

            // Selecting the tab moves the pager to the sales page through onTabSelected.
            outletTabSales.select();
            // Clearing the marker means a later onCreate that reads this same intent object skips
            // the snackbar.
            getIntent().putExtra("INTENT_SOURCE_CLASS", (String) null);
        } else if (extra != null && extra.equals(SurveyEditorActivity.class.getSimpleName())) {
            String surveyAddedMessage = getString(R.string.survey_add_success_message);
            String surveyResultUuid = getIntent().getExtras().getString("surveyResultUuid");

            Snackbar.make(coordinatorLayout, surveyAddedMessage, Snackbar.LENGTH_LONG).setAction(R.string.snack_bar_action_undo, v ->
            {
                // delete surveysResult
                OutletSurveyFragment surveyFragment = (OutletSurveyFragment) adapter.getAddedFragment(ClientFeatureTypeEnum.SURVEY);
                // The undo tap is ignored unless the survey tab's fragment has been instantiated
                // and is attached.
                if (surveyFragment != null && surveyFragment.isAdded()) {
                    surveyFragment.deleteSurveyResult(surveyResultUuid);
                    // After deleting, the screen restarts with the same intent, no longer marked as
                    // coming from the survey editor. The new instance therefore does not show the
                    // survey snackbar again.
                    finish();
                    getIntent().putExtra("INTENT_SOURCE_CLASS", (String) null);
                    startActivity(getIntent());
                }
            }).show();
            outletTabSurveys.select();
            getIntent().putExtra("INTENT_SOURCE_CLASS", (String) null);
        }

        // The toolbar's navigation arrow behaves like the back key, returning to the outlet list.
        getToolbar().setNavigationOnClickListener((v -> onBackPressed()));

        // The lock check and the feature check act on the add button independently; either one
        // alone is enough to hide it.
        hideFabWithProximity(isLocked, addFab);
        hideFabWithSaleAndOrStock();
    }

    /**
     * Hides each shortcut row whose features the user lacks. The add button itself is hidden when
     * neither sales nor stock is available, since its menu would otherwise be empty; for example,
     * a survey-only user sees no add button.
     */
    private void hideFabWithSaleAndOrStock() {
        User user = TangioMobileApplication.getCurrentAppUser();
        if (!(user.hasFeature(ClientFeatureTypeEnum.SALES) || user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER) || user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER))) {
            saleFabLayout.setVisibility(View.GONE);

        }
        if (!user.hasFeature(ClientFeatureTypeEnum.STOCK)) {
            stockFabLayout.setVisibility(View.GONE);
        }
        if (!(user.hasFeature(ClientFeatureTypeEnum.SALES) ||
                user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER) ||
                user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER) ||
                user.hasFeature(ClientFeatureTypeEnum.STOCK))) {
            addFab.hide();
        }
    }

    /**
     * Hides the add button only for a locked outlet; an unlocked outlet leaves its visibility as
     * it is.
     */
    private void hideFabWithProximity(boolean isLocked, FloatingActionButton addFab) {
        if (isLocked)
            addFab.hide();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position equals page index because the tabs and the adapter's pages come from the
        // same ordered feature list.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // When the tab is already selected, select() reports a reselection, which is ignored here,
        // so the pager is not moved again.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Toggles the add menu. Opening shows the grey shade, rotates the add button, animates in the
     * shortcut rows the user has features for and makes both shortcut buttons clickable; closing
     * reverses each step. Tapping the shade also lands here and closes the menu. The view argument
     * is never read, so onClick passes null.
     */
    @OnClick({R.id.fab_add, R.id.grey_shade_outlet_detail})
    public void animateFab(View view) {
        User user = TangioMobileApplication.getCurrentAppUser();

        if (isFabOpen) {
            isFabOpen = false;
            greyShade.setVisibility(View.GONE);
            addFab.startAnimation(rotate_backward);
            if (user.hasFeature(ClientFeatureTypeEnum.SALES) || user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER) || user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER)) {
                saleFabLayout.startAnimation(fab_close);
            }
            if (user.hasFeature(ClientFeatureTypeEnum.STOCK)) {
                stockFabLayout.startAnimation(fab_close);
            }
            saleFab.setClickable(false);
            stockFab.setClickable(false);

        } else {
            isFabOpen = true;
            greyShade.setVisibility(View.VISIBLE);
            addFab.startAnimation(rotate_forward);
            if (user.hasFeature(ClientFeatureTypeEnum.SALES) || user.hasFeature(ClientFeatureTypeEnum.SALES_ORDER) || user.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER)) {
                saleFabLayout.startAnimation(fab_open);
            }
            if (user.hasFeature(ClientFeatureTypeEnum.STOCK)) {
                stockFabLayout.startAnimation(fab_open);
            }
            saleFab.setClickable(true);
            stockFab.setClickable(true);
        }

    }

    @Override
    public void onClick(View view) {
        // Reached only through the default shortcut listeners, since the denial handlers for
        // closed or inactive outlets replace them. The menu is collapsed first so it is closed
        // when the user comes back, then the stock report or sales product list opens for this
        // outlet.
        if (view == stockFab) {
            animateFab(null);
            startActivity(StockReportProductListActivity.createActivityIntent(this, null, outletSaleStructureGroupPath, outletUuid));
        } else if (view == saleFab) {
            animateFab(null);
            startActivity(OutletSalesProductListActivity.createActivityIntent(this, null, outletUuid, outletSaleStructureGroupPath, null));
        }
    }

    @Override
    public void setToolBarTitle(String outletName) {
        this.setTitle(outletName);
        this.outletName = outletName;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(OutletDetailsActivity.this, OutletListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved even when null; Bundle.getString with a default then returns the empty string in
        // onCreate.
        outState.putString(OUTLET_NAME_KEY, outletName);
    }

    @Override
    public void showError(Throwable throwable) {
        // Logs the failure with its stack trace, then routes it through handleException with no
        // dismiss callback.
        Log.e(LOG_TAG, "Error: " + throwable.getMessage(), throwable);
        handleException(throwable, (Runnable) null);
    }

    @Override
    protected void handleException(Throwable throwable, Runnable onDismissError) {

        String message = getAlertMessage(throwable);

        // A null alert message means nothing is shown to the user; only the log line remains.
        if(message == null){
            return;
        }

        // The message is trimmed of surrounding whitespace before it is displayed.
        showErrorDialog(message.trim(), onDismissError);
    }

    @Override
    protected void showErrorDialog(String message, Runnable onDismissError) {
        Log.e(this.getClass().getName(), message);
        showDialog(getResources().getString(R.string.general_error_alert_title), message, onDismissError);
    }
}
