/*
 * Binds StoreListFragment's storeListView to the RecyclerView with the store list ID inside the
 * given source view, and unbind clears the field again. Unlike the activity binding, it does not
 * extend a base binding.
 */
package com.sysatec.tangio.store.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class StoreListFragment_ViewBinding implements Unbinder {
  private StoreListFragment target;

  @UiThread
  public StoreListFragment_ViewBinding(StoreListFragment target, View source) {
    this.target = target;

    target.storeListView = Utils.findRequiredViewAsType(source, R.id.store_list_recycler_view, "field 'storeListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeListView = null;
  }
}
