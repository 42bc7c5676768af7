/*
 * Runs as an Android service that connects a Google Play services client and keeps the best
 * location fix seen so far, together with a status code. The first of onCreate or onStartCommand
 * calls startTracking, which builds and connects the client. onConnected then calls
 * registerLocationUpdates, which registers three fused location requests at five-second intervals
 * and starts an asynchronous settings check. Fixes from all three requests reach
 * onLocationChanged, where isBetterLocation decides whether a fix replaces the stored one. Bound
 * clients get the instance through GpsLocationBinder and poll the getters.
 */
package com.sysatec.tangio.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.sysatec.tangio.common.Constants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.Arrays;

import javax.inject.Singleton;

@Singleton
public class GpsLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

	private static final String LOG_TAG = "GpsLocationService";
	/**
	 * 120000 ms. In isBetterLocation, fixes further apart in time than this are judged on age
	 * alone.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;

	private final IBinder mBinder = new GpsLocationBinder();
	/**
	 * Only ever set to true, so later start commands within this instance do not reconnect.
	 */
	private boolean currentlyProcessingLocation = false;
	protected GoogleApiClient googleApiClient;
	protected Location gpsLocation;
	protected Status gpsStatus;
	/**
	 * Written by a connection error, each usable fix, the settings check and setUserRefusal, so
	 * whichever of these happened last decides the value.
	 */
	protected int gpsStatusCode = Constants.GPS_STATUS_CODE_UNKNOWN;
	/**
	 * These are separate listener objects that forward to the same method, so each request is
	 * registered under its own listener rather than under this.
	 */
	private final com.google.android.gms.location.LocationListener mediumAccuracyListener = this::onLocationChanged;
	private final com.google.android.gms.location.LocationListener lowAccuracyListener = this::onLocationChanged;

	@Override
	public void onCreate() {
		super.onCreate();
		if (!currentlyProcessingLocation) {
			currentlyProcessingLocation = true;
			startTracking();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!currentlyProcessingLocation) {
			currentlyProcessingLocation = true;
			startTracking();
		}
		// Asks Android to recreate the service after its process is killed and to redeliver the
		// last intent.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void startTracking() {
		Log.d(LOG_TAG, "startTracking");

		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(this)
					.addApi(LocationServices.API).addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();

			// A freshly built client is neither connected nor connecting, so this always connects.
			// No connect is attempted for a client that already exists.
			if (!googleApiClient.isConnected() || !googleApiClient.isConnecting()) {
				googleApiClient.connect();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.d(LOG_TAG, "Google client connection suspended");
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {
		Log.d(LOG_TAG, "Google client connected");
		registerLocationUpdates();
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		// The error code is kept so polling clients can see why no fix arrives. The client is then
		// disconnected and the service stops itself.
		Log.e(LOG_TAG, "Google client connection failed. Error: " + connectionResult.getErrorMessage(), new RuntimeException(connectionResult.getErrorMessage()));
		gpsStatusCode = connectionResult.getErrorCode();
		stopLocationUpdates();
		stopSelf();
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.d(LOG_TAG, location.toString());

		// an accuracy of 0.0 is not treated as a usable fix
		if(location.getAccuracy() != 0f) {
			// 0 marks the status as having a fix, but a later settings-check callback can still
			// overwrite it.
			gpsStatusCode = 0;
		}

		// All three registered requests deliver to this method, so fixes arrive mixed. Only one
		// judged better replaces the stored fix.
		if (isBetterLocation(location, gpsLocation)) {
			gpsLocation = location;
		}
	}

	public Location getGpsLocation() {
		return gpsLocation;
	}

	public Integer getGpsStatusCode() {
		return gpsStatusCode;
	}

	public Status getGpsStatus() {
		return gpsStatus;
	}

	private void stopLocationUpdates() {
		if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
			googleApiClient.disconnect();
		}
	}

	protected void registerLocationUpdates() {
		LocationRequest highAccuracyRequest, mediumAccuracyRequest, lowAccuracyRequest;

		// Covers calls from setUserRefusal that arrive before the client has connected.
		if (!googleApiClient.isConnected()) {
			return;
		}

		// high accuracy request
		highAccuracyRequest = new LocationRequest();
		highAccuracyRequest.setInterval(5 * 1000); // check every 5 seconds
		highAccuracyRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// Without fine or coarse permission the method returns before registering anything. In
		// that case no settings check runs and gpsStatusCode keeps its previous value.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, highAccuracyRequest, this);

		// medium accuracy request
		mediumAccuracyRequest = new LocationRequest();
		mediumAccuracyRequest.setInterval(5 * 1000); // check every 5 seconds
		mediumAccuracyRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mediumAccuracyRequest, mediumAccuracyListener);

		// low accuracy request
		lowAccuracyRequest = new LocationRequest();
		lowAccuracyRequest.setInterval(5 * 1000); // check every 5 seconds
		lowAccuracyRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, lowAccuracyRequest, lowAccuracyListener);

		// make the settings request
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addAllLocationRequests(Arrays.asList(highAccuracyRequest, mediumAccuracyRequest, lowAccuracyRequest));

		// Runs asynchronously, possibly after fixes have arrived, and then overwrites
		// gpsStatusCode with the settings status code.
		LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(result -> {
			final Status status = result.getStatus();
			gpsStatus = result.getStatus();
			gpsStatusCode = status.getStatusCode();
		});
	}

	protected boolean isBetterLocation(Location location, Location currentBestLocation) {
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}
		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		int isSignificantlyNewer = 0;
		if (timeDelta > TWO_MINUTES) {
			isSignificantlyNewer = 1;
		}
		int isSignificantlyOlder = 0;
		if (timeDelta < -TWO_MINUTES) {
			isSignificantlyOlder = 1;
		}
		int isNewer = 0;
		if (timeDelta > 0) {
			isNewer = 1;
		}
		// If it's been more than two minutes since the current location, use
		// the new location
		if (isSignificantlyNewer != 0) {
			return true;
			// If the new location is more than two minutes older, it must be
			// worse
		} else if (isSignificantlyOlder != 0) {
			return false;
		}
		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		int isLessAccurate = 0;
		if (accuracyDelta > 0) {
			isLessAccurate = 1;
		}
		int isMoreAccurate = 0;
		if (accuracyDelta < 0) {
			isMoreAccurate = 1;
		}
		int isSignificantlyLessAccurate = 0;
		if (accuracyDelta > 200) {
			isSignificantlyLessAccurate = 1;
		}
		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

		// Determine location quality using a combination of timeliness and
		// accuracy
		if (isMoreAccurate != 0) {
			return true;
		} else if (isNewer != 0 && isLessAccurate == 0) {
			return true;
		} else if (isNewer != 0 && isSignificantlyLessAccurate == 0 && isFromSameProvider) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether two providers are the same
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same provider.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * A refusal only sets the status code and leaves any registered requests in place. Withdrawing
	 * it resets the code to unknown and registers the requests again if the client is connected.
	 */
	public void setUserRefusal(boolean refusal) {
		if (refusal) {
			gpsStatusCode = Constants.GPS_STATUS_USER_REFUSAL;
		} else {
			gpsStatusCode = Constants.GPS_STATUS_CODE_UNKNOWN;
			registerLocationUpdates();
		}
	}


	/**
	 * Class used for the client Binder
	 */
	public class GpsLocationBinder extends Binder {
		/**
		 * Returns the running service itself, so a client in the same process can call its getters
		 * directly.
		 */
		public GpsLocationService getService() {
			return GpsLocationService.this;
		}
	}
}
