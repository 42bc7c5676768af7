/*
 * Shows the sales order shipments as a swipe-to-refresh list that is loaded, searched and filtered
 * through the injected presenter, which answers through setData, showContent and showError. Every
 * request passes the presenter a search text, null for none, and the current filter type. The
 * filter type is a static field that defaults to open shipments and carries over between instances
 * of this fragment. setData builds a new adapter each time and writes the count and the filter
 * name into the host's counter view and toolbar. The host must therefore be an
 * OutletSalesOrderShipmentListActivity, and it must also implement BaseDrawerInterface for the
 * filter menu item.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerInterface;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterTypeEnum;

import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderShipmentListFragment extends
    BaseLceFragment<SwipeRefreshLayout, List<OutletSalesOrderShipmentDTO>, OutletSalesOrderShipmentListView, OutletSalesOrderShipmentListPresenter>
    implements OutletSalesOrderShipmentListView, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.outlet_sales_order_shipment_list_recycler)
  RecyclerView orderShipmentRecyclerView;

  @Inject
  OutletSalesOrderShipmentListPresenter shipmentListPresenter;

  @Inject
  OutletSalesOrderRepository outletSalesOrderRepository;

  /**
   * Static, so a filter picked in one instance is still in force when the screen opens again in
   * the same process.
   */
  private static OutletSalesOrderShipmentFilterTypeEnum outletSalesOrderShipmentFilterType = OutletSalesOrderShipmentFilterTypeEnum.OPEN_SHIPMENTS;

  private BaseDrawerInterface baseDrawerInterface;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws at attach time if the host lacks the drawer interface, before the filter
    // menu item can rely on it.
    baseDrawerInterface = (BaseDrawerInterface) context;
  }

  @Override
  protected void injectDependencies() {
    getApplicationComponent().inject(this);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.outlet_sales_order_shipment_list_fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // contentView is the SwipeRefreshLayout named as the base fragment's first type argument, so a
    // pull calls onRefresh, which reloads.
    contentView.setOnRefreshListener(this);
    loadData(false);
  }

  @Override
  protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    return getAlertMessage(e);
  }

  @NonNull
  @Override
  public OutletSalesOrderShipmentListPresenter createPresenter() {
    // Returns the injected field, so injection must run before the base class asks for the
    // presenter.
    return shipmentListPresenter;
  }

  @Override
  public void setData(List<OutletSalesOrderShipmentDTO> shipment) {
    // Null and empty results share the else branch: the count becomes 0 and the list container is
    // hidden.
    if (shipment != null && !shipment.isEmpty()) {
      setOutletSalesShipmentCounterViewLabel(shipment.size());
      setOutletSalesOrderShipmentListToolBarTitle(outletSalesOrderShipmentFilterType);

      orderShipmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      // Each result gets a new adapter that replaces the old one instead of updating it.
      orderShipmentRecyclerView.setAdapter(new OutletSalesOrderShipmentAdapter(shipment,
          outletSalesOrderRepository,
          (view, entityDto) -> {
            // The listener receives a general entity DTO; the cast holds because this adapter is
            // built only from shipment DTOs.
            OutletSalesOrderShipmentDTO outletSalesOrderShipmentDTO = (OutletSalesOrderShipmentDTO) entityDto;
            String shipmentUuid = entityDto.getUuid();
            Intent intent = new Intent(getActivity(),
                OutletSalesOrderShipmentDetailActivity.class);
            // The detail screen opens in deliver mode with the shipment uuid; the status is sent
            // as its enum constant name, and only when it is set.
            intent.putExtra(
                "SHIPMENT_INTENT",
                OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.DELIVER_SHIPMENT
                    .toString());
            intent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID", shipmentUuid);
            if (outletSalesOrderShipmentDTO.getSalesOrderShipmentStatus() != null) {
              intent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_STATUS",
                  outletSalesOrderShipmentDTO.getSalesOrderShipmentStatus().name());
            }
            startActivity(intent);
          }));
    } else {
      setOutletSalesOrderShipmentListToolBarTitle(outletSalesOrderShipmentFilterType);
      setOutletSalesShipmentCounterViewLabel(0);
      // Stays hidden until showContent sets it visible again.
      contentView.setVisibility(View.GONE);
    }
  }

  @Override
  public void loadData(boolean pullToRefresh) {
    // The refresh spinner and any earlier error are cleared before the request; the result comes
    // back later through setData and showContent, or through showError.
    contentView.setRefreshing(false);
    errorView.setVisibility(View.GONE);
    // null means no search text; the search box passes its own text instead.
    shipmentListPresenter.getSalesOrderShipments(null, outletSalesOrderShipmentFilterType);
  }

  @Override
  public void onRefresh() {
    loadData(true);
  }

  @Override
  public void showContent() {
    super.showContent();
    // Besides the base behaviour, forces the list visible and stops the spinner, undoing a GONE
    // left by setData or showError.
    contentView.setVisibility(View.VISIBLE);
    contentView.setRefreshing(false);
    loadingView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
  }

  @Override
  public void showError(Throwable e, boolean pullToRefresh) {
    super.showError(e, pullToRefresh);
    loadingView.setVisibility(View.GONE);
    contentView.setRefreshing(false);
    contentView.setVisibility(View.GONE);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_sales_order_shipment_list, menu);
    SearchView searchView = (SearchView) MenuItemCompat
        .getActionView(menu.findItem(R.id.sales_order_shipment_list_action_search));
    // Stops if the fragment is detached or the item has no SearchView, which leaves search without
    // listeners.
    if (!isAdded() || searchView == null) {
      return;
    }
    searchView.setQueryHint(getResources().getString(R.string.shipment_list_search_hint));
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        shipmentListPresenter.getSalesOrderShipments(query, outletSalesOrderShipmentFilterType);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        shipmentListPresenter.getSalesOrderShipments(newText, outletSalesOrderShipmentFilterType);
        return true;
      }
    });
    searchView.setOnCloseListener(
        () -> {
          // Closing the search reloads with no text; returning false lets the SearchView carry out
          // its default close handling.
          shipmentListPresenter
              .getSalesOrderShipments(null, outletSalesOrderShipmentFilterType);
          return false;
        }
    );
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The filter item toggles the drawer; every item, this one included, then reaches the base
    // handling.
    if (item.getItemId() == R.id.sales_order_shipment_list_action_filter) {
      if (!baseDrawerInterface.isDrawerOpen()) {
        baseDrawerInterface.openFilterDrawer();
      } else {
        baseDrawerInterface.closeFilterDrawer();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  public void setFilterChanged(OutletSalesOrderShipmentFilterTypeEnum filterTypeEnum) {
    // The filter is stored before the reload, so loadData, the toolbar title in setData and later
    // searches all use the new value.
    outletSalesOrderShipmentFilterType = filterTypeEnum;
    this.loadData(false);
  }

  public void undoBulkDeliveredOrders(List<String> orderUuids, OutletSalesOrderStatusTypeEnum newStatus) {
    // Delegates to the presenter; the host activity's undo snackbar calls this with
    // PENDING_DELIVERY.
    shipmentListPresenter.undoBulkDeliveredOrders(orderUuids, newStatus);
  }

  /**
   * Requires the host to be a BaseActivity with a toolbar; the title joins a fixed label with the
   * filter's localized name.
   */
  private void setOutletSalesOrderShipmentListToolBarTitle(
      OutletSalesOrderShipmentFilterTypeEnum filterTypeEnum) {
    ((BaseActivity) getActivity()).getToolbar()
        .setTitle(getString(R.string.list_page_tool_bar_title,
            filterTypeEnum.getLocalizedName()));
  }

  /**
   * The count is turned into a string before it is formatted into the resource text, so 3
   * shipments pass the argument "3".
   */
  private void setOutletSalesShipmentCounterViewLabel(int numberOfOrders) {
    ((OutletSalesOrderShipmentListActivity) getActivity()).getShipmentListCounterView()
        .setText(getString(R.string.shipment_list_count_result,
            Integer.toString(numberOfOrders)));
  }
}
