/*
 * Binds the fragment's list and progress bar fields to views in the inflated layout.
 * findRequiredViewAsType throws if an ID is missing or has the wrong type. unbind nulls both
 * fields and this object's own target reference, so a second call throws IllegalStateException.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class SalesDetailFragment_ViewBinding implements Unbinder {
  private SalesDetailFragment target;

  @UiThread
  public SalesDetailFragment_ViewBinding(SalesDetailFragment target, View source) {
    this.target = target;

    target.salesDetailListView = Utils.findRequiredViewAsType(source, R.id.sales_detail_recyclerview, "field 'salesDetailListView'", RecyclerView.class);
    target.loadingProgressView = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'loadingProgressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesDetailFragment target = this.target;
    // Guards against a second unbind, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.salesDetailListView = null;
    target.loadingProgressView = null;
  }
}
