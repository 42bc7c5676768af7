/*
 * ButterKnife binding for CurrentStockFragment. The constructor finds the recycler view in the
 * inflated layout and assigns it to the fragment's field, and unbind clears that field.
 * findRequiredViewAsType throws if the id is missing or the view has another type.
 */
package com.sysatec.tangio.store.currentstock.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class CurrentStockFragment_ViewBinding implements Unbinder {
  private CurrentStockFragment target;

  @UiThread
  public CurrentStockFragment_ViewBinding(CurrentStockFragment target, View source) {
    this.target = target;

    target.currentStockRecyclerView = Utils.findRequiredViewAsType(source, R.id.current_stock_recycler_view, "field 'currentStockRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentStockFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentStockRecyclerView = null;
  }
}
