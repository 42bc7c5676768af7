/*
 * ButterKnife binding that wires DashboardFragment's chart and two tab TextViews from an inflated
 * view, and routes the tab clicks to loadMonthlyData and loadDailyData. The constructor binds
 * everything at once, and unbind reverses it and may run only once per binding.
 */
package com.sysatec.tangio.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.github.mikephil.charting.charts.BarChart;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  private View view2131296391;

  private View view2131296392;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the description string
    // names the field in that error.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.dash_board_chart, "field 'barChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.dash_board_month, "field 'monthly' and method 'loadMonthlyData'");
    target.monthly = Utils.castView(view, R.id.dash_board_month, "field 'monthly'", TextView.class);
    view2131296391 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps trigger the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loadMonthlyData(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dash_board_today, "field 'daily' and method 'loadDailyData'");
    target.daily = Utils.castView(view, R.id.dash_board_today, "field 'daily'", TextView.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loadDailyData(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.monthly = null;
    target.daily = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
