/*
 * Uses ButterKnife to fill the fragment's RecyclerView and ProgressBar fields from the given root
 * view, and clears them again in unbind.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletSalesOrderShipmentOrderListFragment_ViewBinding implements Unbinder {
  private OutletSalesOrderShipmentOrderListFragment target;

  @UiThread
  public OutletSalesOrderShipmentOrderListFragment_ViewBinding(
      OutletSalesOrderShipmentOrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the view is missing or is not
    // of the expected type.
    target.orderListRecycler = Utils.findRequiredViewAsType(source, R.id.order_list_recycler_view, "field 'orderListRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletSalesOrderShipmentOrderListFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views once it is unbound.
    target.orderListRecycler = null;
    target.progressBar = null;
  }
}
