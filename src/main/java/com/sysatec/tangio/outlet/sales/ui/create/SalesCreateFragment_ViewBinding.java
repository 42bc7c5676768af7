/*
 * Binds SalesCreateFragment's RecyclerView: the constructor finds the required view by id in the
 * root view and assigns it, failing if it is absent. unbind clears the field and the target, so a
 * second call throws.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class SalesCreateFragment_ViewBinding implements Unbinder {
  private SalesCreateFragment target;

  @UiThread
  public SalesCreateFragment_ViewBinding(SalesCreateFragment target, View source) {
    this.target = target;

    target.salesCreateListView = Utils.findRequiredViewAsType(source, R.id.sales_create_recyclerview, "field 'salesCreateListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.salesCreateListView = null;
  }
}
