/*
 * Binds the filter fragment's recycler view and its apply and cancel buttons from a source view.
 * Each button click goes through a debouncing listener to the fragment's filter or clearFilter
 * method. The constructor looks up every view as required and casts it to its type. unbind may
 * then run only once: it nulls the fragment's fields and removes the click listeners it set.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletSalesOrderListFilterFragment_ViewBinding implements Unbinder {
  private OutletSalesOrderListFilterFragment target;

  /**
   * Kept so unbind can remove the apply button's click listener.
   */
  private View view2131296450;

  /**
   * Kept so unbind can remove the cancel button's click listener.
   */
  private View view2131296451;

  @UiThread
  public OutletSalesOrderListFilterFragment_ViewBinding(final OutletSalesOrderListFilterFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.outlet_sales_order_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click listener, so the same view object is cast,
    // stored and wired.
    view = Utils.findRequiredView(source, R.id.filter_apply_button_view_id, "field 'applyFilterButton' and method 'filter'");
    target.applyFilterButton = Utils.castView(view, R.id.filter_apply_button_view_id, "field 'applyFilterButton'", Button.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_cancel_button_view_id, "field 'cancelFilterButton' and method 'clearFilter'");
    target.cancelFilterButton = Utils.castView(view, R.id.filter_cancel_button_view_id, "field 'cancelFilterButton'", Button.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletSalesOrderListFilterFragment target = this.target;
    // A second call throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.applyFilterButton = null;
    target.cancelFilterButton = null;

    // Removing the listeners drops the references the anonymous listeners hold to the fragment.
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
