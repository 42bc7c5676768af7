/*
 * Runs the shared outlet create and edit form. Widgets are bound by ButterKnife, the enum spinners
 * are filled in onViewCreated, and the presenter fills the rest through view callbacks such as
 * loadOutletTypes, loadOutletCallFrequencies, loadOutletTags and displaySalesStructure. Every path
 * writes into one shared Outlet held in mOutlet: the form fields are copied in by
 * collectUserInput, the address and photo come back from other activities through
 * onActivityResult, and the tags come from a multi-choice dialog. Saving validates first, then
 * collects the input, then hands mOutlet to the presenter, which reports back through outletSaved.
 */
package com.sysatec.tangio.outlet.ui.form;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.ui.BaseLocationFragment;
import com.sysatec.tangio.common.ui.EntityArrayAdapter;
import com.sysatec.tangio.common.ui.EnumArrayAdapter;
import com.sysatec.tangio.common.ui.PictureCapture;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletAddress;
import com.sysatec.tangio.outlet.OutletContact;
import com.sysatec.tangio.outlet.OutletContactPositionEnum;
import com.sysatec.tangio.outlet.OutletContactTitleEnum;
import com.sysatec.tangio.outlet.OutletPaymentTermsEnum;
import com.sysatec.tangio.outlet.OutletType;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;
import com.sysatec.tangio.outlet.ui.edit.EditOutletActivity;
import com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressActivity;
import com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressViewModel;
import com.sysatec.tangio.outlet.visit.OutletCallFrequency;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.tag.Tag;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Base fragment for the outlet create and edit forms
 */
