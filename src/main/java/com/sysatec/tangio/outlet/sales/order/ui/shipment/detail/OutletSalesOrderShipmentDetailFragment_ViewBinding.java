/*
 * Binds the shipment detail fragment's view fields to its inflated layout and wires up click
 * handling. The constructor looks up each required view in source by resource id, stores it on the
 * target fragment, and attaches debounced click listeners to two views that both forward to
 * onViewOrderClicked. unbind must run once, after construction. It sets every field it assigned on
 * the fragment back to null, detaches both listeners, and clears its own target, so a second call
 * throws IllegalStateException.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletSalesOrderShipmentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null means the bindings were already cleared.
   */
  private OutletSalesOrderShipmentDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the view-orders label.
   */
  private View view2131296643;

  /**
   * Kept so unbind can remove the click listener from the view-order-list container.
   */
  private View view2131296649;

  @UiThread
  public OutletSalesOrderShipmentDetailFragment_ViewBinding(
      final OutletSalesOrderShipmentDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from source, and the
    // quoted string names the field in that failure message.
    target.assignUserLayout = Utils.findRequiredViewAsType(source, R.id.assign_user_layout, "field 'assignUserLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'progressBar'", ProgressBar.class);
    target.orderItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.outlet_sales_order_shipment_detail_items_recycler_view, "field 'orderItemsRecyclerView'", RecyclerView.class);
    // Looked up once as a plain View, so the same instance can be cast for the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.outlet_sales_order_shipment_detail_items_view_orders_label, "field 'viewOrdersTextView' and method 'onViewOrderClicked'");
    target.viewOrdersTextView = Utils.castView(view, R.id.outlet_sales_order_shipment_detail_items_view_orders_label, "field 'viewOrdersTextView'", TextView.class);
    view2131296643 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a burst
    // of taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewOrderClicked(clickedView);
      }
    });
    // This container and the label above route to the same onViewOrderClicked handler, so a tap on
    // either runs the same code.
    view = Utils.findRequiredView(source, R.id.outlet_sales_order_shipment_view_order_list, "field 'viewOrdersView' and method 'onViewOrderClicked'");
    target.viewOrdersView = view;
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewOrderClicked(clickedView);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.shipment_detail_divider, "field 'divider'");
    target.spinner = Utils.findRequiredViewAsType(source, R.id.sales_person_selection_spinner, "field 'spinner'", AppCompatSpinner.class);
    target.shipmentNumberView = Utils.findRequiredView(source, R.id.outlet_sales_order_shipment_shipment_no_view, "field 'shipmentNumberView'");
    target.shipmentNumberTextView = Utils.findRequiredViewAsType(source, R.id.outlet_sales_order_shipment_shipment_no, "field 'shipmentNumberTextView'", TextView.class);
    target.assigneeNameView = Utils.findRequiredViewAsType(source, R.id.sales_order_shipment_assignee_name, "field 'assigneeNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled first, which makes the bindings single-use: a
    // second unbind finds null and throws.
    OutletSalesOrderShipmentDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assignUserLayout = null;
    target.progressBar = null;
    target.orderItemsRecyclerView = null;
    target.viewOrdersTextView = null;
    target.viewOrdersView = null;
    target.divider = null;
    target.spinner = null;
    target.shipmentNumberView = null;
    target.shipmentNumberTextView = null;
    target.assigneeNameView = null;

    // Detaching the listeners drops their captured reference to the fragment.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
  }
}
