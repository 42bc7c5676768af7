/*
 * Binds and releases the fragment's RecyclerView through ButterKnife. The constructor finds the
 * view by id and fails if it is missing. unbind clears the field and nulls the target. A second
 * unbind therefore throws IllegalStateException.
 */
package com.sysatec.tangio.store.goodreceipt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class StoreGoodReceiptFragment_ViewBinding implements Unbinder {
  private StoreGoodReceiptFragment target;

  @UiThread
  public StoreGoodReceiptFragment_ViewBinding(StoreGoodReceiptFragment target, View source) {
    this.target = target;

    target.goodReceiptRecyclerView = Utils.findRequiredViewAsType(source, R.id.transaction_list_recycler_view, "field 'goodReceiptRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodReceiptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodReceiptRecyclerView = null;
  }
}
