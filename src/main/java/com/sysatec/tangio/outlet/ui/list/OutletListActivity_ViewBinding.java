/*
 * Connects the activity's three annotated view fields to views in its layout and clears them again
 * on unbind, after the superclass has set up its own bindings.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerActivity_ViewBinding;

public class OutletListActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private OutletListActivity target;

  @UiThread
  public OutletListActivity_ViewBinding(OutletListActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutletListActivity_ViewBinding(OutletListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.outletListCounterView = Utils.findRequiredViewAsType(source, R.id.outlet_list_counter_view, "field 'outletListCounterView'", TextView.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.extended_toolbar_with_custom_title, "field 'titleToolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    OutletListActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so they are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outletListCounterView = null;
    target.titleToolbar = null;
    target.title = null;

    super.unbind();
  }
}
