/*
 * Binds the fragment's three view fields to views found by id in the given layout, and sets them
 * back to null on unbind.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class CreateStockReportFragment_ViewBinding implements Unbinder {
  private CreateStockReportFragment target;

  @UiThread
  public CreateStockReportFragment_ViewBinding(CreateStockReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.headerOutletName = Utils.findRequiredViewAsType(source, R.id.create_stock_outlet_name, "field 'headerOutletName'", TextView.class);
    target.headerStockReportDate = Utils.findRequiredViewAsType(source, R.id.create_stock_outlet_report_date, "field 'headerStockReportDate'", TextView.class);
    target.stockReportItemsView = Utils.findRequiredViewAsType(source, R.id.stock_create_recycler_view, "field 'stockReportItemsView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStockReportFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind is rejected even if clearing
    // the fields fails.
    this.target = null;

    target.headerOutletName = null;
    target.headerStockReportDate = null;
    target.stockReportItemsView = null;
  }
}
