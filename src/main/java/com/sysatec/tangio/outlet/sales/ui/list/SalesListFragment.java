/*
 * Shows a pull-to-refresh list of sale summaries plus daily and monthly totals, driven by
 * SalesListPresenter. Loads start when the view is created, on swipe refresh, when a local
 * sales-updated broadcast arrives, and when the search text changes or the search closes. The
 * presenter answers with setData then showContent, or with showError. The broadcast receiver is
 * registered in onViewCreated and removed in onDestroyView, so at most one is registered at a
 * time.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.outlet.sales.OutletSalesListSummary;
import com.sysatec.tangio.outlet.sales.OutletSalesListSummaryItemDTO;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailActivity;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class SalesListFragment extends BaseLceFragment<SwipeRefreshLayout, OutletSalesListSummary, SalesListView, SalesListPresenter>
        implements SalesListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced by a new adapter on every setData.
     */
    private SalesListAdapter salesListAdapter;

    /**
     * Null whenever no receiver is registered, so it also serves as the registration flag.
     */
    private BroadcastReceiver outletUpdatedBroadcastReceiver;

    @BindView(R.id.sales_list_recycler_view)
    RecyclerView salesListView;

    /**
     * Filled through injectDependencies and handed out by createPresenter.
     */
    @Inject
    SalesListPresenter mSalesListPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.sales_list_fragment;
    }

    @Override
    protected void injectDependencies() {
        // Sets mSalesListPresenter; createPresenter returns that field, so injection has to happen
        // before the presenter is created.
        getApplicationComponent().inject(this);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return getAlertMessage(e);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this flag onCreateOptionsMenu is not called, so the search action would not
        // appear.
        setHasOptionsMenu(true);

        contentView.setOnRefreshListener(this);

        salesListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The argument is ignored by loadData; every load here requests the unfiltered list.
        loadData(true);

        initializeBroadcastReceivers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeBroadcastReceivers();
    }

    private void initializeBroadcastReceivers() {
        // Stops a second receiver from being registered if the view is created again before
        // removal.
        if (outletUpdatedBroadcastReceiver != null) {
            return;
        }

        outletUpdatedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads without a filter, so an active search query is not reapplied.
                loadData(true);
            }
        };

        IntentFilter updateOutletIntentFilter = new IntentFilter();
        updateOutletIntentFilter.addAction(BroadcastKeys.BROADCAST_MSG_SERVICE_SALES_UPDATED);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(outletUpdatedBroadcastReceiver, updateOutletIntentFilter);
    }

    private void removeBroadcastReceivers() {
        if (outletUpdatedBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(outletUpdatedBroadcastReceiver);
            // Clearing the field lets the next onViewCreated register a new receiver.
            outletUpdatedBroadcastReceiver = null;
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the swipe spinner once results are shown.
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    @Override
    public void setData(OutletSalesListSummary data) {
        // Each result gets a new adapter; a row click opens SalesDetailActivity with the sale's
        // UUID under the "INTENT_SALE_UUID" extra.
        salesListAdapter = new SalesListAdapter(data.getOutletSalesListSummaryItemListDTO(), (v, dto) -> {
            Intent intent = new Intent(getActivity(), SalesDetailActivity.class);
            intent.putExtra("INTENT_SALE_UUID", ((OutletSalesListSummaryItemDTO) dto).getOutletSalesUuid());
            startActivity(intent);
        });
        salesListView.setAdapter(salesListAdapter);

        DecimalFormat df = new DecimalFormat("#,##0.00");

        // These labels are looked up in the activity's view tree, not the fragment's, so they must
        // exist there or the setText calls below fail on null.
        TextView dailySalesLabel = getActivity().findViewById(R.id.sales_list_summary_daily_label);
        TextView monthSalesLabel = getActivity().findViewById(R.id.sales_list_summary_monthly_label);

        // Uses the same two-decimal grouped format as the row totals.
        dailySalesLabel.setText(df.format(data.getOutletSalesNumbersByDay().getTotalSalesForToday()));
        monthSalesLabel.setText(df.format(data.getOutletSalesNumbersByDay().getTotalSalesForThisMonth()));
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The error view is hidden and the spinner stopped before the request; pullToRefresh does
        // not affect the call.
        errorView.setVisibility(View.GONE);
        contentView.setRefreshing(false);

        presenter.loadOutletSalesSummaryList(null);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @NonNull
    @Override
    public SalesListPresenter createPresenter() {
        // Returns the injected instance; it is null if injection has not run.
        return mSalesListPresenter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sales_list, menu);

        MenuItem searchFilterMenuItem = menu.findItem(R.id.sales_list_action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchFilterMenuItem);
        // getResources needs the fragment to be attached, so the search setup is skipped
        // otherwise.
        if (isAdded()) {
            searchView.setQueryHint(getResources().getString(R.string.sales_list_search_hint));
            // Every text change and every submit sends a new repository query with that text;
            // returning true marks the event as handled.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    presenter.loadOutletSalesSummaryList(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    presenter.loadOutletSalesSummaryList(newText);
                    return true;
                }
            });
            // Closing the search reloads the unfiltered list; returning false keeps SearchView's
            // default close behaviour.
            searchView.setOnCloseListener(() -> {
                presenter.loadOutletSalesSummaryList(null);
                return false;
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        // No item is handled here, so every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
