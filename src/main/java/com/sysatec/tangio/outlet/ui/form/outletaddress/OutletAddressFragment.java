/*
 * Lets the user pick an outlet address as a chain of location drop-downs plus two free-text lines,
 * then hands it back to the calling activity. On start it reads an OutletAddressViewModel from the
 * activity intent. If that holds a location UUID, the presenter loads the location, loadLocation
 * turns its parent chain into outletLocationHierarchy, and location types are requested next.
 * loadLocationTypes builds one spinner per type and asks for the root's children to fill the first
 * one. Each selection clears the deeper spinners and loads children into the next, while the
 * stored hierarchy preselects each level. save returns the deepest chosen location and both text
 * fields as an activity result.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.EntityArrayAdapter;
import com.sysatec.tangio.country.CountryConfiguration;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.location.LocationType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment used to display the outlet address view
 */

public class OutletAddressFragment extends BaseFragment<OutletAddressView, OutletAddressPresenter> implements OutletAddressView {

    @BindView(R.id.location_drop_down_container) protected LinearLayout locationContainer;
    @BindView(R.id.create_outlet_house_number_field) protected TextView outletHouseNumber;
    @BindView(R.id.create_outlet_location_field) protected TextView outletLocation;

    /**
     * One spinner per shown location type, in type order; a spinner's index in this list is its
     * depth and is used to find the next level and the matching stored hierarchy entry.
     */
    protected List<AppCompatSpinner> locationSpinners = new ArrayList<>();
    /**
     * Holds the adapter of whichever spinner was filled last; every loadLocations call replaces
     * it.
     */
    protected EntityArrayAdapter<Location> locationArrayAdapter;

    /**
     * Address passed in through the intent and handed back by save; it is null when the screen was
     * opened without one, and save then creates a new one.
     */
    private OutletAddressViewModel outletAddressViewModel;
    @Inject OutletAddressPresenter outletAddressPresenter;
    /**
     * The stored location's ancestors below the root, ordered from the top level down to the
     * location itself; entry i is preselected in spinner i. It stays empty when no location UUID
     * was passed.
     */
    ArrayList<Location> outletLocationHierarchy = new ArrayList<>();

    @Override
    protected void injectDependencies() {
        this.getApplicationComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent i = this.getActivity().getIntent();
        // save uses the same extra key when returning the result, so the caller reads and writes a
        // single key.
        outletAddressViewModel = i.getParcelableExtra("outletAddressAdapterUuid");
        if (null != outletAddressViewModel) {
            if (null != outletAddressViewModel.getLine1())
                outletHouseNumber.setText(outletAddressViewModel.getLine1());
            if (null != outletAddressViewModel.getLine2())
                outletLocation.setText(outletAddressViewModel.getLine2());
            // With a stored location, loading the types waits until loadLocation has filled
            // outletLocationHierarchy, so the spinners can be preselected as they are filled.
            if (null != outletAddressViewModel.getLocationUuid())
                outletAddressPresenter.getLocation(outletAddressViewModel.getLocationUuid());
            else
                this.getPresenter().getLocationTypes();
        }
        else {
            this.getPresenter().getLocationTypes();
        }
    }

