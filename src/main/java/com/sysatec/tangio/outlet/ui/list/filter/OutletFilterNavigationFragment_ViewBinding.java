/*
 * Butter Knife binding for the outlet filter navigation fragment. The constructor looks up the
 * recycler view in the given view and stores it in the fragment, and unbind clears that field and
 * the target.
 */
package com.sysatec.tangio.outlet.ui.list.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

/**
 * Binds the fragment's recycler view from its layout, and clears it on unbind.
 */
public class OutletFilterNavigationFragment_ViewBinding implements Unbinder {
  private OutletFilterNavigationFragment target;

  @UiThread
  public OutletFilterNavigationFragment_ViewBinding(OutletFilterNavigationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.outlet_filter_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletFilterNavigationFragment target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
