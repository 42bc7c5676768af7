/*
 * Wires the outlet form fragment to its layout. The constructor looks up each view in the source
 * by resource id, casts it and stores it in a field of the fragment. It also attaches debounced
 * click listeners that call addTag, gotoAddress and onCaptureGpsClicked on the fragment. unbind
 * reverses this: it nulls every view field, detaches the three listeners and marks the binding as
 * cleared. The binding can be cleared only once, so unbind must run exactly one time for each
 * constructed binding.
 */
package com.sysatec.tangio.outlet.ui.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.chip.ChipGroup;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletFormBaseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; it is null once unbind has run, which is how a second unbind
   * is detected.
   */
  private OutletFormBaseFragment target;

  /**
   * Keeps the add-tag icon so that unbind can remove its click listener.
   */
  private View view2131362000;

  /**
   * Keeps the address view so that unbind can remove its click listener.
   */
  private View view2131362427;

  /**
   * Keeps the GPS capture button, which has no fragment field, so that unbind can still reach it
   * to remove its listener.
   */
  private View view2131362022;

  @UiThread
  public OutletFormBaseFragment_ViewBinding(final OutletFormBaseFragment target, View source) {
    this.target = target;

    // Is reused for the three views that need both a lookup and a listener.
    View view;
    // A missing view or one of the wrong type makes construction throw instead of leaving the
    // field null, so every field set here is non-null after binding.
    target.outletName = Utils.findRequiredViewAsType(source, R.id.create_outlet_name_field, "field 'outletName'", TextView.class);
    target.outletTinNumber = Utils.findRequiredViewAsType(source, R.id.create_outlet_tin_field, "field 'outletTinNumber'", TextView.class);
    target.outletID = Utils.findRequiredViewAsType(source, R.id.create_outlet_id_field, "field 'outletID'", TextView.class);
    // Finds the view once and casts it separately, so the same instance becomes both the field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.add_tag_input_icon, "field 'addTag' and method 'addTag'");
    target.addTag = Utils.castView(view, R.id.add_tag_input_icon, "field 'addTag'", ImageView.class);
    view2131362000 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap triggers
    // addTag once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through, so addTag receives the icon itself.
        target.addTag(clickedView);
      }
    });
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.tag_chip_group, "field 'chipGroup'", ChipGroup.class);
    target.outletContactName = Utils.findRequiredViewAsType(source, R.id.create_outlet_contact_person_field, "field 'outletContactName'", TextView.class);
    target.gpsLocation = Utils.findRequiredViewAsType(source, R.id.create_outlet_gps_field, "field 'gpsLocation'", TextView.class);
    target.outletContactPhone = Utils.findRequiredViewAsType(source, R.id.create_outlet_phone_field, "field 'outletContactPhone'", TextView.class);
    target.outletImageHolder = Utils.findRequiredViewAsType(source, R.id.outlet_new_image_holder, "field 'outletImageHolder'", ImageView.class);
    target.outletNameLayout = Utils.findRequiredViewAsType(source, R.id.create_outlet_name_field_layout, "field 'outletNameLayout'", TextInputLayout.class);
    target.outletTinLayout = Utils.findRequiredViewAsType(source, R.id.create_outlet_tin_field_layout, "field 'outletTinLayout'", TextInputLayout.class);
    target.outletIdLayout = Utils.findRequiredViewAsType(source, R.id.create_outlet_id_field_layout, "field 'outletIdLayout'", TextInputLayout.class);
    target.outletContactPersonLayout = Utils.findRequiredViewAsType(source, R.id.create_outlet_contact_person_field_layout, "field 'outletContactPersonLayout'", TextInputLayout.class);
    target.outletPhoneLayout = Utils.findRequiredViewAsType(source, R.id.create_outlet_phone_field_layout, "field 'outletPhoneLayout'", TextInputLayout.class);
    target.outletTypeDropdown = Utils.findRequiredViewAsType(source, R.id.create_outlet_type_dropdown, "field 'outletTypeDropdown'", AppCompatSpinner.class);
    target.outletTakePicture = Utils.findRequiredViewAsType(source, R.id.take_picture_button, "field 'outletTakePicture'", ImageButton.class);
    target.outletContactPositionDropdown = Utils.findRequiredViewAsType(source, R.id.create_outlet_position_dropdown, "field 'outletContactPositionDropdown'", AppCompatSpinner.class);
    target.outletContactTitleDropdown = Utils.findRequiredViewAsType(source, R.id.create_outlet_title_dropdown, "field 'outletContactTitleDropdown'", AppCompatSpinner.class);
    target.callFrequencyDropdown = Utils.findRequiredViewAsType(source, R.id.create_outlet_call_freq_dropdown, "field 'callFrequencyDropdown'", AppCompatSpinner.class);
    target.outletStatusDropdown = Utils.findRequiredViewAsType(source, R.id.create_outlet_status_dropdown, "field 'outletStatusDropdown'", AppCompatSpinner.class);
    target.paymentDropdown = Utils.findRequiredViewAsType(source, R.id.create_outlet_payment_dropdown, "field 'paymentDropdown'", AppCompatSpinner.class);
    target.salesStructureGroupLabel = Utils.findRequiredViewAsType(source, R.id.create_outlet_sales_structure_label, "field 'salesStructureGroupLabel'", TextView.class);
    // The address text view is clickable and forwards clicks to gotoAddress.
    view = Utils.findRequiredView(source, R.id.outlet_address, "field 'outletAddressView' and method 'gotoAddress'");
    target.outletAddressView = Utils.castView(view, R.id.outlet_address, "field 'outletAddressView'", TextView.class);
    view2131362427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoAddress(clickedView);
      }
    });
    target.outletAddressLabel = Utils.findRequiredViewAsType(source, R.id.outlet_address_label, "field 'outletAddressLabel'", TextView.class);
    // Only a listener is bound to this view; its handler takes no argument, so the clicked view is
    // not passed on.
    view = Utils.findRequiredView(source, R.id.capture_gps_location_button, "method 'onCaptureGpsClicked'");
    view2131362022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCaptureGpsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing, so any later call fails
    // with the exception rather than running twice.
    OutletFormBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outletName = null;
    target.outletTinNumber = null;
    target.outletID = null;
    target.addTag = null;
    target.chipGroup = null;
    target.outletContactName = null;
    target.gpsLocation = null;
    target.outletContactPhone = null;
    target.outletImageHolder = null;
    target.outletNameLayout = null;
    target.outletTinLayout = null;
    target.outletIdLayout = null;
    target.outletContactPersonLayout = null;
    target.outletPhoneLayout = null;
    target.outletTypeDropdown = null;
    target.outletTakePicture = null;
    target.outletContactPositionDropdown = null;
    target.outletContactTitleDropdown = null;
    target.callFrequencyDropdown = null;
    target.outletStatusDropdown = null;
    target.paymentDropdown = null;
    target.salesStructureGroupLabel = null;
    target.outletAddressView = null;
    target.outletAddressLabel = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // it referenced after unbinding.
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131362427.setOnClickListener(null);
    view2131362427 = null;
    view2131362022.setOnClickListener(null);
    view2131362022 = null;
  }
}
