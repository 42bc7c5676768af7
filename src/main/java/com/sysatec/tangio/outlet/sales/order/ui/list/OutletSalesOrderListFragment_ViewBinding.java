/*
 * Connects the fragment's RecyclerView and ProgressBar fields to views in its layout, then
 * releases them. The constructor looks each view up by id and fails if it is missing or has
 * another type. unbind nulls both fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletSalesOrderListFragment_ViewBinding implements Unbinder {
  private OutletSalesOrderListFragment target;

  @UiThread
  public OutletSalesOrderListFragment_ViewBinding(OutletSalesOrderListFragment target, View source) {
    this.target = target;

    target.orderListRecycler = Utils.findRequiredViewAsType(source, R.id.order_list_recycler_view, "field 'orderListRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletSalesOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListRecycler = null;
    target.progressBar = null;
  }
}
