/*
 * Screen that shows the outlet sales order list inside the drawer base activity. While it runs, it
 * stays bound to GpsLocationService so that getLocation can return a position. Binding starts in
 * onStart and is released in onDestroy. The service reference arrives asynchronously through
 * mConnection, so getLocation works only after onServiceConnected has run.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerActivity;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerInterface;
import com.sysatec.tangio.location.GpsLocationService;

public class OutletSalesOrderListActivity extends BaseDrawerActivity implements BaseDrawerInterface {

    private GpsLocationService gpsLocationService;
    private boolean isGpsLocationBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list itself comes from this layout; this class adds no list logic of its own.
        setContentView(R.layout.outlet_sales_order_list_activity);
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    public void onDrawerOpened(boolean auth) {
        // The menu icon is set only when auth is true and a toolbar exists; otherwise the
        // navigation icon is left as it is.
        if (auth)
            if (getToolbar() != null)
                getToolbar().setNavigationIcon(R.drawable.baseline_menu_white_24);
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, GpsLocationService.class);
        // onStart runs again each time the screen returns to the foreground, so bindService is
        // called each time. The OR keeps the flag true if a later call returns false.
        isGpsLocationBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE) || isGpsLocationBound;
    }

    /**
     * isGpsLocationBound turns true once bindService succeeds and stays true until onDestroy
     * unbinds, even across a disconnect.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            GpsLocationService.GpsLocationBinder binder = (GpsLocationService.GpsLocationBinder) service;
            // The cast works only because the service hands back its own GpsLocationBinder.
            gpsLocationService = binder.getService();
            isGpsLocationBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            gpsLocationService = null;
            // The binding stays registered after a disconnect; onDestroy still unbinds it.
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding is skipped unless bindService has succeeded and set the flag.
        if (isGpsLocationBound) {
            unbindService(mConnection);
            // Clearing the flag stops a second unbind of the same connection.
            isGpsLocationBound = false;
        }
    }

    public Location getLocation() {
        // Throws NullPointerException if called before onServiceConnected or after
        // onServiceDisconnected, because gpsLocationService is null at those times.
        return gpsLocationService.getGpsLocation();
    }
}
