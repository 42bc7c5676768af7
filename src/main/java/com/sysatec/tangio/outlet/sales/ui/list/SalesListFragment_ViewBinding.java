/*
 * Butter Knife binding for SalesListFragment: the constructor finds the recycler view by id under
 * the given root and assigns it to salesListView, and unbind clears that field again.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class SalesListFragment_ViewBinding implements Unbinder {
  private SalesListFragment target;

  @UiThread
  public SalesListFragment_ViewBinding(SalesListFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.salesListView = Utils.findRequiredViewAsType(source, R.id.sales_list_recycler_view, "field 'salesListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesListFragment target = this.target;
    // The target is cleared on the first unbind, so each binding can be unbound only once; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.salesListView = null;
  }
}
