/*
 * Gets a single position fix for a fragment: requestGpsLocation builds and connects a Google API
 * client, onConnected asks the fused provider for high-accuracy updates every second, and the
 * first onLocationChanged drops the client and passes the fix to the subclass's locationChanged.
 * The googleApiClient field is the shared state; stopGpsLocation disconnects it and sets it to
 * null, and onConnected checks that null to ignore a request that was stopped. A connection
 * failure or a missing fine-location permission ends the request without calling locationChanged.
 */
package com.sysatec.tangio.common.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.sysatec.tangio.settings.PropertyRepository;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import javax.inject.Inject;

/**
 * A BaseFragment that captures one GPS fix on request: {@link #requestGpsLocation} connects to
 * the fused location provider and hands the first fix to {@link #locationChanged(Location)}.
 */
public abstract class BaseLocationFragment<T, V extends BaseLocationView<T>, P extends BaseLocationPresenter<T, V>>
        extends BaseFragment<V, P>
        implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String LOG_TAG = BaseLocationFragment.class.getSimpleName();

    @Inject
    protected PropertyRepository propertyRepository;

    protected GoogleApiClient googleApiClient;

    /**
     * Called with the captured fix.
     */
    public abstract void locationChanged(Location location);

    protected void requestGpsLocation(BaseLocationFragment fragment) {
        // Drops any client from an earlier request, so a second call restarts the request instead
        // of running two clients at once.
        stopGpsLocation();
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API).addConnectionCallbacks(fragment)
                .addOnConnectionFailedListener(fragment).build();
        googleApiClient.connect();
    }

    protected void stopGpsLocation() {
        if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            googleApiClient.disconnect();
        }
        // Cleared even when the client was not connected, so a connection that completes after a
        // stop finds null in onConnected and requests nothing.
        googleApiClient = null;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without the permission or an attached activity this simply returns; the client stays
        // connected until stopGpsLocation or onDestroy runs.
        if (googleApiClient == null || getActivity() == null
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest request = new LocationRequest();
        request.setInterval(1000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(LOG_TAG, "Google client connection suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(LOG_TAG, "Google client connection failed. Error: " + connectionResult.getErrorMessage());
        stopGpsLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stopping first disconnects the client, so no further updates are requested before the
        // fix is handed on.
        stopGpsLocation();
        locationChanged(location);
    }

    @Override
    public void onDestroy() {
        stopGpsLocation();
        super.onDestroy();
    }
}
