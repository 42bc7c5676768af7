/*
 * Binds the fragment's RecyclerView field from the given root view and clears it again in unbind.
 * The view with that id must exist and be a RecyclerView, and unbind may run only once.
 */
package com.sysatec.tangio.store.openingbalance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class StoreOpeningBalanceFragment_ViewBinding implements Unbinder {
  private StoreOpeningBalanceFragment target;

  @UiThread
  public StoreOpeningBalanceFragment_ViewBinding(StoreOpeningBalanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.openingBalanceRecyclerView = Utils.findRequiredViewAsType(source, R.id.transaction_list_recycler_view, "field 'openingBalanceRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOpeningBalanceFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openingBalanceRecyclerView = null;
  }
}
