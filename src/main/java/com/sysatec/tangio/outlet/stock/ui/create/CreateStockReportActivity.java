/*
 * Hosts the stock report creation screen and keeps a binding to GpsLocationService so that the
 * fragment can read a location when saving. Binding is requested in onCreate and released in
 * onDestroy. When the connection arrives and the service reports that location settings need user
 * resolution, the settings dialog is launched. onActivityResult then records on the service
 * whether the user accepted or declined. The fragment reads the service through isGpsLocationBound
 * and getGpsLocationService.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.location.GpsLocationService;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class CreateStockReportActivity extends BaseActivity {

    // Intent to check for GPS enabling
    protected static final int RESULT_GPS_SETTINGS_CHANGE_INDICATOR = 1003;
    /**
     * Null until onServiceConnected runs and again after a disconnect.
     */
    GpsLocationService gpsLocationService;

    /**
     * True only between onServiceConnected and a disconnect or onDestroy. Callers check it before
     * touching gpsLocationService.
     */
    boolean isGpsLocationBound = false;
    /**
     * Holds what bindService returned, so onDestroy unbinds only a connection that was actually
     * bound. unbindService on an unbound connection throws IllegalArgumentException.
     */
    private boolean isGpsBindRequested = false;
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We have bound to GpsLocationService
            GpsLocationService.GpsLocationBinder gpsLocationBinder =
                    (GpsLocationService.GpsLocationBinder) service;
            gpsLocationService = gpsLocationBinder.getService();
            isGpsLocationBound = true;

            // RESOLUTION_REQUIRED means the settings can be fixed through a system dialog, so the
            // user is asked right away.
            if (gpsLocationService.getGpsStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                askUserForGpsActivation();
            }
        }

        public void onServiceDisconnected(ComponentName arg0) {
            gpsLocationService = null;
            isGpsLocationBound = false;
        }
    };


    /**
     * Requires gpsLocationService to be non-null. Here it is called only from onServiceConnected,
     * after the field is set.
     */
    public void askUserForGpsActivation() {
        // Show the dialog by calling startResolutionForResult(),
        // and check the result in onActivityResult().
        try {
            // The request code passed here is what lets onActivityResult recognise the dialog's
            // answer.
            gpsLocationService.getGpsStatus().startResolutionForResult(
                    CreateStockReportActivity.this,
                    RESULT_GPS_SETTINGS_CHANGE_INDICATOR);
        } catch (IntentSender.SendIntentException sendEx) {
            // Ignore the error.
        }
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_report_create_activity);

        setTitle(R.string.title_stock_report);
        Intent intent = new Intent(this, GpsLocationService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The connection callback
        // arrives later, so gpsLocationService may still be null while the fragment is being set
        // up.
        isGpsBindRequested = bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Check all activity results
        switch (requestCode) {
            // This matches the request code used in askUserForGpsActivation.
            case RESULT_GPS_SETTINGS_CHANGE_INDICATOR:
                switch (resultCode) {
                    // The bound check is needed because the service may have disconnected while
                    // the dialog was open.
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        if (isGpsLocationBound)
                            gpsLocationService.setUserRefusal(false);
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        if (isGpsLocationBound)
                            gpsLocationService.setUserRefusal(true);
                        break;
                    // Other result codes leave the service's refusal flag unchanged.
                    default:
                        break;
                }
                break;
            default:
                // Request codes not handled here are passed to the parent class.
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unbind from the service
        super.onDestroy();
        // Both flags are reset here because onServiceDisconnected is not called after an explicit
        // unbindService.
        if (isGpsBindRequested) {
            unbindService(mConnection);
            isGpsBindRequested = false;
            isGpsLocationBound = false;
        }
    }

    /**
     * Read by CreateStockReportFragment before it uses the service.
     */
    public boolean isGpsLocationBound() {
        return isGpsLocationBound;
    }

    /**
     * Package-private, so only classes in this package reach the service. It may return null.
     */
    GpsLocationService getGpsLocationService() {
        return gpsLocationService;
    }

}
