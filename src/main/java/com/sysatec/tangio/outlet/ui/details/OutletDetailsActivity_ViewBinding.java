/*
 * Binds the activity's views by id and wires their click handlers for ButterKnife. The constructor
 * looks up each required view, stores it in the matching activity field, and routes clicks on the
 * add button and the grey shade to animateFab through debouncing listeners. unbind clears those
 * fields and listeners and may run only once, since a second call throws.
 */
package com.sysatec.tangio.outlet.ui.details;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity_ViewBinding;

public class OutletDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OutletDetailsActivity target;

  private View view7f0900b9;

  private View view7f0900de;

  @UiThread
  public OutletDetailsActivity_ViewBinding(OutletDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutletDetailsActivity_ViewBinding(final OutletDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail with the quoted field name,
    // so a layout mismatch shows up at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.outlet_detail_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.outlet_detail_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'addFab' and method 'animateFab'");
    target.addFab = Utils.castView(view, R.id.fab_add, "field 'addFab'", FloatingActionButton.class);
    // The raw views are kept so unbind can detach their listeners.
    view7f0900b9 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not toggle the menu
    // open and shut at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animateFab(p0);
      }
    });
    target.saleFabLayout = Utils.findRequiredViewAsType(source, R.id.fab_sales_layout, "field 'saleFabLayout'", LinearLayout.class);
    target.stockFabLayout = Utils.findRequiredViewAsType(source, R.id.fab_stock_layout, "field 'stockFabLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.grey_shade_outlet_detail, "field 'greyShade' and method 'animateFab'");
    target.greyShade = Utils.castView(view, R.id.grey_shade_outlet_detail, "field 'greyShade'", FrameLayout.class);
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animateFab(p0);
      }
    });
    target.stockFab = Utils.findRequiredViewAsType(source, R.id.fab_stock, "field 'stockFab'", FloatingActionButton.class);
    target.saleFab = Utils.findRequiredViewAsType(source, R.id.fab_sales, "field 'saleFab'", FloatingActionButton.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.outlet_detail_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    OutletDetailsActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.addFab = null;
    target.saleFabLayout = null;
    target.stockFabLayout = null;
    target.greyShade = null;
    target.stockFab = null;
    target.saleFab = null;
    target.coordinatorLayout = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;

    // Base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
