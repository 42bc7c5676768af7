/*
 * ButterKnife binding for BaseDrawerActivity. The constructor finds the drawer container and
 * drawer view under a root view and stores them in the activity's fields. unbind clears them
 * before the parent binding clears its own, and a second unbind throws.
 */
package com.sysatec.tangio.common.ui.drawer;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity_ViewBinding;

public class BaseDrawerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseDrawerActivity target;

  @UiThread
  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.filter_drawer_container, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerView = Utils.findRequiredView(source, R.id.filter_drawer_fragment, "field 'drawerView'");
  }

  @Override
  public void unbind() {
    BaseDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.drawerView = null;

    super.unbind();
  }
}
