/*
 * Hosts the outlet list screen. It creates or recovers one OutletListFragment under its class-name
 * tag and forwards filter choices, drawer events and activity results to it. It also carries the
 * fragment's selected filter type and sales-structure group across instance-state saves. While
 * started it binds to GpsLocationService. When the connection arrives, it prompts the user to
 * enable location if the service reports that a settings resolution is required, then tells the
 * fragment that location is ready. The user's answer to that prompt goes back to the service as a
 * refusal flag.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerActivity;
import com.sysatec.tangio.location.GpsLocationService;
import com.sysatec.tangio.outlet.OutletListFilterTypeEnum;
import com.sysatec.tangio.outlet.ui.list.filter.OutletFilterInterface;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class OutletListActivity extends BaseDrawerActivity implements OutletFilterInterface {

	private static final String LOG_TAG = OutletListActivity.class.getSimpleName();

	/**
	 * Intent extra key; a non-empty string under it is shown as a short toast when the activity is
	 * created.
	 */
	public static final String TOAST_MESSAGE = "toast_message";
	/**
	 * Keys for instance-state bundle entries; they are only read from and written to the
	 * saved-state Bundle.
	 */
	private static final String SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY = "selected.sales.structure";
	private static final String SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY = "selected.outlet.filter.type";

	@BindView(R.id.outlet_list_counter_view)
	TextView outletListCounterView;

	@BindView(R.id.extended_toolbar_with_custom_title)
	Toolbar titleToolbar;
	@BindView(R.id.title)
	TextView title;

	/**
	 * Request code passed to the location-settings resolution and matched again in
	 * onActivityResult.
	 */
	protected static final int RESULT_GPS_SETTINGS_CHANGE_INDICATOR = 1001;

	GpsLocationService gpsLocationService;
	/**
	 * True only between onServiceConnected and either onServiceDisconnected or onDestroy. The
	 * bind-requested flag records that bindService succeeded, so onDestroy unbinds only then.
	 */
	boolean isGpsLocationBound = false;
	private boolean isGpsLocationBindRequested = false;

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			// We've bound to the GPS location service, cast the IBinder and get the service instance
			GpsLocationService.GpsLocationBinder binder = (GpsLocationService.GpsLocationBinder) service;
			// The binder is cast to the service's own GpsLocationBinder, which hands back the
			// service instance directly.
			gpsLocationService = binder.getService();
			isGpsLocationBound = true;

			// The flag is set just above because askUserForGpsActivation returns early without it.
			// The prompt is started before the fragment is notified.
			if (gpsLocationService.getGpsStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
				askUserForGpsActivation();
			}
			// The fragment may not exist yet, in which case it is not told.
			if (outletListFragment != null) {
				outletListFragment.onLocationServiceReady();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			gpsLocationService = null;
			isGpsLocationBound = false;
		}
	};

	private OutletListFragment outletListFragment;


	/**
	 * Does nothing until the service is bound. It starts the resolution from the service's current
	 * status, and the result returns through onActivityResult with
	 * RESULT_GPS_SETTINGS_CHANGE_INDICATOR. If that intent cannot be sent, it opens the system
	 * location settings screen instead, which reports no result back.
	 */
	public void askUserForGpsActivation() {

		if(!isGpsLocationBound) {
			return;
		}

		try {
			gpsLocationService.getGpsStatus().startResolutionForResult(this, RESULT_GPS_SETTINGS_CHANGE_INDICATOR);
		} catch (IntentSender.SendIntentException ignored) {
			Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(intent);
			return;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outlet_list_activity);

		// it happens the fields will be reset. For example on screen rotation, and fragment returned to the calling activity
		if (outletListFragment == null) {
			outletListFragment = (OutletListFragment) getSupportFragmentManager().findFragmentByTag(OutletListFragment.class.getSimpleName());
		}
		// A new fragment is added only when none survived under the tag. Adding it to the
		// container under the class-name tag is what lets the later findFragmentByTag lookups find
		// it.
		if (outletListFragment == null) {
			outletListFragment = new OutletListFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_container_outlet_list, outletListFragment, OutletListFragment.class.getSimpleName())
					.commit();
		}
		// Saved selections are pushed into the fragment, whether recovered or new. A key missing
		// from the bundle leaves the fragment's own value.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY)) {
				outletListFragment.setSelectedFilterType((OutletListFilterTypeEnum) savedInstanceState.getSerializable(SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY));
			}
			if (savedInstanceState.containsKey(SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY)) {
				outletListFragment.setSalesStructureGroupUuid(savedInstanceState.getString(SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY));
			}
		}

		if (getIntent() != null && getIntent().getExtras() != null) {
			String toastMessage = getIntent().getExtras().getString(TOAST_MESSAGE);
			if (toastMessage != null && !toastMessage.isEmpty()) {
				Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Only non-null selections are written, so a restore that finds no key keeps the fragment's
	 * default.
	 */
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outletListFragment.getSalesStructureGroupUuid() != null) {
			outState.putString(SELECTED_SALES_STRUCTURE_UUID_INTENT_KEY, outletListFragment.getSalesStructureGroupUuid());
		}
		if (outletListFragment.getSelectedFilterType() != null) {
			outState.putSerializable(SELECTED_OUTLET_FILTER_TYPE_INTENT_KEY, outletListFragment.getSelectedFilterType());
		}
	}

	@Override
	protected void injectDependencies() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The fragment is looked up again by tag and receives every result first; the activity
		// itself then handles only the GPS settings request.
		outletListFragment = (OutletListFragment) getSupportFragmentManager().findFragmentByTag(OutletListFragment.class.getSimpleName());
		if (outletListFragment != null) {
			outletListFragment.onActivityResult(requestCode, resultCode, data);
		}

		switch (requestCode) {
			case RESULT_GPS_SETTINGS_CHANGE_INDICATOR:

				// RESULT_OK records acceptance and RESULT_CANCELED records refusal. Other codes,
				// or an unbound service, change nothing.
				switch (resultCode) {
					case Activity.RESULT_OK:

						if (isGpsLocationBound) {
							gpsLocationService.setUserRefusal(Boolean.FALSE);
						}
						break;
					case Activity.RESULT_CANCELED:

						if (isGpsLocationBound) {

							gpsLocationService.setUserRefusal(Boolean.TRUE);
						}
						break;
					default:
						break;
				}
				break;
		}
	}

	@Override
	public void loadOutletsBySalesStructure(@NonNull SalesStructureGroup salesStructureGroup) {
		// Each filter callback closes the drawer first. It then delegates to the held fragment or,
		// if the field is null, to the one found by tag.
		closeFilterDrawer();
		if (outletListFragment != null) {
			outletListFragment.loadOutletsBySalesStructure(salesStructureGroup);
		} else {
			OutletListFragment fragment = (OutletListFragment) getSupportFragmentManager().findFragmentByTag(OutletListFragment.class.getSimpleName());
			fragment.loadOutletsBySalesStructure(salesStructureGroup);
		}
	}

	public TextView getTitleTextView(){
		return this.title;
	}

	@Override
	public void loadOutlets(@NonNull OutletListFilterTypeEnum filterType) {
		closeFilterDrawer();
		if (outletListFragment != null) {
			outletListFragment.loadOutlets(filterType);
		} else {
			OutletListFragment fragment = (OutletListFragment) getSupportFragmentManager().findFragmentByTag(OutletListFragment.class.getSimpleName());
			fragment.loadOutlets(filterType);
		}
	}

	@Override
	public void onDrawerOpened(boolean drawerOpened) {
		if (outletListFragment != null) {
			outletListFragment.onDrawerOpened(drawerOpened);
		} else {
			OutletListFragment fragment = (OutletListFragment) getSupportFragmentManager().findFragmentByTag(OutletListFragment.class.getSimpleName());
			fragment.onDrawerOpened(drawerOpened);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// BIND_AUTO_CREATE creates the service if needed. onServiceConnected runs later on the
		// main thread, so the service is not usable straight after this call.
		Intent intent = new Intent(this, GpsLocationService.class);
		if (bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
			isGpsLocationBindRequested = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only if onStart's bind succeeded. The bound flag is cleared here because
		// onServiceDisconnected is not called for a deliberate unbind.
		if (isGpsLocationBindRequested) {
			unbindService(mConnection);
			isGpsLocationBindRequested = false;
			isGpsLocationBound = Boolean.FALSE;
		}
	}


	public boolean isGpsLocationBound() {
		return isGpsLocationBound;
	}


	/**
	 * Package-private; returns null until the service connects and again after it disconnects.
	 */
	GpsLocationService getGpsLocationService() {
		return gpsLocationService;
	}

	public TextView getOutletListCounterView() {
		return outletListCounterView;
	}

}
