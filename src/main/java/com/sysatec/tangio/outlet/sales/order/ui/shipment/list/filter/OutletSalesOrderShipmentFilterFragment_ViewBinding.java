/*
 * Connects a shipment filter fragment to the recycler view in the layout passed at construction,
 * and later drops that link; the constructor must run before unbind, and unbind may run only once.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

/**
 * Binds the fragment's recycler view from its layout, and clears it on unbind.
 */
public class OutletSalesOrderShipmentFilterFragment_ViewBinding implements Unbinder {
  private OutletSalesOrderShipmentFilterFragment target;

  @UiThread
  public OutletSalesOrderShipmentFilterFragment_ViewBinding(OutletSalesOrderShipmentFilterFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.outlet_sales_order_shipment_filter_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletSalesOrderShipmentFilterFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding must be paired
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
