/*
 * Binds the fragment's three view fields to views found by id under the given root view, and
 * clears them again on unbind. The constructor fails if any id is missing or has the wrong type,
 * naming the field in the error message.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletAddressFragment_ViewBinding implements Unbinder {
  private OutletAddressFragment target;

  @UiThread
  public OutletAddressFragment_ViewBinding(OutletAddressFragment target, View source) {
    this.target = target;

    target.locationContainer = Utils.findRequiredViewAsType(source, R.id.location_drop_down_container, "field 'locationContainer'", LinearLayout.class);
    target.outletHouseNumber = Utils.findRequiredViewAsType(source, R.id.create_outlet_house_number_field, "field 'outletHouseNumber'", TextView.class);
    target.outletLocation = Utils.findRequiredViewAsType(source, R.id.create_outlet_location_field, "field 'outletLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletAddressFragment target = this.target;
    // A second unbind throws, because target is nulled after the first; nulling the fields stops
    // the fragment from holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationContainer = null;
    target.outletHouseNumber = null;
    target.outletLocation = null;
  }
}
