/*
 * Hosts the sales creation fragment and keeps a bound connection to the GPS location service for
 * the activity's lifetime. onCreate adds the fragment and requests the binding. Once the service
 * connects, a status of RESOLUTION_REQUIRED triggers a prompt to enable location. The answer that
 * comes back to onActivityResult is stored in the service as the user's refusal flag. onDestroy
 * releases the binding only if it was requested.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.location.GpsLocationService;

public class SalesCreateActivity extends BaseActivity {

    /**
     * Request code under which the resolution flow started in askUserForGpsActivation reports
     * back; onActivityResult matches on it.
     */
    protected static final int RESULT_GPS_SETTINGS_CHANGE_INDICATOR = 1002;

    /**
     * Starts the resolution flow from the service's GPS status, or the system location settings
     * screen when it cannot be started. The resolution's result returns to onActivityResult under
     * RESULT_GPS_SETTINGS_CHANGE_INDICATOR.
     */
    public void askUserForGpsActivation() {

        // ask user for GPS enabling
        try {
            gpsLocationService.getGpsStatus().startResolutionForResult(
                    SalesCreateActivity.this,
                    RESULT_GPS_SETTINGS_CHANGE_INDICATOR);
        } catch (IntentSender.SendIntentException sendEx) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_create_activity);
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_sales_create, new SalesCreateFragment()).commit();
        }
        String title = getString(R.string.sales_create_title_label);
        setToolbarTitle(title);

        // create GPS location service connection
        Intent locationService = new Intent(this, GpsLocationService.class);
        // The return value records whether binding was requested; onDestroy depends on it.
        isBindRequested = bindService(locationService, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only this activity's own request code is handled here. Every other code goes on to the
        // superclass.
        switch (requestCode) {
            case RESULT_GPS_SETTINGS_CHANGE_INDICATOR:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The service may have disconnected before the result arrives, so the flag
                        // is written only while bound. OK clears the refusal and cancel sets it.
                        if (isGpsLocationBound) {
                            gpsLocationService.setUserRefusal(false);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        if (isGpsLocationBound) {
                            gpsLocationService.setUserRefusal(true);
                        }
                        break;
                    // Any other result code leaves the stored refusal flag unchanged.
                    default:
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // connection to GPS location service
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // Casting to the service's own binder type gives direct access to the service
            // instance.
            GpsLocationService.GpsLocationBinder b = (GpsLocationService.GpsLocationBinder) binder;
            gpsLocationService = b.getService();
            isGpsLocationBound = true;

            // if GPS disabled, ask user
            if (gpsLocationService.getGpsStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                askUserForGpsActivation();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing both fields makes the bound checks in onActivityResult skip the service
            // after an unexpected disconnect.
            gpsLocationService = null;
            isGpsLocationBound = false;
        }
    };

    /**
     * Null until onServiceConnected runs; read through the package-private accessor below.
     */
    GpsLocationService gpsLocationService;
    boolean isGpsLocationBound = false;
    private boolean isBindRequested = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that is not bound, hence
        // the bind request check.
        if (isBindRequested) {
            unbindService(mConnection);
            isBindRequested = false;
            // Resets the flag so callers checking isGpsLocationBound stop using the service once
            // it is unbound.
            isGpsLocationBound = false;
        }
    }

    public boolean isGpsLocationBound() {
        return isGpsLocationBound;
    }

    GpsLocationService getGpsLocationService() {
        return gpsLocationService;
    }
}
