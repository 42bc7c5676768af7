/*
 * Runs the path from a start request to a stored row. onStartCommand builds and connects a Play
 * services client once, onConnected checks the location permission and subscribes this service to
 * fused updates, and each update reaches onLocationChanged. There the fix is filtered, and a kept
 * one is saved as a TrackedLocation through LocationRepository on the io scheduler. The only state
 * shared between updates is lastTrackedTime, which rate-limits saving. The client and the
 * repository are created together in the first onStartCommand, so onLocationChanged relies on that
 * call having run first.
 */
package com.sysatec.tangio.location.tracking;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.location.LocationRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.user.User;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.reactivex.schedulers.Schedulers;

/**
 * Records the user's position as TrackedLocation rows while the client has the LOCATION_TRACKING
 * feature, the user's tracking is active and the time of day lies strictly inside the user's
 * tracking window. Fixes come every few seconds; one is stored per tracking frequency (the
 * feature value "location.tracking.frequency.seconds").
 */
public class LocationTrackingService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String LOG_TAG = "LocationTrackingService";

    /**
     * This value is used when the feature has no frequency value; 60 seconds means at most one
     * saved row per minute.
     */
    private static final long DEFAULT_TRACKING_FREQUENCY_IN_SECONDS = 60L;

    /**
     * This is the fix interval asked of the fused provider. At 5000 ms with the default 60-second
     * frequency, roughly one fix in twelve is stored.
     */
    private static final long LOCATION_UPDATE_INTERVAL_IN_MS = 5 * 1000;

    /**
     * The client stays null until the first onStartCommand, and that null is how a later start is
     * told apart from the first.
     */
    protected GoogleApiClient googleApiClient;

    private LocationRepository locationRepository;

    /**
     * Holds the epoch milliseconds of the last kept fix, in memory only. It starts at 0, so the
     * first fix that passes the other checks is saved at once, and a recreated service starts
     * again from 0.
     */
    private long lastTrackedTime;

    /**
     * Starts the service; a start refused by the system (for example from the background) is only
     * logged.
     */
    public static void startService(Context context) {
        // Catching the exception here means callers need no handling of their own when the system
        // refuses the start.
        try {
            context.startService(new Intent(context, LocationTrackingService.class));
        } catch (IllegalStateException e) {
            Log.e(LOG_TAG, "Unable to start location tracking. Error: " + e.getMessage(), e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The client is built and connected only once.
        if (googleApiClient == null) {
            locationRepository = new LocationRepository(TangioMobileApplication.getRepositoryHelper(),
                    new PropertyRepository(this, TangioMobileApplication.getRepositoryHelper()));
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            googleApiClient.connect();
        } else if (googleApiClient.isConnected()) {
            // When the client is already connected, a later start asks for updates again by
            // calling onConnected directly. A client that is still connecting gets nothing here
            // and waits for its own onConnected callback.
            onConnected(null);
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding and is only ever started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a client that is connected or connecting is disconnected; a null client means
        // onStartCommand never ran.
        if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without a location permission nothing is tracked until the service starts again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(LOG_TAG, "No location permission, tracking is off");
            return;
        }
        // The request asks for a high-accuracy fix every LOCATION_UPDATE_INTERVAL_IN_MS, and each
        // fix is delivered to this service's onLocationChanged.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_UPDATE_INTERVAL_IN_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is only logged: the service keeps running and does not request updates
        // again here.
        Log.d(LOG_TAG, "Google client connection suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(LOG_TAG, "Google client connection failed. Error: " + connectionResult.getErrorMessage());
        // Without a connected client no fixes can arrive, so the service stops itself.
        stopSelf();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The user and feature checks run on every fix, so a change to the user's settings takes
        // effect on the next fix without restarting the service.
        User user = TangioMobileApplication.getCurrentAppUser();
        if (user == null || !Boolean.TRUE.equals(user.getIsTrackingActive())
                || user.getStartTrackingTime() == null || user.getEndTrackingTime() == null) {
            return;
        }
        ClientFeature trackingFeature = user.getFeatureByType(ClientFeatureTypeEnum.LOCATION_TRACKING);
        if (trackingFeature == null) {
            return;
        }

        // Seconds since the start of today, on the same scale as the user's tracking times.
        long now = System.currentTimeMillis();
        // Example: at 08:30:00 timeNow is 30600. With a start of 28800 and an end of 64800 the fix
        // passes, but a fix at exactly 28800 is dropped, because both bounds are exclusive.
        int timeNow = (int) ((now - Utils.beginningOfDay().getTimeInMillis()) / 1000);
        if (timeNow <= user.getStartTrackingTime() || timeNow >= user.getEndTrackingTime()) {
            return;
        }

        Long frequency = trackingFeature.getFeatureValueAsLong(ClientFeature.LOCATION_TRACKING_FREQUENCY_IN_SECONDS_KEY);
        // Example: with a frequency of 120, a fix 119 s after the last kept one is dropped and a
        // fix 121 s after it is kept. A missing value falls back to 60 seconds.
        if (now - lastTrackedTime < (frequency != null ? frequency : DEFAULT_TRACKING_FREQUENCY_IN_SECONDS) * 1000) {
            return;
        }
        // The time is recorded before the save, so a save that fails is not retried on the next
        // fix.
        lastTrackedTime = now;

        TrackedLocation trackedLocation = new TrackedLocation();
        trackedLocation.setLatitude(location.getLatitude());
        trackedLocation.setLongitude(location.getLongitude());
        trackedLocation.setAccuracy((double) location.getAccuracy());
        trackedLocation.setSpeed((double) location.getSpeed());
        trackedLocation.setBearing((double) location.getBearing());
        trackedLocation.setAltitude(location.getAltitude());
        // 0: the fix came from a working location source.
        trackedLocation.setStatus(0);
        trackedLocation.setUser(user);

        // The save runs on the io scheduler, its outcome is only logged, and the subscription is
        // not kept.
        locationRepository.saveTrackedLocation(trackedLocation)
                .subscribeOn(Schedulers.io())
                .subscribe(uuid -> Log.d(LOG_TAG, "Tracked location saved: " + uuid),
                        e -> Log.e(LOG_TAG, "Unable to save tracked location. Error: " + e.getMessage(), e));
    }
}
