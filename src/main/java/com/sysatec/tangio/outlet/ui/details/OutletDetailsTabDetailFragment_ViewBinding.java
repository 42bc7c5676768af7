/*
 * Connects the details fragment to its inflated layout for ButterKnife. The constructor looks up
 * every annotated view by ID and assigns it to the matching fragment field. It also wires the
 * call, edit and message buttons to the fragment's makeCall, editOutlet and sendMessage handlers.
 * unbind reverses all of this and may be called only once per binding.
 */
package com.sysatec.tangio.outlet.ui.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.chip.ChipGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class OutletDetailsTabDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private OutletDetailsTabDetailFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View callContactView;

  private View editOutletView;

  /**
   * The message button has no matching field on the fragment, so this is the only reference to it.
   */
  private View msgOutletView;

  @UiThread
  public OutletDetailsTabDetailFragment_ViewBinding(final OutletDetailsTabDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks the ID or the view has the wrong type, binding throws
    // with the quoted field name in the message.
    target.outletContactName = Utils.findRequiredViewAsType(source, R.id.outlet_detail_contact_name, "field 'outletContactName'", TextView.class);
    target.outletContactPhone = Utils.findRequiredViewAsType(source, R.id.outlet_detail_contact_phone, "field 'outletContactPhone'", TextView.class);
    target.outletAdressFirstLine = Utils.findRequiredViewAsType(source, R.id.outlet_detail_address_first_line, "field 'outletAdressFirstLine'", TextView.class);
    target.outletAdressLastLine = Utils.findRequiredViewAsType(source, R.id.outlet_detail_address_last_line, "field 'outletAdressLastLine'", TextView.class);
    target.outletAdressSecondLine = Utils.findRequiredViewAsType(source, R.id.outlet_detail_address_second_line, "field 'outletAdressSecondLine'", TextView.class);
    target.outletAddressGps = Utils.findRequiredViewAsType(source, R.id.outlet_detail_address_gps, "field 'outletAddressGps'", TextView.class);
    // The call button is both a field and a click target, so it is fetched once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.call_outlet_contact, "field 'callContact' and method 'makeCall'");
    target.callContact = Utils.castView(view, R.id.call_outlet_contact, "field 'callContact'", ImageButton.class);
    callContactView = view;
    // The debouncing listener lets one click through and ignores further clicks until the next
    // frame, so a double tap starts only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_outlet, "field 'editOutlet' and method 'editOutlet'");
    target.editOutlet = Utils.castView(view, R.id.edit_outlet, "field 'editOutlet'", ImageButton.class);
    editOutletView = view;
    // A debounced click starts the edit screen through editOutlet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editOutlet(p0);
      }
    });
    target.outletImageHolder = Utils.findRequiredViewAsType(source, R.id.outlet_detail_image_holder, "field 'outletImageHolder'", FrameLayout.class);
    target.contactPosition = Utils.findRequiredViewAsType(source, R.id.outlet_detail_contact_type, "field 'contactPosition'", TextView.class);
    target.outletCallFreq = Utils.findRequiredViewAsType(source, R.id.outlet_detail_call_freq, "field 'outletCallFreq'", TextView.class);
    target.outletPaymentTerm = Utils.findRequiredViewAsType(source, R.id.outlet_detail_payment_terms, "field 'outletPaymentTerm'", TextView.class);
    target.outletSalesStructure = Utils.findRequiredViewAsType(source, R.id.outlet_detail_sales_structure, "field 'outletSalesStructure'", TextView.class);
    target.outletStatus = Utils.findRequiredViewAsType(source, R.id.outlet_detail_status, "field 'outletStatus'", TextView.class);
    target.outletTin = Utils.findRequiredViewAsType(source, R.id.outlet_detail_tin, "field 'outletTin'", TextView.class);
    target.outletIdNumber = Utils.findRequiredViewAsType(source, R.id.outlet_detail_idNumber, "field 'outletIdNumber'", TextView.class);
    target.outletType = Utils.findRequiredViewAsType(source, R.id.outlet_detail_outlet_type, "field 'outletType'", TextView.class);
    target.detailTagChipGroup = Utils.findRequiredViewAsType(source, R.id.tag_chip_group, "field 'detailTagChipGroup'", ChipGroup.class);
    target.locationImageButton = Utils.findRequiredViewAsType(source, R.id.outlet_detail_location_icon, "field 'locationImageButton'", ImageButton.class);
    // Looked up only to attach the sendMessage listener; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.msg_outlet_contact, "method 'sendMessage'");
    msgOutletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutletDetailsTabDetailFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment holds no views after its view is destroyed.
    target.outletContactName = null;
    target.outletContactPhone = null;
    target.outletAdressFirstLine = null;
    target.outletAdressLastLine = null;
    target.outletAdressSecondLine = null;
    target.outletAddressGps = null;
    target.callContact = null;
    target.editOutlet = null;
    target.outletImageHolder = null;
    target.contactPosition = null;
    target.outletCallFreq = null;
    target.outletPaymentTerm = null;
    target.outletSalesStructure = null;
    target.outletStatus = null;
    target.outletTin = null;
    target.outletIdNumber = null;
    target.outletType = null;
    target.detailTagChipGroup = null;
    target.locationImageButton = null;

    // Removes the three listeners, each of which captured the fragment, then drops the views so
    // the listeners no longer hold a reference to it.
    callContactView.setOnClickListener(null);
    callContactView = null;
    editOutletView.setOnClickListener(null);
    editOutletView = null;
    msgOutletView.setOnClickListener(null);
    msgOutletView = null;
  }
}
