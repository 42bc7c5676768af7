/*
 * Edit form for a stored outlet, built on the shared outlet form fragment. onCreate hands the
 * injected presenter to the form and reads the outlet uuid from the host activity's intent.
 * onViewCreated either asks the presenter to load that outlet or, when the held outlet already has
 * a uuid, draws it again. The presenter answers through showOutlet, which stores the outlet and
 * fills the fields, tag chips, address and GPS location; only then does it ask the presenter for
 * the lists, tags, name edit status and photo. GPS capture is refused while the intent's lock flag
 * is true.
 */
package com.sysatec.tangio.outlet.ui.edit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletContact;
import com.sysatec.tangio.outlet.ui.form.OutletFormBaseFragment;
import com.sysatec.tangio.tag.Tag;
import com.sysatec.tangio.tag.TagTypeEnum;

import javax.inject.Inject;

/**
 * Form for changing a stored outlet. The host activity's intent carries "INTENT_OUTLET_UUID" and
 * may carry "sales_struct_uuid" and "selected_outlet_lock_type_key".
 */
public class EditOutletFragment extends OutletFormBaseFragment<EditOutletView, EditOutletPresenter> implements EditOutletView {

    /**
     * The same instance serves as the form's presenter in onCreate and as the one returned by
     * createPresenter, so both paths reach one object.
     */
    @Inject
    EditOutletPresenter editOutletPresenter;

    /**
     * Null when the intent has no such extra; it is passed unchanged to loadOutlet.
     */
    private String outletUuid;

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form works only through this presenter, so it is the one attached to the view.
        setOutletPresenter(editOutletPresenter);
        outletUuid = getActivity().getIntent().getStringExtra("INTENT_OUTLET_UUID");
    }

    @NonNull
    @Override
    public EditOutletPresenter createPresenter() {
        return editOutletPresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained fragment already holds the outlet with the user's input after a configuration change.
        if (getOutlet().getUuid() == null) {
            getPresenter().loadOutlet(outletUuid);
        } else {
            showOutlet(getOutlet());
        }
    }

    @Override
    public void showOutlet(Outlet outlet) {
        // The presenter passes null when the uuid matches no outlet; the return keeps setOutlet
        // and the field filling from running on null.
        if (outlet == null) {
            Toast.makeText(getActivity(), getString(R.string.outlet_detail_msg_error_load_outlet), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        setOutlet(outlet);

        outletName.setText(outlet.getName());
        // Only the first contact person is shown; with no contacts the contact fields keep
        // whatever they held.
        if (outlet.getContactPersons() != null && !outlet.getContactPersons().isEmpty()) {
            OutletContact contactPerson = outlet.getContactPersons().get(0);
            // A null last name shows only the first name; otherwise both names go through the
            // format string resource.
            outletContactName.setText(contactPerson.getLastName() != null
                    ? String.format(getString(R.string.firstname_lastname_display_format), contactPerson.getFirstName(), contactPerson.getLastName())
                    : contactPerson.getFirstName());
            outletContactPhone.setText(contactPerson.getPhoneNumber());
            outletContactTitleDropdown.setSelection(contactTitleEnumAdapter.getPosition(contactPerson.getContactTitle()));
            outletContactPositionDropdown.setSelection(contactTypeEnumAdapter.getPosition(contactPerson.getContactPosition()));
        }
        outletTinNumber.setText(outlet.getTin());
        outletID.setText(outlet.getIdNumber());
        if (outlet.getPaymentTerms() != null)
            paymentDropdown.setSelection(paymentTermsEnumAdapter.getPosition(outlet.getPaymentTerms()));
        if (outlet.getOutletStatusType() != null)
            outletStatusDropdown.setSelection(outletStatusEnumAdapter.getPosition(outlet.getOutletStatusType()));

        // Cleared first so that a second call, as after a configuration change, does not add the
        // same tags and chips twice.
        assignedOutletTags.clear();
        chipGroup.removeAllViews();
        if (outlet.getOutletTags() != null) {
            assignedOutletTags.addAll(outlet.getOutletTags());
            for (Tag tag : assignedOutletTags) {
                addChipToGroup(tag.getName(), chipGroup);
            }
        }
        displayAddress();
        showOutletGPSLocation(outlet.getAddress());

        // The lists select the outlet's own type and call frequency, so they are loaded after it.
        getPresenter().getOutletTypes();
        getPresenter().getOutletCallFrequencies();
        getPresenter().getAllTagsByType(TagTypeEnum.OUTLET);
        getPresenter().getOutletNameTypeEditStatus();
        getPresenter().loadOutletPhoto(outlet.getUuid());
    }

    @Override
    public void onCaptureGpsClicked() {
        // A missing extra reads as false, so capture is allowed unless the host set the lock flag.
        if (getActivity().getIntent().getBooleanExtra("selected_outlet_lock_type_key", false)) {
            Toast.makeText(getActivity(), getString(R.string.outlet_lock_gps_location_change_denial_message), Toast.LENGTH_SHORT).show();
            return;
        }
        requestGpsLocation(this);
    }
}
