/*
 * Hosts the sales detail screen and, through SaleDetailInterface, gives the fragment a display
 * mode read from the launching intent and the current GPS location. GpsLocationService is bound in
 * onStart and unbound in onDestroy. Two flags record whether a bind was issued and whether the
 * connection is live. getLocation depends on that connection having been made.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.location.GpsLocationService;

public class SalesDetailActivity extends BaseActivity implements SalesDetailFragment.SaleDetailInterface {

    /**
     * The key of an intent extra that holds a SalesDetailMode name as a string.
     */
    public static final String SALES_DETAIL_MODE_INTENT = "SALES_DETAIL_MODE_INTENT";

    private GpsLocationService gpsLocationService;
    /**
     * isGpsLocationBound follows the live connection through the callbacks. isGpsServiceBindIssued
     * records that bindService returned true, and it alone decides whether onDestroy unbinds.
     */
    private boolean isGpsLocationBound = false;
    private boolean isGpsServiceBindIssued = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_detail_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icn_close);
    }

    @Override
    protected void injectDependencies() {
    }

    /**
     * Defaults to SALES when the intent or the extra is missing. Only the exact text "SALES" gives
     * SALES; any other value, such as "ORDER" or "sales", gives ORDER.
     */
    @Override
    public SalesDetailMode getSalesDetailMode() {
        SalesDetailMode outletSalesDetailMode;
        if (getIntent() != null && getIntent().getStringExtra(SALES_DETAIL_MODE_INTENT) != null) {
            if (getIntent().getStringExtra(SALES_DETAIL_MODE_INTENT).equals(SalesDetailMode.SALES.name())) {
                outletSalesDetailMode = SalesDetailMode.SALES;
            } else {
                outletSalesDetailMode = SalesDetailMode.ORDER;
            }
        } else {
            outletSalesDetailMode = SalesDetailMode.SALES;
        }

        return outletSalesDetailMode;
    }


    public enum SalesDetailMode {
        SALES,
        ORDER
    }

    /**
     * The binder is cast to GpsLocationBinder, so this connection works only with the binder that
     * GpsLocationService returns.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GpsLocationService.GpsLocationBinder gpsLocationBinder = (GpsLocationService.GpsLocationBinder) service;
            gpsLocationService = gpsLocationBinder.getService();
            isGpsLocationBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            gpsLocationService = null;
            isGpsLocationBound = false;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Intent gpsServiceIntent = new Intent(this, GpsLocationService.class);
        // bindService returns false when the service cannot be bound. The flag then stays unset,
        // so onDestroy does not unbind a connection that was never made.
        if (bindService(gpsServiceIntent, mConnection, Context.BIND_AUTO_CREATE)) {
            isGpsServiceBindIssued = true;
        }
    }

    /**
     * Unbinds only when bindService succeeded. The flags are then reset so that a repeated call does
     * nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isGpsServiceBindIssued) {
            unbindService(mConnection);
            isGpsServiceBindIssued = false;
            isGpsLocationBound = false;
        }

    }

    /**
     * gpsLocationService is set only in onServiceConnected and cleared in onServiceDisconnected,
     * so a location comes back only while the connection is live.
     */
    public Location getLocation() {
        return gpsLocationService.getGpsLocation();
    }
}
