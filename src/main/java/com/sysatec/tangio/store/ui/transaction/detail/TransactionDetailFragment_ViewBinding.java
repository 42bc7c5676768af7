/*
 * Butter Knife binding for TransactionDetailFragment. The constructor looks up the item
 * RecyclerView in the fragment's view and stores it on the fragment. unbind nulls that field, so
 * the fragment no longer references the old view.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class TransactionDetailFragment_ViewBinding implements Unbinder {
  private TransactionDetailFragment target;

  @UiThread
  public TransactionDetailFragment_ViewBinding(TransactionDetailFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks this id or the view is not a
    // RecyclerView.
    target.storeAdjustmentDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_adjustment_detail_recycler_view, "field 'storeAdjustmentDetailRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeAdjustmentDetailRecyclerView = null;
  }
}
