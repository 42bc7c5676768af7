/*
 * Hosts the inventory screen: a ViewPager with two pages (stores and transactions) paired with a
 * TabLayout, fed by InventoryPagerAdapter. onCreate sets the layout first, then gives the pager
 * its adapter and ties the tabs to it. Tab selections move the pager, while the page callbacks do
 * nothing. Back navigation goes to the outlet list. Errors passed to showError are logged and,
 * when an alert message can be derived, shown in a dialog.
 */
package com.sysatec.tangio.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.store.ui.store.StoreListFragment;

public class InventoryActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, StoreListFragment.InventoryInterface, BaseView {

    private static final String LOG_TAG = "InventoryActivity";

    @BindView(R.id.store_list_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.inventory_viewpager)
    ViewPager viewPager;

    InventoryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout holds the tab layout and pager that the lines below configure, so it must be
        // set before they are used.
        setContentView(R.layout.inventory_activity);
        // The cast requires the application object to be a TangioMobileApplication, otherwise it
        // throws ClassCastException.
        TangioMobileApplication application = (TangioMobileApplication) getApplicationContext();

        application.getApplicationComponent().inject(this);
        pagerAdapter = new InventoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, so the
        // tabs read "Stores" and "Transactions".
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tapping a tab moves the pager to the matching page, for example tab 1 to the transaction
        // list.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not simply finished; OutletListActivity is
        // started, and FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of
        // it in the task.
        Intent intent = new Intent(this, OutletListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showError(Throwable e) {
        Log.e(LOG_TAG, "Error: " + e.getMessage(), e);
        // Errors from the view contract go through handleException without any retry action.
        handleException(e, null);
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void handleException(Throwable t, Runnable retry) {
        String alertMessage = getAlertMessage(t);
        // When getAlertMessage yields null, nothing is shown; otherwise the message is trimmed
        // before it is displayed.
        if (alertMessage != null) {
            showErrorDialog(alertMessage.trim(), retry);
        }
    }

    @Override
    protected void showErrorDialog(String message, Runnable retry) {

        Log.e(getClass().getName(), message);
        // The dialog title comes from the general error string resource, and the message and retry
        // action are passed through unchanged.
        showDialog(getResources().getString(R.string.general_error_alert_title), message, retry);
    }
}