    @NonNull
    @Override
    public OutletAddressPresenter createPresenter() {
        // Returns the field set by injection, so it is null if called before injectDependencies
        // has run.
        return this.outletAddressPresenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_address_fragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_outlet_address, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item.getItemId() == R.id.outlet_address_done )
        {
            // save sets the result and finishes the activity; the call to super still runs
            // afterwards.
            this.save();
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void loadLocationTypes(List<LocationType> locationTypes) {

        // The locationSpinners.isEmpty check keeps the rows from being built twice if types arrive
        // again; a null or empty list adds nothing and loads no root.
        if ((null != locationTypes) && !locationTypes.isEmpty() && locationSpinners.isEmpty()) {
            // The country configuration is read from the first type only and is used for the root
            // lookup.
            CountryConfiguration countryConfiguration = locationTypes.get(0).getCountryConfiguration();

            for(int i = 0; i < locationTypes.size(); i++) {

                TextView locationTypeDescriptionView = new TextView(this.getActivity());
                locationTypeDescriptionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                int padding = this.getResources().getDimensionPixelOffset(R.dimen.list_item_padding);
                locationTypeDescriptionView.setPadding(padding, padding, 0, 0);
                locationTypeDescriptionView.setText(locationTypes.get(i).getTypeName());


                // Create the spinner
                AppCompatSpinner spinner = new AppCompatSpinner( this.getActivity() );
                spinner.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelOffset( R.dimen.spinner_height ) ) );

                // A thin dark gray bar with side margins is drawn under each spinner as its
                // underline.
                LinearLayout spinnerUnderline = new LinearLayout(this.getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.line_thickness));
                lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.spinner_underline_left_margin), 0, getResources().getDimensionPixelOffset(R.dimen.spinner_underline_right_margin), 0);
                spinnerUnderline.setLayoutParams(lp);
                spinnerUnderline.setBackgroundColor(getResources().getColor(R.color.dark_gray));

                LinearLayout locationAndLine = new LinearLayout(this.getActivity());
                locationAndLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                locationAndLine.setOrientation(LinearLayout.VERTICAL);
                locationAndLine.addView(spinner);
                locationAndLine.addView(spinnerUnderline);

                locationContainer.addView(locationTypeDescriptionView);
                // Each type adds a label followed by a spinner-plus-underline block, so the
                // container gets two children per type.
                locationContainer.addView(locationAndLine);


                locationSpinners.add(spinner);
            }

            if(!locationSpinners.isEmpty()) {
                // Only the first spinner is filled here; deeper ones are filled as the user makes
                // selections.
                this.outletAddressPresenter.getRootLocation(countryConfiguration.getUuid(), locationSpinners.get(0));
            }

        }
    }

    @Override
    public void loadLocations(List<Location> locations, final AppCompatSpinner locationSpinnerView) {

        // A null or empty child list leaves the spinner untouched; after a parent change, that
        // means it stays without an adapter.
        if((null != locations) && !locations.isEmpty()) {
            // Empty first entry, meaning no location selected at this level
            locations.add(0, null);

            // The inserted null entry is shown as the empty string value, so any level can be left
            // unchosen; note that the insert changes the caller's list in place.
            this.locationArrayAdapter = new EntityArrayAdapter<Location>(this.getActivity(), R.layout.spinner_item, locations) {
                @Override
                public void setView(Location entity, TextView textView) {
                    if(entity == null) {
                        textView.setText(OutletAddressFragment.this.getString(R.string.empty_string_value));
                    } else {
                        textView.setText(entity.getName());
                    }
                }
            };

            // The spinner's depth is captured once here, and the listener uses it to find which
            // spinners lie below it.
            final int spinnerIndex = this.locationSpinners.indexOf( locationSpinnerView );
            locationSpinnerView.setAdapter( this.locationArrayAdapter );
            locationSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // When a parent location spinner changes, reset the children.
                    for (int i = spinnerIndex + 1; i < locationSpinners.size(); i++) {
                        // Clearing the adapters of all deeper spinners drops their choices, so
                        // save cannot pick a child of a parent that is no longer selected.
                        locationSpinners.get(i).setAdapter(null);
                    }

                    // Children are fetched only when a real location, not the blank entry, is
                    // chosen and a deeper spinner exists. Example with three spinners: choosing a
                    // location in spinner 0 clears spinners 1 and 2, then loads spinner 1 with
                    // that location's children.
                    if( locationSpinnerView.getItemAtPosition( position ) != null && spinnerIndex < locationSpinners.size() - 1 ) {
                        outletAddressPresenter.getLocations(locationSpinners.get(spinnerIndex + 1), (Location) adapterView.getItemAtPosition(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // Same value as spinnerIndex above.
            int position = locationSpinners.indexOf(locationSpinnerView);
            // Preselects the stored location for this depth; the resulting selection reaches the
            // listener above, which loads the next level, so a stored chain is restored one
            // spinner at a time.
            if (position < outletLocationHierarchy.size()) {
                Location location = outletLocationHierarchy.get(position);
                locationSpinnerView.setSelection(locationArrayAdapter.getPosition(location));
            }

        }
    }

    @Override
    public void loadLocation(Location location) {
        if (null != location) {
            // Walks up from the stored location through getParent, collecting the location and
            // each ancestor. Example: for C with parent B, whose parent A has none, the list
            // becomes [C, B, A].
            ArrayList<Location> locations = new ArrayList<>();
            locations.add(location);
            while (location != null && location.getParent() != null) {
                locations.add(location.getParent());
                location = location.getParent();
            }
            // Starting at size minus 2 drops the topmost ancestor, the root, whose children fill
            // the first spinner; for [C, B, A] the hierarchy becomes [B, C].
            for (int i = locations.size() - 2; i>= 0; i--) {
                outletLocationHierarchy.add(locations.get(i));
            }
            // Types are requested only now, after the hierarchy is in place, so loadLocations can
            // preselect each level.
            this.outletAddressPresenter.getLocationTypes();

            // outletAddressViewModel is not null here, because getLocation is called only from
            // onViewCreated when it is set.
            if (null != outletAddressViewModel.getLine1())
                outletHouseNumber.setText(outletAddressViewModel.getLine1());
            if (null != outletAddressViewModel.getLine2())
                outletLocation.setText(outletAddressViewModel.getLine2());
        } else {
            // When the stored UUID matches no location, the spinners are built without any
            // preselection.
            this.getPresenter().getLocationTypes();
        }
    }

    public void save() {
        Location location = null;
        // Scans from the deepest spinner upward and takes the first one with a real selection, so
        // the most specific chosen level wins. Example with selections [A, B, blank]: spinner 2
        // yields null and B is returned. Spinners without an adapter also yield null and are
        // skipped.
        for (int i = locationSpinners.size()-1; i>= 0; i--) {
            if (locationSpinners.get(i).getSelectedItem() != null) {
                location = (Location) locationSpinners.get(i).getSelectedItem();
                break;
            }
        }

        String housenumber = outletHouseNumber.getText().toString();
        String outletLoc = outletLocation.getText().toString();

        Intent data = new Intent();

        if (null == outletAddressViewModel)
            outletAddressViewModel = new OutletAddressViewModel();
        outletAddressViewModel.setLine1(housenumber);
        outletAddressViewModel.setLine2(outletLoc);
        // When no level is chosen, the stored UUID is cleared instead of kept.
        if (null != location)
            outletAddressViewModel.setLocationUuid(location.getUuid());
        else
            outletAddressViewModel.setLocationUuid(null);

        data.putExtra("outletAddressAdapterUuid", outletAddressViewModel);
        // The caller receives RESULT_OK with the view model under the same key it passed in.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
