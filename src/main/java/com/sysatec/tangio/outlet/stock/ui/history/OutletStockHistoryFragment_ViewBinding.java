/*
 * Binds a stock history fragment's recycler view from the layout passed at construction and clears
 * it on unbind; the fragment is held until then.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletStockHistoryFragment_ViewBinding implements Unbinder {
  private OutletStockHistoryFragment target;

  @UiThread
  public OutletStockHistoryFragment_ViewBinding(OutletStockHistoryFragment target, View source) {
    this.target = target;

    // The view is looked up under the outlet list id and cast to RecyclerView, so a missing or
    // wrongly typed view fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.outlet_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletStockHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
