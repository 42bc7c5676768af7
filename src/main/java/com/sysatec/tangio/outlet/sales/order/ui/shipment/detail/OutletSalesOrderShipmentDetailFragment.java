/*
 * Shows the items of a shipment and drives its actions, in whichever mode the hosting activity
 * reports through ShipmentMode. In create mode it reads the selected order UUIDs from the intent,
 * asks the presenter for their items and for the delivery persons in the spinner, and creates a
 * shipment on the ship action. In the other modes it loads an existing shipment by UUID, along
 * with its short code and order count. The presenter answers through the view callbacks here,
 * several of which open the shipment list and finish this screen. A local broadcast receiver,
 * registered in onViewCreated and removed in onDestroyView, reloads the items and count whenever a
 * shipment update is announced.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.common.ui.EntityArrayAdapter;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListActivity;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.order.OutletSalesOrderShipmentOrderListActivity;
import com.sysatec.tangio.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderShipmentDetailFragment
        extends BaseFragment<OutletSalesOrderShipmentDetailView, OutletSalesOrderShipmentDetailPresenter>
        implements OutletSalesOrderShipmentDetailView {

    private static final String LOG_TAG = OutletSalesOrderShipmentDetailFragment.class.getSimpleName();

    /**
     * It must be injected before createPresenter runs, since that method returns this field as it
     * is.
     */
    @Inject
    OutletSalesOrderShipmentDetailPresenter salesOrderShipmentDetailPresenter;

    /**
     * Set only in create mode, from the intent. It feeds the item query, the order count, the ship
     * action and the order-list screen.
     */
    private String[] outletSalesOrderUUIDArray;
    private OutletSalesOrderShipmentItemsAdapter outletSalesOrderShipmentItemsAdapter;

    /**
     * Set from the intent in the other modes. The broadcast receiver and the order-list click both
     * skip their use of it while it is null.
     */
    private String shipmentUuid;

    private EntityArrayAdapter<User> deliveryUsersAdapter;

    @BindView(R.id.sales_order_shipment_assignee_name)
    TextView assigneeNameView;
    @BindView(R.id.outlet_sales_order_shipment_detail_items_recycler_view)
    RecyclerView orderItemsRecyclerView;
    @BindView(R.id.sales_person_selection_spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.outlet_sales_order_shipment_detail_items_view_orders_label)
    TextView viewOrdersTextView;
    @BindView(R.id.outlet_sales_order_shipment_view_order_list)
    View viewOrdersView;
    @BindView(R.id.outlet_sales_order_shipment_shipment_no)
    TextView shipmentNumberTextView;
    @BindView(R.id.outlet_sales_order_shipment_shipment_no_view)
    View shipmentNumberView;

    @BindView(R.id.loadingView)
    ProgressBar progressBar;

    @BindView(R.id.assign_user_layout)
    LinearLayout assignUserLayout;

    @BindView(R.id.shipment_detail_divider)
    View divider;

    /**
     * Kept so hasDeliverableOrders can inflate the deliver item into it once the presenter reports
     * deliverable orders.
     */
    private Menu menu;

    private BroadcastReceiver outletSalesShipmentUpdatedBroadcastReceiver;

    private ShipmentMode shipmentMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ShipmentMode; any other host makes this cast throw
        // ClassCastException.
        shipmentMode = (ShipmentMode) context;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the mode-specific menu never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_sales_order_shipment_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden by default; loadOrderShipmentItems shows it only for a store keeper viewing an
        // assigned shipment.
        assigneeNameView.setVisibility(View.GONE);
        if (shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.CREATE_SHIPMENT)) {

            assignUserLayout.setVisibility(View.VISIBLE);

            Intent intent = getActivity().getIntent();
            if (intent != null && intent.hasExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_ORDERS_UUID_LIST")) {
                outletSalesOrderUUIDArray = intent.getStringArrayExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_ORDERS_UUID_LIST");
            }

            // With no UUIDs nothing is requested and the orders label is left unset. With three
            // UUIDs, their items and the delivery persons are requested and the label shows a
            // count of 3.
            if (outletSalesOrderUUIDArray !=null && outletSalesOrderUUIDArray.length > 0) {
                progressBar.setVisibility(View.VISIBLE);
                salesOrderShipmentDetailPresenter.getOrderItemsList(outletSalesOrderUUIDArray);
                salesOrderShipmentDetailPresenter.getSalesPersons();

                setOrdersCount(outletSalesOrderUUIDArray.length);
            }

        } else {

            shipmentNumberView.setVisibility(View.VISIBLE);
            assignUserLayout.setVisibility(View.GONE);

            Intent intent = getActivity().getIntent();
            // Without this extra nothing is requested and shipmentUuid stays null, so later
            // broadcasts reload nothing.
            if (intent != null && intent.hasExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID")) {
                shipmentUuid = intent.getStringExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID");
                salesOrderShipmentDetailPresenter.getOrderShipmentShortCode(shipmentUuid);
                progressBar.setVisibility(View.VISIBLE);
                salesOrderShipmentDetailPresenter.getOrderItemsList(shipmentUuid);
                salesOrderShipmentDetailPresenter.getOrdersCount(shipmentUuid);

            }
        }

        // Runs at the end of every onViewCreated; the guard inside stops a second registration
        // while a receiver is still held.
        initializeBroadcastReceivers();
    }

    @Override
    public void setOrderShipmentShortCode(String shortCode) {
        shipmentNumberTextView.setText(shortCode == null ? "" : shortCode);
    }

    @NonNull
    @Override
    public OutletSalesOrderShipmentDetailPresenter createPresenter() {
        return salesOrderShipmentDetailPresenter;
    }

    @Override
    public void loadOrderShipmentItems(List<OutletSalesOrderShipmentItemDTO> outletSalesOrderShipmentList) {
        // The assignee banner appears only when the list has items, the mode is DELIVER_SHIPMENT
        // or VIEW_DELETE_SHIPMENT, and the current user is a store keeper. The name comes from the
        // first item only. Nothing here hides the banner again once it has been shown.
        if (outletSalesOrderShipmentList!=null && !outletSalesOrderShipmentList.isEmpty() &&
                (shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.DELIVER_SHIPMENT) ||
                        shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.VIEW_DELETE_SHIPMENT)) &&
                TangioMobileApplication.getCurrentAppUser().hasRole("ROLE_STORE_KEEPER")) {
            String assigneeName = outletSalesOrderShipmentList.get(0).getAssigneeName();
            if (assigneeName !=null ){
                assigneeNameView.setVisibility(View.VISIBLE);
                assigneeNameView.setText(assigneeName);
            }
        }
        progressBar.setVisibility(View.GONE);
        // A new adapter and layout manager are built on every call, including reloads from the
        // broadcast receiver, so the whole list is replaced rather than updated.
        outletSalesOrderShipmentItemsAdapter = new OutletSalesOrderShipmentItemsAdapter(outletSalesOrderShipmentList);
        orderItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderItemsRecyclerView.setAdapter(outletSalesOrderShipmentItemsAdapter);
    }

    @Override
    public void loadSalesPersons(List<User> deliveryPersons) {
        // The anonymous subclass decides each row's text: the user's full name, or the
        // empty-string resource for a null entry.
        deliveryUsersAdapter = new EntityArrayAdapter<User>(getActivity(), R.layout.spinner_item, deliveryPersons) {

            @Override
            public void setView(User user, TextView textView) {
                if (user == null) {
                    textView.setText(R.string.empty_string_value);
                } else {
                    textView.setText(user.getFullName());
                }
            }
        };

        spinner.setAdapter(deliveryUsersAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        this.menu = menu;
        // The mode picks the menu. A store keeper in CONFIRM_SHIPMENT, for example one who also
        // holds the delivery role, gets the combined confirm-or-delete menu. In DELIVER_SHIPMENT
        // nothing is inflated here.
        if (shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.CREATE_SHIPMENT)) {

            menuInflater.inflate(R.menu.menu_sales_order_shipment_detail, menu);
        } else if(shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.CONFIRM_SHIPMENT)) {

            if (TangioMobileApplication.getCurrentAppUser().hasRole("ROLE_STORE_KEEPER")) {
                menuInflater.inflate(R.menu.menu_sales_order_shipment_confirm_or_delete, menu);
            } else {
                menuInflater.inflate(R.menu.menu_sales_order_shipment_confirm, menu);
            }
        } else if(shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.VIEW_DELETE_SHIPMENT)){

            menuInflater.inflate(R.menu.menu_sales_order_shipment_delete, menu);

        } else if (shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.DELIVER_SHIPMENT)) {

            if (TangioMobileApplication.getCurrentAppUser().hasRole("ROLE_DELIVERY_PERSON")) {

                // The answer comes back through hasDeliverableOrders, which adds the deliver item
                // to the saved menu; users without the delivery role never get it.
                salesOrderShipmentDetailPresenter.hasDeliverableOrders(shipmentUuid);
            }
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read from the intent on every selection. In create mode it is null, and the ship action
        // does not use it.
        String shipmentUUID = getActivity().getIntent().getStringExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID");
        switch (item.getItemId()) {
            case R.id.sales_order_list_action_ship:
                User selectedDeliveryPerson = (User) spinner.getSelectedItem();
                // A missing selection, or a user with a null or empty UUID, shows the
                // required-person dialog instead of creating a shipment.
                if (selectedDeliveryPerson == null || selectedDeliveryPerson.getUuid() == null || selectedDeliveryPerson.getUuid().isEmpty()) {
                    showDialog(getResources().getString(R.string.outlet_sales_order_shipment_delivery_person_required), null);
                }

                else {
                    salesOrderShipmentDetailPresenter.createSalesOrderShipment(selectedDeliveryPerson, Arrays.asList(outletSalesOrderUUIDArray));
                }
                return true;
            // The delivery runs only on the dialog's positive button and passes the activity's GPS
            // location as read at that moment.
            case R.id.menu_item_bulk_deliver_shipment:
                ((BaseActivity)getActivity()).showDialog(getString(R.string.sales_order_order_bulk_shipment_confirmation),
                        null,
                        getString(R.string.sales_order_confirmation_dialog_positive_label),
                        getString(R.string.sales_order_confirmation_dialog_negative_label),
                        () -> this.presenter.deliverAllPendingOrders(shipmentUUID,
                                ((OutletSalesOrderShipmentDetailActivity)this.getActivity()).getLocation()),
                        null);
                return true;
            // Both confirm items lead to the same presenter call without any dialog, unlike the
            // delete items below, which ask first.
            case R.id.menu_item_confirm_shipment:
            case R.id.menu_item_for_confirm_or_delete_confirm_shipment:
                presenter.confirmShipment(shipmentUUID);
                return true;
            case R.id.menu_item_delete_shipment:
            case R.id.menu_item_for_confirm_or_delete_delete_shipment:
                String intentShipmentUUID = getActivity().getIntent().getStringExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID");
                ((BaseActivity)getActivity()).showDialog(getString(R.string.sales_order_order_shipment_delete_confirmation),
                        null,
                        getString(R.string.sales_order_confirmation_dialog_positive_label),
                        getString(R.string.sales_order_confirmation_dialog_negative_label),
                        () -> this.presenter.deleteShipment(intentShipmentUUID),
                        null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void outletSalesShipmentSaved(String shipmentUUID) {
        Intent intent = new Intent(getActivity(), OutletSalesOrderShipmentListActivity.class);
        // These flags make the list the root of a fresh task, and finishing here closes this
        // screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Toast.makeText(getContext(), R.string.shipment_create_success_msg, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void setOrdersCount(Integer count) {
        // The count fills the label's format argument. Zero makes the label and viewOrdersView,
        // which is bound to the same click handler, unclickable.
        viewOrdersTextView.setText(String.format(getActivity().getString(R.string.sales_orders_shipment_view_orders_label), count));
        if (count == 0) {
            viewOrdersTextView.setClickable(false);
            viewOrdersView.setClickable(false);
        } else {
            viewOrdersTextView.setClickable(true);
            viewOrdersView.setClickable(true);
        }
    }

    @OnClick({R.id.outlet_sales_order_shipment_view_order_list, R.id.outlet_sales_order_shipment_detail_items_view_orders_label})
    public void onViewOrderClicked(View view) {
        Intent intent = new Intent(getActivity(), OutletSalesOrderShipmentOrderListActivity.class);
        // In create mode the list screen gets the raw selected UUIDs under its own extra key.
        // Otherwise it gets the shipment UUID, or no extra at all when that is null.
        if (shipmentMode.getShipmentDetailMode().equals(OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode.CREATE_SHIPMENT)) {
            intent.putExtra("shipment.selected.orders", outletSalesOrderUUIDArray);
        } else {
            if (shipmentUuid !=null) {
                intent.putExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID", shipmentUuid);
            }
        }
        startActivity(intent);
    }

    @Override
    public void shipmentConfirmed(String s) {
        // Like delete, this returns to the shipment list and finishes this screen, so back does
        // not reopen the confirmed shipment.
        Intent intent = new Intent(getActivity(), OutletSalesOrderShipmentListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Toast.makeText(getActivity(),  getString(R.string.sales_order_order_shipment_confirmed), Toast.LENGTH_SHORT).show();
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void shipmentDeleted(String s) {
        Intent intent = new Intent(getActivity(), OutletSalesOrderShipmentListActivity.class);
        // CLEAR_TOP together with finish means pressing back does not return to the deleted
        // shipment.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Toast.makeText(getActivity(),  getString(R.string.sales_order_order_shipment_deleted), Toast.LENGTH_SHORT).show();
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void allPendingOrdersDelivered(ArrayList<String> pendingOrdersDelivered) {
        Intent intent = new Intent(getActivity(), OutletSalesOrderShipmentListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The two extras tell the list which screen sent it and which orders were delivered.
        intent.putExtra("INTENT_SOURCE_CLASS", this.getClass().getSimpleName());
        intent.putExtra("INTENT_ALL_DELIVERABLE_ORDERS_DELIVERED", pendingOrdersDelivered);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void hasDeliverableOrders(boolean hasDeliverables) {
        if (hasDeliverables) {
            // Inflates into the menu saved by onCreateOptionsMenu, so this must follow that call.
            // When hasDeliverables is false the menu gets no deliver item.
            getActivity().getMenuInflater().inflate(R.menu.menu_sales_order_shipment_deliver, menu);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registration in onViewCreated, so a recreated view registers a fresh receiver
        // instead of keeping one bound to a destroyed view.
        removeBroadcastReceivers();
    }

    private void initializeBroadcastReceivers() {
        // Prevents registering a second receiver while one is still held.
        if (outletSalesShipmentUpdatedBroadcastReceiver != null) {
            return;
        }

        outletSalesShipmentUpdatedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only an existing shipment can be reloaded; in create mode shipmentUuid is null
                // and broadcasts are ignored.
                if(shipmentUuid !=null){
                    salesOrderShipmentDetailPresenter.getOrderItemsList(shipmentUuid);
                    salesOrderShipmentDetailPresenter.getOrdersCount(shipmentUuid);
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastKeys.BROADCAST_MSG_OUTLET_SALES_ORDER_SHIPMENT_UPDATED);

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(outletSalesShipmentUpdatedBroadcastReceiver, filter);
    }

    private void removeBroadcastReceivers() {
        if (outletSalesShipmentUpdatedBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(outletSalesShipmentUpdatedBroadcastReceiver);
            // Clearing the field lets initializeBroadcastReceivers create and register a new
            // receiver next time.
            outletSalesShipmentUpdatedBroadcastReceiver = null;
        }
    }

    /**
     * Implemented by the host activity and cast in onAttach. The fragment asks it for the mode on
     * every use rather than storing the mode.
     */
    public interface ShipmentMode {
        OutletSalesOrderShipmentDetailActivity.ShipmentDetailMode getShipmentDetailMode();
    }
}
