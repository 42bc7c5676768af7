/*
 * Butter Knife binding that fills the fragment's adjustmentRecyclerView from the inflated view and
 * clears it again on unbind. findRequiredViewAsType fails if the transaction_list_recycler_view id
 * is missing or does not name a RecyclerView.
 */
package com.sysatec.tangio.store.adjustment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class StoreAdjustmentFragment_ViewBinding implements Unbinder {
  private StoreAdjustmentFragment target;

  @UiThread
  public StoreAdjustmentFragment_ViewBinding(StoreAdjustmentFragment target, View source) {
    this.target = target;

    target.adjustmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.transaction_list_recycler_view, "field 'adjustmentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdjustmentFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adjustmentRecyclerView = null;
  }
}
