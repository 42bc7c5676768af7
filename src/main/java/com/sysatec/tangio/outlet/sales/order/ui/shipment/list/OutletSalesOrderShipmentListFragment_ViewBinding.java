/*
 * Binds the fragment's RecyclerView field by id for Butterknife and sets it back to null on
 * unbind, so the fragment must not touch the list view after unbinding.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletSalesOrderShipmentListFragment_ViewBinding implements Unbinder {
  private OutletSalesOrderShipmentListFragment target;

  @UiThread
  public OutletSalesOrderShipmentListFragment_ViewBinding(
      OutletSalesOrderShipmentListFragment target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the inflated layout lacks this id or the view
    // found is not a RecyclerView.
    target.orderShipmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.outlet_sales_order_shipment_list_recycler, "field 'orderShipmentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletSalesOrderShipmentListFragment target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderShipmentRecyclerView = null;
  }
}
