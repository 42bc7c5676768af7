/*
 * Shows the sales orders of one shipment, or of a given list of order UUIDs, and lets the user
 * select editable orders and remove them from the shipment. On view creation it restores any saved
 * selection, reads the activity's intent and asks the presenter for orders. The presenter answers
 * through loadOrders, which builds a new adapter sharing selectedOrdersUuidSet. Each selection
 * change runs updateActionModeStatus, which keeps an action mode open while anything is selected
 * and closes it otherwise; closing it clears the selection. A confirmed removal drops the orders
 * locally and sends their UUIDs to the presenter, whose callback broadcasts the shipment update.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderDTO;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListSortTypeEnum;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailActivity;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderShipmentOrderListFragment
        extends BaseFragment<OutletSalesOrderShipmentOrderListView, OutletSalesOrderShipmentOrderListPresenter>
        implements OutletSalesOrderShipmentOrderListView {

    private static final String SELECTED_ORDER_LIST = "SELECTED_ORDER_LIST";

    /**
     * The open contextual action mode, or null; onDestroyActionMode resets it so a later selection
     * can start a new one.
     */
    ActionMode actionMode;

    /**
     * The members injector writes this field directly, so it cannot be private; createPresenter
     * hands this same instance to the base class.
     */
    @Inject
    OutletSalesOrderShipmentOrderListPresenter outletSalesOrderShipmentOrderListPresenter;

    @BindView(R.id.order_list_recycler_view)
    RecyclerView orderListRecycler;

    @BindView(R.id.loadingView)
    ProgressBar progressBar;

    /**
     * Sent with every load; starts at ORDER_DATE_LATEST and is changed only by the options menu.
     */
    private OutletSalesOrderListSortTypeEnum orderListSortType = OutletSalesOrderListSortTypeEnum.ORDER_DATE_LATEST;

    OutletSalesOrderShipmentOrderListAdapter outletSalesOrderShipmentOrderListAdapter;

    /**
     * Order UUIDs from the intent; used only when no shipment UUID was given.
     */
    private String [] ouletSalesOrderUUIDArray;
    private String outletSalesOrderShipmentUuid;

    //maintain persistence of previously selected orders
    public HashSet<String> selectedOrdersUuidSet = new HashSet<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the sort menu appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the selection saved in onSaveInstanceState; loadOrders later hands this set to
        // the adapter, so selected rows and the action mode come back after recreation.
        if(savedInstanceState!=null) {
            if(savedInstanceState.containsKey(SELECTED_ORDER_LIST)) {
                selectedOrdersUuidSet = (HashSet) savedInstanceState.getSerializable(SELECTED_ORDER_LIST);
            }
        }
        // The progress bar stays visible until the presenter calls loadOrders.
        this.progressBar.setVisibility(View.VISIBLE);

        final Intent activityIntent= getActivity().getIntent();

        if(activityIntent!=null) {
            if (activityIntent.hasExtra(OutletSalesOrderShipmentOrderListActivity.SELECTED_ORDERS_INTENT_KEY)) {
                ouletSalesOrderUUIDArray = activityIntent.getStringArrayExtra(OutletSalesOrderShipmentOrderListActivity.SELECTED_ORDERS_INTENT_KEY);
            }

            // A shipment UUID, when present, takes priority over the UUID array in
            // loadSalesOrders.
            if(activityIntent.hasExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID")) {
                this.outletSalesOrderShipmentUuid= getActivity().getIntent().getStringExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID");
            }
        }

        loadSalesOrders();
        this.updateToolBarTitle();

    }

    private void loadSalesOrders() {
        // With neither extra present, the array is still null and is passed on to the presenter as
        // is.
        if(outletSalesOrderShipmentUuid != null) {
            outletSalesOrderShipmentOrderListPresenter.getSalesOrders(outletSalesOrderShipmentUuid, orderListSortType);
        } else {
            outletSalesOrderShipmentOrderListPresenter.getSalesOrders(ouletSalesOrderUUIDArray, orderListSortType);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_sales_order_list_fragment;
    }

    @NonNull
    @Override
    public OutletSalesOrderShipmentOrderListPresenter createPresenter() {
        return outletSalesOrderShipmentOrderListPresenter;
    }

    @Override
    public void loadOrders(List<OutletSalesOrderDTO> salesOrderDTOList) {
        // Rows are shown only for a non-empty result; for a null or empty list the recycler is
        // hidden and only an empty adapter is attached.
        this.progressBar.setVisibility(View.GONE);
        if(salesOrderDTOList != null && !salesOrderDTOList.isEmpty()) {
            this.orderListRecycler.setVisibility(View.VISIBLE);
        }
        else {
            this.orderListRecycler.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are made on every load, for example after each sort;
        // the shared selection set keeps selections across these reloads.
        this.orderListRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.outletSalesOrderShipmentOrderListAdapter = new OutletSalesOrderShipmentOrderListAdapter(this.getContext(), salesOrderDTOList, (view, outletSalesOrderDTO) -> {
            // A row tap opens the sales detail screen for that order in ORDER mode.
            Intent salesDetailIntent = new Intent(this.getActivity(), SalesDetailActivity.class);
            salesDetailIntent.putExtra("INTENT_SALE_UUID", outletSalesOrderDTO.getUuid());
            salesDetailIntent.putExtra("SALES_DETAIL_MODE_INTENT", SalesDetailActivity.SalesDetailMode.ORDER.name());
            startActivity(salesDetailIntent);
        },((view, outletSalesOrderDTO) -> {

           // Runs after the adapter has toggled or refused the selection; the two editable
           // statuses refresh the action mode, and any other status only shows a toast.
           OutletSalesOrderDTO outletSalesOrder = (OutletSalesOrderDTO) outletSalesOrderDTO;
           if(outletSalesOrder.getSalesOrderStatus() == OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY) {
               updateActionModeStatus();
           } else if(outletSalesOrder.getSalesOrderStatus() == OutletSalesOrderStatusTypeEnum.PENDING_ASSIGNMENT_CONFIRMATION) {
               // order changes are possible if a salesorder is still assigned
               updateActionModeStatus();
           } else {
               Toast.makeText(this.getActivity(), getString(R.string.sales_order_order_has_already_been_confirmed), Toast.LENGTH_SHORT).show();
           }
        }),this.selectedOrdersUuidSet, (uuid) -> {

        });
        this.orderListRecycler.setAdapter(this.outletSalesOrderShipmentOrderListAdapter);
        // Opens the action mode straight away when a restored selection is not empty.
        this.updateActionModeStatus();
    }

    private void updateActionModeStatus() {
       // For example, with three selected orders the action mode title becomes "3"; with none, the
       // toolbar title is reset and any open mode is finished.
       int selectedSalesOrderCount = this.outletSalesOrderShipmentOrderListAdapter.getSelectedItems().size();
        if(selectedSalesOrderCount > 0) {
            // we are not starting a new actionmode if one is active
            if(actionMode==null) {
                // The host must be an AppCompatActivity for this cast and for the support action
                // mode.
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // inflate menu for the current action mode
                        mode.getMenuInflater().inflate(R.menu.menu_sales_order_shipment_order_list_action_mode,menu);
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Returning false tells the action mode the menu did not change.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        switch (item.getItemId()) {
                            // Removal is confirmed through the host's showDialog, so the host must
                            // be OutletSalesOrderShipmentOrderListActivity.
                            case R.id.sales_order_list_action_remove:
                                ((OutletSalesOrderShipmentOrderListActivity) OutletSalesOrderShipmentOrderListFragment.this.getActivity()).showDialog(OutletSalesOrderShipmentOrderListFragment.this.getResources().getString(R.string.outlet_sales_order_item_removal_from_shipment_confirmation),
                                        null,
                                        OutletSalesOrderShipmentOrderListFragment.this.getResources().getString(R.string.outlet_sales_order_item_removal_from_shipment_confirmation_positive),
                                        OutletSalesOrderShipmentOrderListFragment.this.getResources().getString(R.string.outlet_sales_order_item_removal_from_shipment_confirmation_negative),
                                        () -> {
                                            // The UUIDs are copied into an array before
                                            // removeSelectedItems clears the set; copying
                                            // afterwards would send an empty array to the
                                            // presenter.
                                            String [] orderUUIDs = new String [OutletSalesOrderShipmentOrderListFragment.this.outletSalesOrderShipmentOrderListAdapter.getSelectedItems().size()];
                                            OutletSalesOrderShipmentOrderListFragment.this.outletSalesOrderShipmentOrderListAdapter.getSelectedItems().toArray(orderUUIDs);
                                            OutletSalesOrderShipmentOrderListFragment.this.outletSalesOrderShipmentOrderListAdapter.removeSelectedItems();
                                            OutletSalesOrderShipmentOrderListFragment.this.presenter.removeSalesOrdersFromShipment(orderUUIDs);
                                            // Finishing the mode runs onDestroyActionMode, which
                                            // clears the selection and resets actionMode.
                                            mode.finish();
                                        }, () -> {
                                            // Cancelling ends the mode too, so the selection is
                                            // cleared without removing anything.
                                            mode.finish();
                                        });
                                return true;
                            default:
                                return false;
                        }
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // this is triggered either when the delete button is clicked or if cleared by the user
                        OutletSalesOrderShipmentOrderListFragment.this.outletSalesOrderShipmentOrderListAdapter.clearSelectedItems();
                        // Resetting to null lets the next selection start a fresh action mode
                        // instead of updating a finished one.
                        OutletSalesOrderShipmentOrderListFragment.this.actionMode = null;
                    }
                });
            }
            // Runs for both a new and an existing mode, so the title always matches the current
            // count.
            actionMode.setTitle(String.valueOf(selectedSalesOrderCount));
            actionMode.invalidate();

        } else {
            // Puts the toolbar title back before the mode is finished.
            this.getActivity().setTitle(getString(R.string.toolbar_title_order_list));
            if(actionMode!=null) {
                actionMode.finish();
            }
        }
    }

    @Override
    public void salesOrdersRemovedFromShipment(String[] removedOrdersUUIDs) {
        outletSalesOrderShipmentOrderListAdapter.removeSelectedItems();
        Intent messageIntent = new Intent();
        messageIntent.setAction(BroadcastKeys.BROADCAST_MSG_OUTLET_SALES_ORDER_SHIPMENT_UPDATED);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(messageIntent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the sort actions handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_sales_order_list, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.sales_order_list_action_sort_AZ:
                this.orderListSortType = OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ;
                loadSalesOrders();
                return true;
            case R.id.sales_order_list_action_sort_ZA:
                this.orderListSortType = OutletSalesOrderListSortTypeEnum.OUTLET_NAME_ZA;
                loadSalesOrders();
                return true;
            case R.id.sales_order_list_action_sort_by_OD:
                // Toggles by date: LATEST becomes OLDEST, and any other value becomes LATEST; from
                // the default, the first tap gives OLDEST and a second gives LATEST again, while
                // after A-Z one tap gives LATEST.
                orderListSortType = (this.orderListSortType != OutletSalesOrderListSortTypeEnum.ORDER_DATE_LATEST) ?
                        OutletSalesOrderListSortTypeEnum.ORDER_DATE_LATEST : OutletSalesOrderListSortTypeEnum.ORDER_DATE_OLDEST;
                loadSalesOrders();
                return true;
            default:
                // Other items go to the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * save selected item hash
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // HashSet is Serializable; since the adapter shares this set, it holds the current
        // selection at save time.
        outState.putSerializable(SELECTED_ORDER_LIST, this.selectedOrdersUuidSet);
    }

    private void updateToolBarTitle() {
        // Sets the screen title when the view is created; the same title is set again in
        // updateActionModeStatus when the selection becomes empty.
        this.getActivity().setTitle(getString(R.string.toolbar_title_order_list));
    }
}
