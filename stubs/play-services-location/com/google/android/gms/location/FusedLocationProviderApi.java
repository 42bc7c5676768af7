// Stand-in for Google Play services (com.google.android.gms.location.FusedLocationProviderApi): positions
// come from Android's LocationManager (GPS provider), delivered on the main thread while the client that
// asked for them stays connected.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    /** One registration per listener: a new request for the same listener replaces the old one. */
    private final Map<LocationListener, Registration> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Every request is served by the GPS provider alone, whatever priority it asks for, and its
     * positions always arrive on the main looper. Play services instead picks its sources by the
     * request's priority and calls back on the looper of the thread that made the request.
     */
    public synchronized PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        checkConnected(client);
        removeLocationUpdates(client, listener);

        LocationManager locationManager = locationManager(client);
        Registration registration = new Registration(client, locationManager, listener);
        registrations.put(listener, registration);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, registration, Looper.getMainLooper());

        // the last known position is the first answer, as a fused provider gives its recent fix
        final Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            new Handler(Looper.getMainLooper()).post(() -> registration.onLocationChanged(lastKnown));
        }
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Registration registration = registrations.remove(listener);
        if (registration != null) {
            registration.cancel();
        }
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private final class Registration implements android.location.LocationListener {

        private final GoogleApiClient client;
        private final LocationManager locationManager;
        private final LocationListener listener;
        private boolean cancelled;

        Registration(GoogleApiClient client, LocationManager locationManager, LocationListener listener) {
            this.client = client;
            this.locationManager = locationManager;
            this.listener = listener;
        }

        void cancel() {
            cancelled = true;
            locationManager.removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (cancelled) {
                return;
            }
            // a disconnected client's requests end with it
            if (!client.isConnected()) {
                synchronized (FusedLocationProviderApi.this) {
                    if (registrations.get(listener) == this) {
                        registrations.remove(listener);
                    }
                }
                cancel();
                return;
            }
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
