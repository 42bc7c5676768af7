/*
 * Shows the outlet sales order list. Orders are requested from the presenter with the current
 * search text, filters and sort order, and come back through loadOrders. Each load builds a new
 * adapter over the same selectedOrdersUuidSet, so selections survive searches, sorts and filter
 * changes. While at least one order is selected, a contextual action mode stays open, titled with
 * the count; it offers shipment creation or bulk delivery depending on the user's
 * SIMPLE_SALES_ORDER feature. The host activity is cast to BaseDrawerInterface,
 * OutletSalesOrderListActivity, AppCompatActivity and BaseActivity, so it must be all four.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerInterface;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterDTO;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailActivity;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailActivity;
import com.sysatec.tangio.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderListFragment extends BaseFragment<OutletSalesOrderListView, OutletSalesOrderListPresenter> implements OutletSalesOrderListView {

    @Inject
    OutletSalesOrderListPresenter salesOrderPresenter;

    @BindView(R.id.order_list_recycler_view)
    RecyclerView orderListRecycler;

    @BindView(R.id.loadingView)
    ProgressBar progressBar;

    OutletSalesOrderListAdapter outletSalesOrderListAdapter;

    BaseDrawerInterface drawerInterface;

    /**
     * Starting sort order; the order-date menu item toggles between latest and oldest.
     */
    private OutletSalesOrderListSortTypeEnum salesOrderSortTypeSelected = OutletSalesOrderListSortTypeEnum.ORDER_DATE_LATEST;

    /**
     * Passed by reference into every adapter, so it is the single store of selected order UUIDs
     * across reloads.
     */
    public HashSet<String> selectedOrdersUuidSet = new HashSet<>();

    /**
     * Starts empty and is replaced by updateFilter; every reload passes it to the presenter.
     */
    private List<OutletSalesOrderListFilterDTO> filters = new ArrayList<>();

    /**
     * Null whenever no contextual bar is shown; onDestroyActionMode resets it.
     */
    ActionMode actionMode;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement BaseDrawerInterface.
        drawerInterface = (BaseDrawerInterface) context;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_sales_order_list_fragment;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search, filter and sort items
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner stays visible until loadOrders hides it. The first load uses no search text,
        // the current filters and the default sort.
        progressBar.setVisibility(View.VISIBLE);
        salesOrderPresenter.getSalesOrders(null, filters, salesOrderSortTypeSelected);
    }

    @NonNull
    @Override
    public OutletSalesOrderListPresenter createPresenter() {
        // Hands back the injected presenter, so injectDependencies must have run before this is
        // called.
        return salesOrderPresenter;
    }

    @Override
    public void loadOrders(List<OutletSalesOrderDTO> outletSalesOrderList) {
        progressBar.setVisibility(View.GONE);

        // Null and empty lists are handled alike: the title shows zero and the list is hidden.
        if (outletSalesOrderList == null || outletSalesOrderList.isEmpty()) {
            setOutletSalesOrderListToolBarTitle(0);
            orderListRecycler.setVisibility(View.GONE);
        } else {
            setOutletSalesOrderListToolBarTitle(outletSalesOrderList.size());
            orderListRecycler.setVisibility(View.VISIBLE);
        }

        orderListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The description-tap listener opens the sale detail screen in ORDER mode for the tapped
        // order's UUID.
        outletSalesOrderListAdapter = new OutletSalesOrderListAdapter(
                getContext(), outletSalesOrderList, (v, item) -> {
            Intent intent = new Intent(getActivity(), SalesDetailActivity.class);
            intent.putExtra("INTENT_SALE_UUID", item.getUuid());
            intent.putExtra("SALES_DETAIL_MODE_INTENT", SalesDetailActivity.SalesDetailMode.ORDER.name());
            startActivity(intent);
        }, (v, item) -> {
            // By this point the adapter has already toggled a pending-assembly order, so only the
            // action mode needs updating. Other statuses just show a toast explaining why the
            // order cannot be selected, with the message chosen by status and by the user's
            // SIMPLE_SALES_ORDER feature.
            final OutletSalesOrderDTO outletSalesOrder = (OutletSalesOrderDTO) item;
            if (outletSalesOrder.getSalesOrderStatus() == OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY) {
                updateActionModeStatus();
            } else if (outletSalesOrder.getSalesOrderStatus() == OutletSalesOrderStatusTypeEnum.PENDING_ASSIGNMENT_CONFIRMATION) {
                Toast.makeText(getActivity(), getString(R.string.sales_order_order_on_pending_shipement_confirmation), Toast.LENGTH_SHORT).show();
            } else {
                if (TangioMobileApplication.getCurrentAppUser()
                        .hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER)) {
                    Toast.makeText(getActivity(),
                            getString(R.string.sales_order_order_has_already_been_marked_as_delivered),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.sales_order_order_has_already_been_selected), Toast.LENGTH_SHORT).show();
                }
            }
        }, selectedOrdersUuidSet, selectedOrderUuid -> {
        });

        orderListRecycler.setAdapter(outletSalesOrderListAdapter);
        // Called after every load, so a selection kept from before the reload reopens or retitles
        // the action mode, or closes it if the set is empty.
        updateActionModeStatus();
    }


    /**
     * With N orders selected, where N is greater than zero, this opens the action mode if none is
     * open and sets its title to N; for example, three selections give the title "3". With zero
     * selected, it finishes an open mode, which triggers onDestroyActionMode.
     */
    private void updateActionModeStatus() {
        int selected = outletSalesOrderListAdapter.getSelectedItems().size();
        if (selected > 0) {
            if (actionMode == null) {

                // Captured once when the mode is created. Its features choose the menu, and it is
                // the user passed to bulk delivery.
                final User currentAppUser = TangioMobileApplication.getCurrentAppUser();

                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new android.support.v7.view.ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {

                        if (currentAppUser.hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER)) {
                            mode.getMenuInflater()
                                    .inflate(R.menu.menu_sales_order_shipment_deliver, menu);
                        } else {
                            mode.getMenuInflater()
                                    .inflate(R.menu.menu_sales_order_list_action_mode, menu);
                        }
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
                        // Returning false tells the framework the menu was not changed.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.sales_order_list_action_ship:

                                Intent intent = new Intent(getActivity(), OutletSalesOrderShipmentDetailActivity.class);
                                // Copies the live selection at tap time into the array sent to the
                                // shipment screen.
                                String[] selectedArray = new String[outletSalesOrderListAdapter.getSelectedItems().size()];
                                outletSalesOrderListAdapter.getSelectedItems().toArray(selectedArray);
                                intent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_ORDERS_UUID_LIST", selectedArray);
                                intent.putExtra("SHIPMENT_INTENT", OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.CREATE_SHIPMENT.toString());
                                startActivity(intent);

                                return true;
                            case R.id.menu_item_bulk_deliver_shipment:

                                ((BaseActivity) getActivity()).showDialog(getString(R.string.sales_order_order_bulk_shipment_and_deliver_confirmation),
                                        null, getString(R.string.sales_order_confirmation_dialog_positive_label),
                                        getString(R.string.sales_order_confirmation_dialog_negative_label), () -> {
                                            // The selection is read again when the dialog is
                                            // confirmed, so it reflects what is selected at that
                                            // moment, not when the menu item was tapped.
                                            String[] selectedArray1 = new String[outletSalesOrderListAdapter.getSelectedItems().size()];
                                            outletSalesOrderListAdapter.getSelectedItems().toArray(selectedArray1);

                                            // The delivery location comes from the host activity.
                                            presenter.createSimpleOrderDelivery(currentAppUser,
                                                    Arrays.asList(selectedArray1),
                                                    ((OutletSalesOrderListActivity) getActivity()).getLocation());
                                        }, null);

                                return true;
                            default:
                                break;
                        }
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
                        // Every way of closing the mode, whether by the user or through finish()
                        // in updateActionModeStatus or orderDelivered, clears the selection and
                        // rebinds the rows. Nulling actionMode lets the next selection start a
                        // fresh mode.
                        clearSelected();
                        actionMode = null;
                    }
                });
            }
            actionMode.setTitle(String.valueOf(selected));
            actionMode.invalidate();
        } else if (actionMode != null) {
            actionMode.finish();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sales_order_list, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.sales_order_list_action_search));
        // isAdded guards getResources, which needs the fragment to be attached.
        if (isAdded() && searchView != null) {
            searchView.setQueryHint(getResources().getString(R.string.sales_order_list_search_hint));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    salesOrderPresenter.getSalesOrders(query, filters, salesOrderSortTypeSelected);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Reloads on every text change, so results follow the typing without a submit.
                    salesOrderPresenter.getSalesOrders(newText, filters, salesOrderSortTypeSelected);
                    return true;
                }
            });

            searchView.setOnCloseListener(() -> {
                salesOrderPresenter.getSalesOrders(null, filters, salesOrderSortTypeSelected);
                // Returning false lets the SearchView carry out its default close handling after
                // the reload.
                return false;
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.sales_order_list_action_filter:
                // The drawer toggle leaves result false, so the item is still passed to the
                // superclass and no reload happens.
                if (drawerInterface.isDrawerOpen())
                    drawerInterface.closeFilterDrawer();
                else
                    drawerInterface.openFilterDrawer();
                break;

            case R.id.sales_order_list_action_sort_AZ:
                salesOrderSortTypeSelected = OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ;
                result = true;
                break;

            case R.id.sales_order_list_action_sort_ZA:
                salesOrderSortTypeSelected = OutletSalesOrderListSortTypeEnum.OUTLET_NAME_ZA;
                result = true;
                break;

            case R.id.sales_order_list_action_sort_by_OD:
                // Order date toggles between the two date sorts: from ORDER_DATE_LATEST it goes to
                // ORDER_DATE_OLDEST, and from any other sort, including the name sorts, it goes to
                // ORDER_DATE_LATEST.
                salesOrderSortTypeSelected = salesOrderSortTypeSelected != OutletSalesOrderListSortTypeEnum.ORDER_DATE_LATEST ? OutletSalesOrderListSortTypeEnum.ORDER_DATE_LATEST :
                        OutletSalesOrderListSortTypeEnum.ORDER_DATE_OLDEST;
                result = true;
                break;

            default:
                break;
        }

        // Only the sort items reach this point. They reload with a null query, so any search text
        // is not reapplied.
        if (result) {
            salesOrderPresenter.getSalesOrders(null, filters, salesOrderSortTypeSelected);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void clearSelected() {

        // Needs loadOrders to have run first, since that is where the adapter is created.
        outletSalesOrderListAdapter.clearSelectedItems();
    }


    public void updateFilter(List<OutletSalesOrderListFilterDTO> filters) {

        // Kept in the filters field, so later searches and sorts still apply them.
        this.filters = filters;
        salesOrderPresenter.getSalesOrders(null, filters, salesOrderSortTypeSelected);
    }


    /**
     * The count is formatted into the title string resource; for example, 12 orders passes "12" as
     * its argument.
     */
    private void setOutletSalesOrderListToolBarTitle(int numberOfSalesOrders) {
        ((OutletSalesOrderListActivity) getActivity()).getToolbar()
                .setTitle(getString(R.string.list_page_tool_bar_title, Integer.toString(numberOfSalesOrders)));
    }

    @Override
    public void orderDelivered() {

        Toast.makeText(getActivity(), getString(R.string.all_order_delivered_msg), Toast.LENGTH_SHORT).show();
        // The action mode may already be closed if the user left it before this call returned.
        // Finishing it clears the selection; the list is then reloaded to show the new statuses.
        if (actionMode != null) {
            actionMode.finish();
        }
        salesOrderPresenter.getSalesOrders(null, filters, salesOrderSortTypeSelected);
    }
}
