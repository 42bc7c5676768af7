/*
 * Shows one outlet's details in a tab: contact, address, GPS position, commercial fields,
 * sales-structure path, tags and photo. On start it asks the injected presenter for the outlet
 * whose UUID came in the fragment arguments. It then fills the views through the
 * OutletDetailsTabView callbacks loadOutlet, displayOutletPhoto and onLocationUpdated. The last
 * loaded outlet is kept in mOutlet, which the edit button and GPS capture both read. The photo
 * view is built in code in onCreate, attached in onViewCreated and detached in onDestroyView, so
 * it survives view recreation.
 */
package com.sysatec.tangio.outlet.ui.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseLocationFragment;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletAddress;
import com.sysatec.tangio.outlet.OutletContact;
import com.sysatec.tangio.outlet.ui.edit.EditOutletActivity;
import com.sysatec.tangio.outlet.ui.form.OutletFormBaseFragment;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.tag.Tag;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The host activity must implement OutletDetailInterface, and the fragment must be created with an
 * "INTENT_OUTLET_UUID" argument.
 */
public class OutletDetailsTabDetailFragment extends BaseLocationFragment<Outlet, OutletDetailsTabView, OutletDetailsTabPresenter> implements OutletDetailsTabView{

    @BindView(R.id.outlet_detail_contact_name)
    TextView outletContactName;
    @BindView(R.id.outlet_detail_contact_phone)
    TextView outletContactPhone;
    @BindView(R.id.outlet_detail_address_first_line)
    TextView outletAdressFirstLine;
    @BindView(R.id.outlet_detail_address_last_line)
    TextView outletAdressLastLine;
    @BindView(R.id.outlet_detail_address_second_line)
    TextView outletAdressSecondLine;
    @BindView(R.id.outlet_detail_address_gps)
    TextView outletAddressGps;
    @BindView(R.id.call_outlet_contact)
    ImageButton callContact;
    @BindView(R.id.edit_outlet)
    ImageButton editOutlet;
    @BindView(R.id.outlet_detail_image_holder)
    FrameLayout outletImageHolder;
    @BindView(R.id.outlet_detail_contact_type)
    TextView contactPosition;
    @BindView(R.id.outlet_detail_call_freq)
    TextView outletCallFreq;
    @BindView(R.id.outlet_detail_payment_terms)
    TextView outletPaymentTerm;
    @BindView(R.id.outlet_detail_sales_structure)
    TextView outletSalesStructure;
    @BindView(R.id.outlet_detail_status)
    TextView outletStatus;
    @BindView(R.id.outlet_detail_tin)
    TextView outletTin;
    @BindView(R.id.outlet_detail_idNumber)
    TextView outletIdNumber;
    @BindView(R.id.outlet_detail_outlet_type)
    TextView outletType;
    @BindView(R.id.tag_chip_group)
    ChipGroup detailTagChipGroup;
    @BindView(R.id.outlet_detail_location_icon)
    ImageButton locationImageButton;

    /**
     * Result code RESULT_OUTLET_SAVED from this request means the edit was saved (see
     * onActivityResult).
     */
    public static final int EDIT_OUTLET_REQUEST_CODE= 1;
    /**
     * Built in code rather than inflated, so its size can follow the screen width; it outlives the
     * fragment's view hierarchy.
     */
    private ImageView outletImageView;

    /**
     * Height-to-width factor for a 16:9 photo area.
     */
    private static final double ASPECT_RATIO = 9D / 16D;
    private static final String LOG_TAG = "OutletDetailsTabDetailFragment";

    /**
     * Key of the outlet to show, read once in onCreate; used for loading and passed on to the edit
     * screen.
     */
    private String outletUUID;

    private OutletDetailInterface outletDetailInterface;


    @Inject
    OutletDetailsTabPresenter outletDetailsTabPresenter;
    /**
     * Last outlet delivered by loadOutlet or onLocationUpdated; may be null after a failed load.
     */
    private Outlet mOutlet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OutletDetailInterface.
        this.outletDetailInterface = (OutletDetailInterface) context;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_detail_tab_detail;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the photo to the full display width at 16:9; for example a 1080 px wide screen
        // gives a height of (int) (1080 * 0.5625) = 607 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int imageHeight;
        int imageWidth;
        imageWidth = displayMetrics.widthPixels;
        imageHeight = (int) (imageWidth * ASPECT_RATIO);

        //create the image here
        this.outletImageView = new ImageView(getActivity());
        this.outletImageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        this.outletImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Placeholder shown until displayOutletPhoto loads a real file.
        outletImageView.setImageResource(R.drawable.no_image_available);
        outletUUID = getArguments().getString("INTENT_OUTLET_UUID");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the photo view created in onCreate to the layout's holder; onDestroyView detaches
        // it again so this add does not fail on the next view creation.
        outletImageHolder.addView(outletImageView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so changes saved in the edit screen appear when the user
        // returns.
        outletDetailsTabPresenter.getOutlet(outletUUID);
    }

