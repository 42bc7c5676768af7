/*
 * Callbacks the address presenter uses to hand results to the screen: location types for building
 * drop-downs, child locations for one given spinner, and a single stored location to restore.
 */
package com.sysatec.tangio.outlet.ui.form.outletaddress;

import android.support.v7.widget.AppCompatSpinner;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.location.LocationType;

import java.util.List;

/**
 * Interface used to display all the outlet address data
 */

public interface OutletAddressView extends BaseView {

    void loadLocationTypes(List<LocationType> locationTypes);

    void loadLocations(List<Location> locations, AppCompatSpinner locationSpinnerView);

    void loadLocation(Location location);

}