public abstract class OutletFormBaseFragment<V extends OutletFormCommonView, P extends OutletFormPresenter<V>>
        extends BaseLocationFragment<Outlet, V, P>
        implements OutletFormCommonView, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.outlet_new_image_holder)
    protected ImageView outletImageHolder;

    @BindView(R.id.create_outlet_name_field)
    protected TextView outletName;

    protected EnumArrayAdapter outletStatusEnumAdapter;

    @BindView(R.id.take_picture_button)
    protected ImageButton outletTakePicture;

    @BindView(R.id.create_outlet_contact_person_field)
    protected TextView outletContactName;

    @BindView(R.id.create_outlet_tin_field)
    protected TextView outletTinNumber;

    @BindView(R.id.create_outlet_id_field)
    protected TextView outletID;

    @BindView(R.id.create_outlet_phone_field)
    protected TextView outletContactPhone;

    @BindView(R.id.create_outlet_gps_field)
    protected TextView gpsLocation;

    @BindView(R.id.create_outlet_payment_dropdown)
    protected AppCompatSpinner paymentDropdown;

    @BindView(R.id.create_outlet_title_dropdown)
    protected AppCompatSpinner outletContactTitleDropdown;

    protected EnumArrayAdapter contactTitleEnumAdapter;

    @BindView(R.id.create_outlet_position_dropdown)
    protected AppCompatSpinner outletContactPositionDropdown;

    protected EnumArrayAdapter contactTypeEnumAdapter;

    protected EnumArrayAdapter paymentTermsEnumAdapter;

    @BindView(R.id.create_outlet_call_freq_dropdown)
    protected AppCompatSpinner callFrequencyDropdown;

    protected EntityArrayAdapter<OutletCallFrequency> outletCallFrequencyAdapter;

    @BindView(R.id.create_outlet_type_dropdown)
    protected AppCompatSpinner outletTypeDropdown;

    protected EntityArrayAdapter<OutletType> outletTypeAdapter;

    @BindView(R.id.create_outlet_status_dropdown)
    protected AppCompatSpinner outletStatusDropdown;

    @BindView(R.id.add_tag_input_icon)
    protected ImageView addTag;

    @BindView(R.id.tag_chip_group)
    protected ChipGroup chipGroup;

    @BindView(R.id.create_outlet_sales_structure_label)
    protected TextView salesStructureGroupLabel;

    @BindView(R.id.create_outlet_name_field_layout)
    protected TextInputLayout outletNameLayout;

    @BindView(R.id.create_outlet_id_field_layout)
    protected TextInputLayout outletIdLayout;

    @BindView(R.id.create_outlet_phone_field_layout)
    protected TextInputLayout outletPhoneLayout;

    @BindView(R.id.create_outlet_tin_field_layout)
    protected TextInputLayout outletTinLayout;

    @BindView(R.id.create_outlet_contact_person_field_layout)
    protected TextInputLayout outletContactPersonLayout;

    protected List<AppCompatSpinner> locationSpinners = new ArrayList<>();

    @BindView(R.id.outlet_address)
    protected TextView outletAddressView;

    @BindView(R.id.outlet_address_label)
    protected TextView outletAddressLabel;

    /**
     * The current user's client, read once in onCreate and attached to the outlet on every
     * collectUserInput.
     */
    private Client client;

    /**
     * Last address snapshot sent to the address screen by gotoAddress; it stays null until an
     * outlet with an address opens that screen.
     */
    protected OutletAddressViewModel outletAddressViewModel;

    /**
     * Photo file last passed to displayOutletPhoto, kept even if the file does not exist so
     * onSaveInstanceState can store it.
     */
    protected File mOutletPhoto;

    /**
     * Request codes that let onActivityResult tell the camera result apart from the address
     * result; they must stay different.
     */
    private static final int PICTURE_CAPTURE_REQUEST_CODE = 1;

    private static final int ADDRESS_REQUEST_CODE = 100;

    private static final double ASPECT_RATIO = 0.5625;

    /**
     * Result code set on the host activity when the presenter reports a saved outlet with a
     * non-empty id.
     */
    public static final int RESULT_OUTLET_SAVED = 1001;

    /**
     * Size for the photo holder, computed in onCreate before any view exists and applied in
     * onViewCreated.
     */
    FrameLayout.LayoutParams layoutParams;

    /**
     * Injected presenter used for saving, photo, address, and sales structure calls;
     * setOutletPresenter can replace it.
     */
    @Inject
    OutletFormPresenter<OutletFormCommonView> outletFormPresenter;

    protected EntityArrayAdapter<Location> locationArrayAdapter;

    /**
     * Sales structure group id read from the launching intent; null means the label shows the
     * unassigned text.
     */
    protected String salesStructureUUid;

    /**
     * Tag names shown by the tag dialog, rebuilt each time it opens; Done reads chip labels from
     * this by position.
     */
    CharSequence[] charSequences;

    boolean[] checkedTagBoxes;

    /**
     * Positions in outletTags of the ticked tags, in the order they were ticked; the chips are
     * drawn in this order.
     */
    protected ArrayList<Integer> selectedTagPositions = new ArrayList<>();

    /**
     * Every tag the presenter offered, null until loadOutletTags runs; the dialog then lists no
     * tags.
     */
    protected List<Tag> outletTags;

    /**
     * Tags actually assigned to the outlet; collectUserInput passes this list to the outlet, and
     * it is kept in step with selectedTagPositions.
     */
    protected List<Tag> assignedOutletTags = new ArrayList<>();

    protected static final String STATE_RESTORE_KEY_OUTLET_UUID = "outlet_uuid";

    protected static final String OUTLET_PHOTO_KEY = "outlet_photo";

    /**
     * Outlet being built or edited; onCreate always sets a fresh one, and subclasses may swap it
     * through setOutlet.
     */
    private Outlet mOutlet;

    protected void setOutlet(Outlet outlet) {
        mOutlet = outlet;
    }

    protected Outlet getOutlet() {
        // Never returns null; when no outlet is held, an empty new Outlet is returned without
        // being stored.
        return mOutlet != null ? mOutlet : new Outlet();
    }

    /**
     * Initialize fragment state
     *
     * @param savedInstanceState Bundle to retrieved saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Reads the client from the application's current user, so a signed-in user must exist
        // before this form is created.
        client = TangioMobileApplication.getCurrentAppUser().getClient();

        mOutlet = new Outlet();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The photo area spans the full screen width at a fixed ratio; for a 1080 px wide screen,
        // the height is (int)(1080 × 0.5625) = 607 px.
        layoutParams = new FrameLayout.LayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, (int) (displayMetrics.widthPixels * ASPECT_RATIO)));

        // The extras check lets the form open without any extras, leaving salesStructureUUid null.
        if(getActivity().getIntent().getExtras()!= null ) {
            salesStructureUUid = getActivity().getIntent().getStringExtra("sales_struct_uuid");
        }

        // Keeps this fragment instance, and so mOutlet and the tag state, across configuration
        // changes.
        setRetainInstance(true);
    }

    protected Client getClient() {
        return client;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applies the size computed in onCreate, so the holder has that size before any photo is
        // loaded.
        outletImageHolder.setLayoutParams(layoutParams);
        outletImageHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Initialize input validator listeners
        this.outletName.addTextChangedListener(getInputValidator(outletName, outletNameLayout));
        // Each text field gets its own watcher tied to its layout, so errors appear and clear
        // while the user types.
        this.outletContactName.addTextChangedListener(getInputValidator(outletContactName, outletContactPersonLayout));
        this.outletContactPhone.addTextChangedListener(getInputValidator(outletContactPhone, outletPhoneLayout));
        this.outletTinNumber.addTextChangedListener(getInputValidator(outletTinNumber, outletTinLayout));
        this.outletID.addTextChangedListener(getInputValidator(outletID, outletIdLayout));

        // Set listeners
        outletTakePicture.setOnClickListener(v -> takePicture());

        // Initialize adapter
        contactTitleEnumAdapter = new EnumArrayAdapter(getActivity(),
                R.layout.spinner_item, OutletContactTitleEnum.class);
        outletContactTitleDropdown.setAdapter(contactTitleEnumAdapter);
        contactTypeEnumAdapter = new EnumArrayAdapter(getActivity(),
                R.layout.spinner_item, OutletContactPositionEnum.class);
        outletContactPositionDropdown.setAdapter(contactTypeEnumAdapter);

        paymentTermsEnumAdapter = new EnumArrayAdapter(getActivity(),
                R.layout.spinner_item, OutletPaymentTermsEnum.class);
        paymentDropdown.setAdapter(paymentTermsEnumAdapter);
        // Defaults payment terms to cash; collectUserInput later reads whatever item is selected.
        paymentDropdown.setSelection(paymentTermsEnumAdapter.getPosition(OutletPaymentTermsEnum.CASH));

        outletStatusEnumAdapter = new EnumArrayAdapter(getActivity(),
                R.layout.spinner_item, OutletStatusTypeEnum.class);
        outletStatusDropdown.setAdapter(outletStatusEnumAdapter);

        // The label is filled later by displaySalesStructure once the presenter finds the group;
        // without an id it shows the unassigned text right away.
        if (salesStructureUUid != null) {
            outletFormPresenter.getSalesStructureGroup(salesStructureUUid);
        } else {
            salesStructureGroupLabel.setText(getString(R.string.sales_structure_unassigned));
        }
    }

    /**
     * Simple {@link android.text.TextWatcher} to listen for any input errors
     *
     * @param input       Input text field to listen for the errors
     * @param inputLayout Input layout associated with the listener
     * @return text watcher
     */
    public OutletFormValidator getInputValidator(TextView input, TextInputLayout inputLayout) {
        // Returns a watcher that treats any non-blank text as valid. Blank text is invalid, but
        // only the required fields get a message; the TIN and ID fields get none, so they act as
        // optional.
        return new OutletFormValidator(input) {

            @Override
            public boolean validateInput(TextView inputView, String userInput) {

                if (userInput == null || userInput.trim().isEmpty()) {
                    // Compares by reference to tell the two optional fields apart from the others.
                    if (outletTinNumber != input && outletID != input) {
                        setErrorMessage(getString(R.string.required_field_error_message));
                    }
                } else {
                    return true;
                }
                return false;
            }

            @Override
            public void onValidated() {
                // Clears the red error state as soon as the field becomes valid.
                inputLayout.setErrorEnabled(false);
            }

            @Override
            public void onInvalidated(String errorMsg) {
                // Shows nothing for a null or empty message or a missing layout, so a blank
                // optional field stays quiet.
                if (errorMsg != null && !errorMsg.isEmpty() && inputLayout != null) {
                    displayInputError(input, inputLayout, errorMsg);
                }
            }
        };
    }

    /**
     * Checks the required fields in a fixed order and stops at the first failure, so only one
     * error is shown and focus moves to that field. The phone number must be non-blank and also
     * pass Utils.validatePhoneNumber. The TIN and ID fields are not checked.
     */
    public boolean validateInput() {
        if (outletName.getText().toString().trim().isEmpty()) {
            displayInputError(outletName, outletNameLayout, getString(R.string.required_field_error_message));
            return false;
        }
        if (outletContactName.getText().toString().trim().isEmpty()) {
            displayInputError(outletContactName, outletContactPersonLayout, getString(R.string.required_field_error_message));
            return false;
        }
        if (outletContactPhone.getText().toString().trim().isEmpty()) {
            displayInputError(outletContactPhone, outletPhoneLayout, getString(R.string.required_field_error_message));
            return false;
        }
        if (!Utils.validatePhoneNumber(outletContactPhone.getText().toString())) {
            displayInputError(outletContactPhone, outletPhoneLayout, getString(R.string.invalid_field_error_message));
            return false;
        }
        return true;
    }

    /**
     * Display any form errors to the user
     *
     * @param errorView    TextView showing the errors
     * @param errorLayout  InputTextLayout associated with the text view
     * @param errorMessage Message to be displayed to the user
     */
    private void displayInputError(TextView errorView, TextInputLayout errorLayout, String errorMessage) {
        // Error state is enabled before the message is set, and focus then moves to the field so
        // the user lands on the problem.
        errorLayout.setErrorEnabled(true);
        errorLayout.setError(errorMessage);
        errorView.requestFocus();
    }

    /**
     * Create the options menu for this fragment
     *
     * @param menu     Menu inflated to show the menu items
     * @param inflater Menu inflater object
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_outlet, menu);
    }

    /**
     * Handle options item selected actions
     *
     * @param item The selected menu item
     * @return result of the super implementation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done item triggers a save; every item still falls through to the super
        // implementation.
        if (item.getItemId() == R.id.outlet_create_done) {
            saveOutlet();
        }
        // Simple return here for the back button actions handled from activity
        return super.onOptionsItemSelected(item);
    }

    /**
     * Execute the save outlet task
     *
     */
    protected void saveOutlet() {
        // Nothing is collected or sent when validation fails, so mOutlet keeps its earlier values.
        if (!validateInput()) return;

        // Collect user input
        collectUserInput();

        // Now create the outlet only & nothing more
        outletFormPresenter.saveOutlet(mOutlet);
    }

    /**
     * Copies the current form state into mOutlet. It is called by saveOutlet after validation and
     * by onSaveInstanceState without validation.
     */
    private void collectUserInput() {
        mOutlet.setName(outletName.getText().toString());

        // Only the first contact is edited; any other contacts already on the outlet are kept as
        // they are.
        List<OutletContact> contactList = mOutlet.getContactPersons() != null ? mOutlet.getContactPersons() : new ArrayList<>();

        OutletContact contactPerson = !contactList.isEmpty() ? contactList.get(0) : new OutletContact();
        // A new contact needs a back-reference to its outlet; an existing one keeps the one it
        // has.
        if (contactPerson.getOutlet() == null) {
            contactPerson.setOutlet(mOutlet);
        }
        //contact name, split if possible for first name, last name
        String names[] = outletContactName.getText().toString().split(getString(R.string.split_space_regex));

        // Only the first two pieces are used. When the pattern splits at spaces, "Ann Marie Lee"
        // gives first name Ann and last name Marie, and Lee is dropped. A single piece leaves any
        // earlier last name in place.
        contactPerson.setFirstName(names[0]);
        if (names.length > 1) {
            contactPerson.setLastName(names[1]);
        }
        contactPerson.setPhoneNumber(outletContactPhone.getText().toString());
        contactPerson.setContactPosition((OutletContactPositionEnum) outletContactPositionDropdown.getSelectedItem());
        contactPerson.setContactTitle((OutletContactTitleEnum) outletContactTitleDropdown.getSelectedItem());

        // Adds the contact to an empty list, or puts it back into slot 0 of an existing one.
        if (contactList.isEmpty()) {
            contactList.add(contactPerson);
        } else {
            contactList.set(0, contactPerson);
        }

        mOutlet.setContactPersons(contactList);
        mOutlet.setClient(client);

        // TIN and ID are written only when non-blank, so clearing either field keeps the value
        // already on the outlet.
        if (!outletTinNumber.getText().toString().trim().isEmpty())
            mOutlet.setTin(outletTinNumber.getText().toString());
        if (!outletID.getText().toString().trim().isEmpty())
            mOutlet.setIdNumber(outletID.getText().toString());

        mOutlet.setPaymentTerms((OutletPaymentTermsEnum) paymentDropdown.getSelectedItem());
        mOutlet.setOutletStatusType((OutletStatusTypeEnum) outletStatusDropdown.getSelectedItem());
        mOutlet.setOutletType((OutletType) outletTypeDropdown.getSelectedItem());
        // The call frequency spinner has a null first entry, so this may set a null frequency.
        mOutlet.setCallFrequency((OutletCallFrequency) callFrequencyDropdown.getSelectedItem());

        mOutlet.setOutletTags(assignedOutletTags);
    }

    /**
     * Handle the results of the picture capture and the address activities
     *
     * @param requestCode Request code associated with this result
     * @param resultCode  Result status from this request activity
     * @param data        Result data from the activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture result is handled only when the capture screen returns RESULT_OK with a file
        // path; the photo is then updated through the presenter.
        if (requestCode == PICTURE_CAPTURE_REQUEST_CODE) {
            // Any code other than RESULT_OK and RESULT_CANCELED is reported as a failure.
            if (resultCode == Activity.RESULT_OK) {
                String photoPath = data.getStringExtra(PictureCapture.PICTURE_FILE_PATH_KEY);
                if (photoPath != null) {
                    outletFormPresenter.updateOutletPhoto(mOutlet, photoPath);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), getString(R.string.msg_image_create_canceled), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.msg_img_create_failed), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ADDRESS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Guards against a missing outlet so the address can always be attached.
                if (mOutlet == null) {
                    mOutlet = new Outlet();
                }

                OutletAddress address = mOutlet.getAddress();

                // A new address gets its outlet back-reference; an existing one is updated in
                // place.
                if (address == null) {
                    address = new OutletAddress();
                    address.setOutlet(mOutlet);
                }

                // Reads the address under the same extra key that gotoAddress uses to send it.
                OutletAddressViewModel viewModel = (OutletAddressViewModel) data.getParcelableExtra("outletAddressAdapterUuid");

                address.setLine1(viewModel.getLine1());
                address.setLine2(viewModel.getLine2());

                // The location is fetched by id through the presenter instead of being sent whole;
                // without an id, any earlier location is removed.
                if (viewModel.getLocationUuid() != null) {
                    outletFormPresenter.loadLocation(viewModel.getLocationUuid());
                } else {
                    address.setLocation(null);
                }
                // The address must be on mOutlet before displayAddress, which reads it from there.
                mOutlet.setAddress(address);
                displayAddress();
            }
        }
    }

    /**
     * Start an activity for capture picture
     */
    public void takePicture() {
        // Must request runtime permission here

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission, this only asks for it and does not open the camera; the
            // user must tap again once it is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Utils.PERMISSION_CAMERA_CODE);
        } else {
            // Permission available, call camera
            Intent captureIntent = new Intent(getActivity(), PictureCapture.class);
            // The key is sent with an empty value, so only its presence matters to the capture
            // screen.
            captureIntent.putExtra(PictureCapture.LAUNCH_CAMERA_FLAG_KEY, "");
            // Add the height of the image to be captured
            captureIntent.putExtra(PictureCapture.PICTURE_HEIGHT_KEY, outletImageHolder.getHeight());
            // Passes the holder's laid-out size so the captured image is sized for the photo area.
            captureIntent.putExtra(PictureCapture.PICTURE_WIDTH_KEY, outletImageHolder.getWidth());
            // Starts capture only if some activity can handle the intent; otherwise the tap does
            // nothing.
            if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null)
                startActivityForResult(captureIntent, PICTURE_CAPTURE_REQUEST_CODE);
        }
    }

    /**
     * Update spinner view with all the {@link OutletCallFrequency} entity.
     */
    @Override
    public void loadOutletCallFrequencies(List<OutletCallFrequency> callFrequencies) {
        // A null or empty list leaves the spinner unchanged.
        if (callFrequencies == null || callFrequencies.isEmpty()) return;

        // Inserts a null entry at position 0 of the caller's list, giving the spinner a
        // no-frequency choice.
        callFrequencies.add(0, null);

        outletCallFrequencyAdapter = new EntityArrayAdapter<OutletCallFrequency>(getActivity(), R.layout.spinner_item, callFrequencies) {
            @Override
            public void setView(OutletCallFrequency entity, TextView textView) {
                textView.setText(entity.getName());
            }
        };

        callFrequencyDropdown.setAdapter(outletCallFrequencyAdapter);

        // On the edit screen the frequency is shown but cannot be changed; the check matches the
        // exact activity class, not subclasses.
        if (getActivity().getClass().equals(EditOutletActivity.class)) {
            callFrequencyDropdown.setClickable(false);
            callFrequencyDropdown.setEnabled(false);
        }

        if(getOutlet() != null) {
            // Selects the outlet's current frequency; getOutlet never returns null, so this always
            // runs.
            callFrequencyDropdown.setSelection(outletCallFrequencyAdapter.getPosition(getOutlet().getCallFrequency()), true);
        }
    }

    @Override
    public void loadOutletTags(List<Tag> tags) {
        // Stores the tags only; the dialog reads them the next time it opens.
        this.outletTags = tags;
    }

    /**
     * Update spinner view with all the {@link OutletType} entity.
     *
     * @param outletTypes List<OutletType>
     */
    @Override
    public void loadOutletTypes(List<OutletType> outletTypes) {
        // A null or empty list leaves the spinner unchanged; unlike call frequency, no empty
        // choice is added.
        if (outletTypes == null || outletTypes.isEmpty()) return;

        outletTypeAdapter = new EntityArrayAdapter<OutletType>(getActivity(), R.layout.spinner_item, outletTypes) {
            @Override
            public void setView(OutletType entity, TextView textView) {
                textView.setText(entity.getName());
            }
        };

        outletTypeDropdown.setAdapter(outletTypeAdapter);
        // Selects the type already on the outlet, so this should run after the outlet is loaded to
        // show the saved type.
        outletTypeDropdown.setSelection(outletTypeAdapter.getPosition(getOutlet().getOutletType()), true);
    }

    @Override
    public void triggerLoadOutlet() {
        // Do nothing by default
    }

    @Override
    public void setOutletNameTypeEditStatus(Boolean aBoolean) {
        // Locks the name and type only on the edit screen (exact class match) and only when the
        // flag is true; false changes nothing.
        if (getActivity().getClass().equals(EditOutletActivity.class) && aBoolean.equals(true)) {
            outletName.setClickable(false);
            outletName.setEnabled(false);
            outletName.setFocusable(false);
            outletTypeDropdown.setClickable(false);
            outletTypeDropdown.setEnabled(false);
            outletTypeDropdown.setFocusable(false);
        }
    }

    @Override
    public void displayOutletPhoto(File outletPhotoFile) {
        mOutletPhoto = outletPhotoFile;
        // A null or missing file updates mOutletPhoto but leaves the current image in place.
        if (outletPhotoFile != null && outletPhotoFile.exists()) {
            // Use glide to render the photo
            Glide.with(this)
                    .load(outletPhotoFile)
                    .centerCrop()
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .skipMemoryCache(true)
                    .into(outletImageHolder);
        }

    }

    @Override
    public void outletSaved(String outletUuid) {
        // A null or empty id leaves the form open; otherwise the activity finishes with
        // RESULT_OUTLET_SAVED.
        if (outletUuid != null && !outletUuid.isEmpty()) {
            getActivity().setResult(RESULT_OUTLET_SAVED);
            getActivity().finish();
        }
    }

    /**
     * Replaces the injected presenter used by saving and getPresenter.
     */
    protected void setOutletPresenter(OutletFormPresenter outletFormPresenter) {
        this.outletFormPresenter = outletFormPresenter;
    }

    @Override
    public void onLocationUpdated(@NonNull Outlet outlet) {
        // Set the text to showing the coordinates
        Toast.makeText(getActivity(),
                getString(R.string.outlet_gps_location_captured,
                        outlet.getAddress().getAccuracy()),
                Toast.LENGTH_SHORT).show();

        // Expects the outlet to carry an address, since the accuracy above is already read from
        // it.
        showOutletGPSLocation(outlet.getAddress());
    }

    protected void showOutletGPSLocation(OutletAddress outletAddress) {
        // The text changes only when both coordinates are present; otherwise any earlier
        // coordinates stay shown.
        if (outletAddress != null && outletAddress.getLongitude() != null && outletAddress.getLatitude() != null)
            gpsLocation.setText(String.format(getString(R.string.outlet_gps_location),
                    outletAddress.getLatitude(),
                    outletAddress.getLongitude()));
    }

    /**
     * ButterKnife binds the GPS button here, while each subclass decides what a capture click
     * does.
     */
    @OnClick(R.id.capture_gps_button)
    public abstract void onCaptureGpsClicked();

    @Override
    public void locationChanged(android.location.Location location) {
        ((OutletFormPresenter) presenter).gpsLocationCaptured(mOutlet, location);
    }

    @Override
    @NonNull
    public P getPresenter() {
        // Unchecked cast of the injected presenter to the subclass's presenter type.
        return (P) outletFormPresenter;
    }

    @Override
    public void displaySalesStructure(SalesStructureGroup structureGroup) {
        // Stores the group on the outlet first, so a null group also clears the outlet's group and
        // leaves an empty label.
        mOutlet.setSalesStructureGroup(structureGroup);

        List<String> groupNames = new ArrayList<>();

        StringBuilder groupName = new StringBuilder();

        // Walks from the given group up through its parents, so names are collected child first.
        while (structureGroup != null) {
            groupNames.add(structureGroup.getName());

            structureGroup = structureGroup.getParent();
        }

        // Builds the label from the end of the list so the root comes first, with a separator
        // between names. For Route → Area → Region, the list is [Route, Area, Region] and the
        // label reads Region, Area, Route.
        int i = groupNames.size() - 1;
        while (i >= 0) {
            groupName.append(groupNames.get(i));

            if (i != 0) {
                groupName.append(getString(R.string.sales_structure_format_char));
            }

            i--;
        }
        salesStructureGroupLabel.setText(groupName.toString());
    }

    @OnClick(R.id.open_outlet_address_layout)
    public void gotoAddress(View view) {
        Intent intent = new Intent(getActivity(), OutletAddressActivity.class);

        // Only if address is not null
        if (mOutlet != null && mOutlet.getAddress() != null) {
            OutletAddress address = mOutlet.getAddress();

            // Build a view model for passing to the address screen
            outletAddressViewModel = new OutletAddressViewModel();
            outletAddressViewModel.setUuid(address.getUuid());
            outletAddressViewModel.setLine1(address.getLine1());
            outletAddressViewModel.setLine2(address.getLine2());
            if (address.getLocation() != null)
                outletAddressViewModel.setLocationUuid(address.getLocation().getUuid());

            intent.putExtra("outletAddressAdapterUuid", outletAddressViewModel);
        }

        // The result is handled in the ADDRESS_REQUEST_CODE branch of onActivityResult.
        startActivityForResult(intent, ADDRESS_REQUEST_CODE);
    }

    @Override
    public void setAddressLocation(Location location) {
        // Creates and links an address if none exists, so a location can arrive before any address
        // lines.
        if (mOutlet.getAddress() == null) {
            mOutlet.setAddress(new OutletAddress());
            mOutlet.getAddress().setOutlet(mOutlet);
        }
        mOutlet.getAddress().setLocation(location);
        displayAddress();
    }

    protected void addChipToGroup(String tag, ChipGroup chipGroup) {
        Chip tagChip = new Chip(getContext());
        tagChip.setText(tag);
        tagChip.setCloseIconVisible(false);
        // Chips have no close icon; removing a tag is done by tapping a chip, which reopens the
        // dialog.
        tagChip.setChipIconTintResource(R.color.color_primary);

        chipGroup.addView(tagChip);

        tagChip.setOnClickListener(v -> multiSelectTagDialog());
    }

    @OnClick(R.id.add_tag_input_icon)
    public void addTag(View view) {
        multiSelectTagDialog();
    }

    protected void multiSelectTagDialog() {
        ArrayList<CharSequence> tagNames = new ArrayList<>();
        if (outletTags != null) {
            for (int i = 0; i < outletTags.size(); i++) {
                tagNames.add(outletTags.get(i).getName());
            }
        }

        // Rebuilt on every opening from the latest outletTags, so dialog positions match that
        // list.
        charSequences = tagNames.toArray(new CharSequence[tagNames.size()]);

        // The array is built once and reused, so ticks carry over to the next time the dialog
        // opens. Its length follows the current tag count, keeping existing ticks. Clear all sets it to null, so
        // the next opening starts with every box unticked.
        if (checkedTagBoxes == null) {
            checkedTagBoxes = new boolean[tagNames.size()];
        } else if (checkedTagBoxes.length != tagNames.size()) {
            checkedTagBoxes = Arrays.copyOf(checkedTagBoxes, tagNames.size());
        }

        // On the edit screen, ticks the boxes for tags already assigned, and records their
        // positions without duplicates. Matching uses outletTags.indexOf, so it relies on Tag
        // equality; an unmatched tag (-1) or one past the array end is skipped.
        if (getActivity() instanceof EditOutletActivity == true  && assignedOutletTags != null && !assignedOutletTags.isEmpty()) {
            for (int j = 0; j < assignedOutletTags.size(); j++) {
                int selectedOutletTagPosition = outletTags.indexOf(assignedOutletTags.get(j));
                if (selectedOutletTagPosition < checkedTagBoxes.length && (selectedOutletTagPosition >= 0)) {
                    checkedTagBoxes[selectedOutletTagPosition] = true;
                    if (!selectedTagPositions.contains(selectedOutletTagPosition)) {
                        selectedTagPositions.add(selectedOutletTagPosition);
                    }
                }
            }

        }

        AlertDialog.Builder multiSelectionDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        multiSelectionDialog.setTitle(getString(R.string.outlet_tags_list_dialog_title));
        // Ticking or unticking updates selectedTagPositions and assignedOutletTags at once, so
        // Cancel does not undo changes made while the dialog was open.
        multiSelectionDialog.setMultiChoiceItems(charSequences, checkedTagBoxes, (dialog, which, isChecked) -> {
            if (isChecked) {
                if (!selectedTagPositions.contains(which)) {
                    selectedTagPositions.add(which);
                    assignedOutletTags.add(outletTags.get(which));
                }
            } else if (selectedTagPositions.contains(which)) {
                // Removes by index found through indexOf, because remove(which) with an int would
                // remove by position instead of by value.
                selectedTagPositions.remove(selectedTagPositions.indexOf(which));
                assignedOutletTags.remove(outletTags.get(which));
            }
        });
        multiSelectionDialog.setPositiveButton(getString(R.string.general_done_button_label), (dialog, which) -> {
            // Done redraws every chip from the selected positions in the order they were ticked.
            chipGroup.removeAllViews();

            for (int o = 0; o < selectedTagPositions.size(); o++) {
                addChipToGroup(charSequences[selectedTagPositions.get(o)].toString(), chipGroup);
            }
        })
                .setNegativeButton(getString(R.string.general_cancel_button_label), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNeutralButton(getString(R.string.general_clear_all_button), (dialog, which) -> {
                    // Clear all resets the tick array, the chips and both selection lists
                    // together, so they stay in step.
                    checkedTagBoxes = null;
                    chipGroup.removeAllViews();
                    assignedOutletTags.clear();
                    selectedTagPositions.clear();
                });

        multiSelectionDialog.create();

        multiSelectionDialog.show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the form into mOutlet without validation, so partly filled input survives along
        // with the retained instance.
        collectUserInput();

        // Only the photo file goes into the bundle; the other fields live in mOutlet.
        if (mOutlet != null && mOutletPhoto != null) {
            outState.putSerializable(OUTLET_PHOTO_KEY, mOutletPhoto);
        }
    }

    protected void displayAddress() {
        if (mOutlet.getAddress() != null) {
            OutletAddress address = mOutlet.getAddress();

            StringBuilder addressBuilder = new StringBuilder();

            if (address.getLine2() != null && !address.getLine2().isEmpty()) {
                addressBuilder.append(address.getLine2());
            } else if (address.getLine1() != null && !address.getLine1().isEmpty()) {
                addressBuilder.append(address.getLine1());
            } else if (address.getLocation() != null) {
                addressBuilder.append(address.getLocation().getName());
            }

            // If the address length is greater than 0, then address retrieved, assign it over
            if (!addressBuilder.toString().isEmpty()) {
                // INVISIBLE hides the placeholder label but keeps its space in the layout.
                outletAddressLabel.setVisibility(View.INVISIBLE);
                outletAddressView.setText(addressBuilder.toString());
            } else {
                // With nothing to show, the placeholder label returns, but the address text is not
                // cleared.
                outletAddressLabel.setVisibility(View.VISIBLE);
            }
        } else {
            outletAddressLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_form_fragment;
    }
}
