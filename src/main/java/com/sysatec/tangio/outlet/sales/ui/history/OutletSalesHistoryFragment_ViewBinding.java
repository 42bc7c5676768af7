/*
 * Binds the fragment's recycler view field to its view by id and clears it again on unbind.
 */
package com.sysatec.tangio.outlet.sales.ui.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletSalesHistoryFragment_ViewBinding implements Unbinder {
  private OutletSalesHistoryFragment target;

  @UiThread
  public OutletSalesHistoryFragment_ViewBinding(
      OutletSalesHistoryFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or if that view is not a
    // RecyclerView.
    target.sales_recyclerView =
        Utils.findRequiredViewAsType(
            source, R.id.outlet_list_recycler_view, "field 'sales_recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletSalesHistoryFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sales_recyclerView = null;
  }
}
