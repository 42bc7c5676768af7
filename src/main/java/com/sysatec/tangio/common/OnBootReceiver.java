package com.sysatec.tangio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sysatec.tangio.location.tracking.LocationTrackingService;

// Receives notification of phone booting, and starts the location tracking service when the phone is booted.
public class OnBootReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "OnBootReceiver";

    /**
     * Starts location tracking for every broadcast this receiver gets; the intent's action is not
     * checked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "boot complete broadcast received");
        LocationTrackingService.startService(context);
    }
}