    @NonNull
    @Override
    public OutletDetailsTabPresenter createPresenter() {
        // Hands back the injected presenter instead of constructing one, so injection must have
        // filled the field before this is called.
        return outletDetailsTabPresenter;
    }

    @OnClick(R.id.edit_outlet)
    public void editOutlet(View view){
        // Passes the sales-structure UUID only when the outlet has a group. The GPS-lock flag is
        // forwarded from the host activity's intent and defaults to false when it is absent.
        Intent editIntent = new Intent(view.getContext(), EditOutletActivity.class);
        if(mOutlet.getSalesStructureGroup()!=null)
        {editIntent.putExtra("sales_struct_uuid", mOutlet.getSalesStructureGroup().getUuid());} 
        editIntent.putExtra("INTENT_OUTLET_UUID", outletUUID );
        boolean isOutletLockedByGps = getActivity().getIntent().getBooleanExtra("selected_outlet_lock_type_key", false);
        editIntent.putExtra("selected_outlet_lock_type_key", isOutletLockedByGps);
        // The result comes back in onActivityResult under EDIT_OUTLET_REQUEST_CODE.
        startActivityForResult(editIntent, EDIT_OUTLET_REQUEST_CODE);
    }

    @Override
    public void loadOutlet(Outlet outlet, boolean enableEdit, boolean canChangeOutletGPSLocation) {
        if(!enableEdit){
            editOutlet.setVisibility(View.GONE);
        } else {
            editOutlet.setVisibility(View.VISIBLE);
        }
        // A click listener is attached only when GPS changes are allowed. The lock flag is read
        // from the host intent at click time, and a locked outlet only gets a denial message.
        if(canChangeOutletGPSLocation){
            locationImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isOutletLockedByGps = getActivity().getIntent().getBooleanExtra("selected_outlet_lock_type_key", false);
                    if(isOutletLockedByGps){
                        Toast.makeText(getActivity(), getString(R.string.outlet_lock_gps_location_change_denial_message), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The captured fix comes back through locationChanged.
                    requestGpsLocation(OutletDetailsTabDetailFragment.this);
                }
            });
        }

