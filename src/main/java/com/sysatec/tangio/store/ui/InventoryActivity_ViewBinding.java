/*
 * Binds InventoryActivity's tabLayout and viewPager fields to views found by ID, on top of the
 * bindings made by BaseActivity_ViewBinding, and unbind clears them again. The one-argument
 * constructor searches the activity window's decor view.
 */
package com.sysatec.tangio.store.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity_ViewBinding;

public class InventoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InventoryActivity target;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if no view has this ID or if it is not of the given type, and
    // the quoted field name is used in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.store_list_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.inventory_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InventoryActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // The fields are set to null here before the base class releases its own bindings.
    super.unbind();
  }
}
