/*
 * Binds a NavigationDrawerFragment's three view fields to views found by id in the given source
 * view, and clears them again on unbind. The constructor fills the fields. unbind sets them and
 * the stored target back to null, so each binding can be unbound only once.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerFragment target;

  @UiThread
  public NavigationDrawerFragment_ViewBinding(com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view found
    // has another type.
    target.navigationItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_items, "field 'navigationItemsRecyclerView'", RecyclerView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.nav_item_name, "field 'userNameTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.nav_item_email, "field 'emailTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so callers must unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationItemsRecyclerView = null;
    target.userNameTextView = null;
    target.emailTextView = null;
  }
}