        // Stored before the null check, so a failed load leaves mOutlet null. A null outlet shows
        // an error and closes the host activity.
        this.mOutlet = outlet;
        if(outlet== null) {
            Toast.makeText(getActivity(), getString(R.string.outlet_detail_msg_error_load_outlet), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        outletDetailInterface.setToolBarTitle(outlet.getName());
        if(outlet.getContactPersons()!=null && !outlet.getContactPersons().isEmpty()){
            // Only the first contact is shown. Its name uses one of three formats: first name
            // alone when there is no last name, first and last name, or first, last name and
            // localized title when a title exists.
            OutletContact contactPerson = outlet.getContactPersons().get(0);
            if(contactPerson!=null) {
                String tempName;
                if(contactPerson.getLastName()!=null) {
                    if(contactPerson.getContactTitle()==null) {
                        tempName = String.format(getString(R.string.firstname_lastname_display_format),
                                contactPerson.getFirstName(),
                                contactPerson.getLastName());
                    }else{
                        tempName = String.format(getString(R.string.firstname_lastname_title_display_format),
                                contactPerson.getFirstName(),
                                contactPerson.getLastName(),
                                contactPerson.getContactTitle().getLocalizedName());
                    }
                }else{
                    tempName = contactPerson.getFirstName();
                }

                outletContactName.setText(tempName);
                outletContactPhone.setText(contactPerson.getPhoneNumber());
                if(contactPerson.getContactPosition()!=null){
                    contactPosition.setText(contactPerson.getContactPosition().getLocalizedName());
                }
            }
        }
        OutletAddress outletAddress = outlet.getAddress();
        if(outletAddress!= null){
            Location outletLocation = outlet.getAddress().getLocation();
            if(outletAddress.getLine1()!=null)
                outletAdressFirstLine.setText(outletAddress.getLine1());
            if(outletLocation!= null){
                outletAdressSecondLine.setText(outletLocation.getName());
                if(outletLocation.getParent()!= null){
                    outletAdressLastLine.setText(outletLocation.getParent().getName());
                }
            }
            // The icon shows whether coordinates exist; the coordinate text is written only when
            // they do.
            if(outletAddress.hasGpsLocation()){
                outletAddressGps.setText(String.format(getString(R.string.outlet_gps_location), outletAddress.getLatitude(), outletAddress.getLongitude()));
                locationImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_location));
            }
            else{
                locationImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_location_off));
            }
        }
        if(outlet.getCallFrequency()!=null)
            outletCallFreq.setText(outlet.getCallFrequency().getName());
        if(outlet.getPaymentTerms() != null)
            outletPaymentTerm.setText(outlet.getPaymentTerms().getLocalizedName());
        if(outlet.getOutletStatusType() != null)
            outletStatus.setText(outlet.getOutletStatusType().getLocalizedName());
        if(outlet.getTin() != null)
            outletTin.setText(outlet.getTin());
        if(outlet.getIdNumber() != null)
            outletIdNumber.setText(outlet.getIdNumber());
        if(outlet.getOutletType() != null)
            outletType.setText(outlet.getOutletType().getName());
        // Walks from the outlet's group up through its parents, then prints the names root first.
        // For example, group "Region" whose parent is "Country" gives the list [Region, Country]
        // and the text "Country", separator, "Region". The separator goes between names only.
        if(outlet.getSalesStructureGroup()!=null){
            SalesStructureGroup group = outlet.getSalesStructureGroup();
            List<String> groupNames = new ArrayList<>();
            StringBuilder outletGroup = new StringBuilder();
            while (group != null){
                groupNames.add(group.getName());
                group = group.getParent();
            }
            for(int i = groupNames.size()-1; i>=0; i--){
                outletGroup.append(groupNames.get(i));
                if(i!=0)
                    outletGroup.append(getString(R.string.sales_structure_format_char));
            }
            outletSalesStructure.setText(outletGroup.toString());

        } else {
            outletSalesStructure.setText(getString(R.string.sales_structure_unassigned));
        }
        // Clears earlier chips first so that repeated loads, one per onStart, do not add the same
        // tags twice.
        detailTagChipGroup.removeAllViews();
        if(outlet.getOutletTags() != null && !outlet.getOutletTags().isEmpty()){

            for(int i=0;i<outlet.getOutletTags().size();i++){
                Chip chip = new Chip(getContext());
                chip.setCloseIconVisible(false);
                chip.setClickable(false);
                chip.setText(outlet.getOutletTags().get(i).getName());
                chip.setChipIconTintResource(R.color.color_primary);
                detailTagChipGroup.addView(chip );
            }
        }
    }

    @OnClick(R.id.call_outlet_contact)
    void makeCall(View view){
        // Dials the number currently shown on screen, so nothing happens until loadOutlet has set
        // a non-empty phone. ACTION_CALL places the call directly; any failure, such as a missing
        // call permission or no handler, only shows a toast.
        String phoneNum = outletContactPhone.getText().toString();
        if(phoneNum.isEmpty()) return;
        try{
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
            startActivity(intent);
        }
        catch (Exception e){
            Toast.makeText(getActivity(), getString(R.string.outlet_detail_msg_call_failed), Toast.LENGTH_SHORT).show();
        }

    }
    @OnClick(R.id.msg_outlet_contact)
    void sendMessage(View view){
        // Opens an SMS composer addressed to the displayed number with an empty body; an empty
        // number does nothing, and failures show a toast.
        String phoneNum = outletContactPhone.getText().toString();
        if(phoneNum.isEmpty()) return;
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNum));
            intent.putExtra("sms_body", "");
            startActivity(intent);
        } catch (Exception e){
            Toast.makeText(getActivity(), getString(R.string.outlet_detail_msg_msg_send_failed), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void displayOutletPhoto(File outletImageFile){
        // Missing or nonexistent files leave the current image, such as the placeholder, in place.
        // A fresh random signature and skipping the memory cache make Glide read the file again
        // each time, even when the path is unchanged.
        if(outletImageFile!= null && outletImageFile.exists()) {
            Glide.with(OutletDetailsTabDetailFragment.this)
                    .load(outletImageFile)
                    .centerCrop()
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .skipMemoryCache(true)
                    .into(outletImageView);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request with the saved result code shows the success message; cancels and
        // other results are ignored.
        if(requestCode == EDIT_OUTLET_REQUEST_CODE && resultCode == OutletFormBaseFragment.RESULT_OUTLET_SAVED ){
            Toast.makeText(getActivity(), getString(R.string.outlet_saved_success_msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void locationChanged(android.location.Location location) {
        // Receives the fix requested from the location button and hands it to the presenter
        // together with the current outlet.
        outletDetailsTabPresenter.gpsLocationCaptured(mOutlet, location);

    }

    @Override
    public void onLocationUpdated(@NonNull Outlet outlet) {
        // Replaces the cached outlet with the updated one so later edits and captures use the new
        // coordinates. The toast includes the fix accuracy.
        mOutlet = outlet;
        if(mOutlet.getAddress().hasGpsLocation()) {
            Toast.makeText(getActivity(), getString(R.string.outlet_gps_location_captured, mOutlet.getAddress().getAccuracy()), Toast.LENGTH_SHORT).show();
            locationImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_location, null));
        } else {
            locationImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_location_off, null));
        }
        if(mOutlet.getAddress()!= null && mOutlet.getAddress().getLongitude()!= null && mOutlet.getAddress().getLatitude()!= null ){
            outletAddressGps.setText(String.format(getString(R.string.outlet_gps_location), mOutlet.getAddress().getLatitude(), mOutlet.getAddress().getLongitude()));

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the photo view from its holder so that the same ImageView can be added to the
        // new holder in the next onViewCreated; a view can have only one parent.
        if (outletImageView != null) {
            ViewGroup parentViewGroup = (ViewGroup) outletImageView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
    }


    /**
     * Contract the host activity must fulfil; loadOutlet uses it to put the outlet name in the
     * toolbar.
     */
    public interface OutletDetailInterface{
        void setToolBarTitle(String title);
    }
}
