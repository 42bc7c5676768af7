/*
 * Shows the sales of one outlet in a swipe-to-refresh list and opens a sale's detail screen when a
 * row is tapped. The outlet UUID is read from the fragment arguments in onCreate. Every reload
 * goes through loadData to the presenter, which answers with setData and showContent; reloads come
 * from onViewCreated, a swipe, a local sales-updated broadcast or a successful delete. The
 * broadcast receiver lives between onViewCreated and onDestroyView.
 */
package com.sysatec.tangio.outlet.sales.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This OutletSalesHistoryFragment shows a list of sale views for a specific outlet. It uses a
 * SwipeRefreshLayout to swipe down the recylerView so the list can be refreshed. The list is also
 * reloaded on a sales-updated broadcast message
 */
public class OutletSalesHistoryFragment
    extends BaseLceFragment<
        SwipeRefreshLayout,
        List<OutletSales>,
        OutletSalesHistoryView,
        OutletSalesHistoryPresenter>
    implements OutletSalesHistoryView, SwipeRefreshLayout.OnRefreshListener {

  @Inject OutletSalesHistoryPresenter outletSalesHistoryPresenter;
  private OutletSalesHistoryAdapter outletSalesHistoryAdapter;
  private BroadcastReceiver mOutletSalesUpdatedBroadcastReceiver;

  @BindView(R.id.outlet_list_recycler_view)
  RecyclerView sales_recyclerView;

  private String outletUUID;

  @Override
  protected int getLayoutRes() {
    return R.layout.outlet_detail_tab_sales;
  }

  @Override
  protected void injectDependencies() {
    getApplicationComponent().inject(this);
  }

  @Override
  protected String getErrorMessage(Throwable throwable, boolean pullToRefresh) {
    return getAlertMessage(throwable);
  }

  @NonNull
  @Override
  public OutletSalesHistoryPresenter createPresenter() {
    // Returns the injected field, so injectDependencies must have run before the presenter is
    // requested, or null is handed back.
    return this.outletSalesHistoryPresenter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment must be created with an arguments bundle holding this key; the value is reused
    // for every later load.
    this.outletUUID = this.getArguments().getString("INTENT_OUTLET_UUID");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setHasOptionsMenu(true);
    contentView.setOnRefreshListener(this);
    sales_recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    loadData(true);
    initializeBroadcastReceivers();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    removeBroadcastReceivers();
  }

  private void initializeBroadcastReceivers() {
    // Prevents registering a second receiver if the view is created again before
    // removeBroadcastReceivers has run, which would give two reloads per broadcast.
    if (null != mOutletSalesUpdatedBroadcastReceiver) {
      return;
    }
    mOutletSalesUpdatedBroadcastReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            loadData(true);
          }
        };

    IntentFilter mOutletSalesUpdatedFilter = new IntentFilter();
    mOutletSalesUpdatedFilter.addAction(BroadcastKeys.BROADCAST_MSG_SERVICE_SALES_UPDATED);

    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(mOutletSalesUpdatedBroadcastReceiver, mOutletSalesUpdatedFilter);
  }

  private void removeBroadcastReceivers() {
    if (null != mOutletSalesUpdatedBroadcastReceiver) {
      LocalBroadcastManager.getInstance(getActivity())
          .unregisterReceiver(mOutletSalesUpdatedBroadcastReceiver);
      // Clearing the field lets the next onViewCreated get past the guard and register a fresh
      // receiver.
      mOutletSalesUpdatedBroadcastReceiver = null;
    }
  }

  @Override
  public void onRefresh() {
    loadData(true);
  }

  @Override
  public void setData(List<OutletSales> dataList) {
    // A new adapter replaces the old one on each load, and a null list is shown as an empty one so
    // getItemCount never reads null.
    outletSalesHistoryAdapter =
        new OutletSalesHistoryAdapter(
            dataList != null ? dataList : new ArrayList<>(),
            R.layout.outlet_sales_history_view,
            (v, item) -> {
              Intent salesDetail = new Intent(getActivity(), SalesDetailActivity.class);
              // The detail screen gets the tapped sale's UUID and the SALES mode as its enum name
              // string.
              salesDetail.putExtra("INTENT_SALE_UUID", item.getUuid());
              salesDetail.putExtra(
                  "SALES_DETAIL_MODE_INTENT",
                  SalesDetailActivity.SalesDetailMode.SALES.name());

              startActivity(salesDetail);
            });
    sales_recyclerView.setAdapter(outletSalesHistoryAdapter);
  }

  @Override
  public void loadData(boolean pullToRefresh) {
    // The pullToRefresh flag is ignored: every call hides a previous error and asks the presenter
    // to reload the stored outlet's sales.
    errorView.setVisibility(View.GONE);
    presenter.loadData(this.outletUUID);
  }

  @Override
  public void showContent() {
    super.showContent();
    // Stops the swipe spinner, which a pull leaves running until data arrives, and hides the
    // loading view as well.
    contentView.setRefreshing(false);
    loadingView.setVisibility(View.GONE);
  }

  /**
   * Deletion runs in the presenter, which reloads the list through loadData once the repository
   * reports success.
   */
  public void deleteSales(String saleUUID) {
    presenter.deleteSales(saleUUID);
  }
}
