/*
 * ButterKnife binding that, on construction, looks up the fragment's container view in the given
 * source view and stores it in the fragment. unbind clears that field. It can run once.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class StockReportDetailFragment_ViewBinding implements Unbinder {
  private StockReportDetailFragment target;

  @UiThread
  public StockReportDetailFragment_ViewBinding(StockReportDetailFragment target, View source) {
    this.target = target;

    // Throws if the view id is missing from source or is not a LinearLayout, with the field name
    // in the message.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.stock_detail_layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockReportDetailFragment target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
