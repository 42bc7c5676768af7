/*
 * Hosts the shipment detail screen and decides which of four modes it runs in; the fragment reads
 * that mode through the ShipmentMode interface implemented here. The mode comes from intent extras
 * and the current user's roles and is recomputed on every call rather than cached. onStart binds
 * GpsLocationService, the ServiceConnection callbacks fill gpsLocationService, getLocation reads
 * the GPS fix from it for bulk delivery, and onDestroy releases the binding.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.location.GpsLocationService;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;

public class OutletSalesOrderShipmentDetailActivity
        extends BaseActivity
        implements OutletSalesOrderShipmentDetailFragment.ShipmentMode {

    /**
     * Its value is compared with CREATE_SHIPMENT.toString(), so a caller must pass the enum
     * constant's name to open create mode.
     */
    public static final String SHIPMENT_MODE_INTENT = "SHIPMENT_INTENT";

    /**
     * True only between onServiceConnected and a disconnect or onDestroy, so it tracks a live
     * connection rather than a bind request.
     */
    private boolean isGpsLocationBound = false;
    /**
     * Set when bindService returns true; it records that unbindService is owed even if the
     * connection never came up.
     */
    private boolean isGpsServiceBindRequested = false;
    private GpsLocationService gpsLocationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlet_sales_order_shipment_detail_activity);

        if (getSupportActionBar() != null && getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(view -> OutletSalesOrderShipmentDetailActivity.this.finish());
        }

        // set title depending on shipment mode
        if (getShipmentDetailMode() == ShipmentDetailMode.CONFIRM_SHIPMENT) {
            // Only CONFIRM_SHIPMENT gets its own title; the other three modes share the summary
            // title.
            setTitle(getString(R.string.sales_order_shipment_confirm_shipment));

        } else {
            setTitle(getString(R.string.sales_orders_shipment_summary));
        }
    }

    @Override
    public ShipmentDetailMode getShipmentDetailMode() {
        // An explicit CREATE_SHIPMENT extra wins over any status or role check below.
        if (getIntent() != null && getIntent().getStringExtra(SHIPMENT_MODE_INTENT) != null &&
                getIntent().getStringExtra(SHIPMENT_MODE_INTENT).equals(ShipmentDetailMode.CREATE_SHIPMENT.toString())) {
            return ShipmentDetailMode.CREATE_SHIPMENT;
        }

        // Only a pending-assignment-confirmation status, matched case-insensitively, leads to a
        // role-based choice. A delivery person gets CONFIRM_SHIPMENT and a store keeper
        // VIEW_DELETE_SHIPMENT. A user holding both roles gets CONFIRM_SHIPMENT, because the
        // delivery role is checked first. Any other or missing status yields DELIVER_SHIPMENT.
        if (getIntent() != null && getIntent().getStringExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_STATUS") != null &&
                OutletSalesOrderStatusTypeEnum.PENDING_ASSIGNMENT_CONFIRMATION.name().equalsIgnoreCase(getIntent().getStringExtra("INTENT_OUTLET_SALES_ORDER_SHIPMENT_STATUS"))) {
            if (getCurrentUser().hasRole("ROLE_DELIVERY_PERSON")) {
                return ShipmentDetailMode.CONFIRM_SHIPMENT;
            } else if (getCurrentUser().hasRole("ROLE_STORE_KEEPER")) {
                return ShipmentDetailMode.VIEW_DELETE_SHIPMENT;
            } else {
                return ShipmentDetailMode.DELIVER_SHIPMENT;
            }
        } else {
            return ShipmentDetailMode.DELIVER_SHIPMENT;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bind to GpsLocationService
        Intent intent = new Intent(this, GpsLocationService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and the flag is set only when
        // the bind request was accepted.
        if (bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            isGpsServiceBindRequested = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds whenever a bindService call succeeded, whether or not the connection is up.
        if (isGpsServiceBindRequested) {
            // Unbind from the service
            unbindService(mConnection);
            isGpsServiceBindRequested = false;
            isGpsLocationBound = false;
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to GpsLocationService, cast the IBinder and get the service instance
            GpsLocationService.GpsLocationBinder binder = (GpsLocationService.GpsLocationBinder) service;
            // The cast requires the service to hand back a GpsLocationBinder; the instance it
            // yields is what getLocation reads.
            gpsLocationService = binder.getService();
            isGpsLocationBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the connection is lost, so the reference is dropped until
            // onServiceConnected runs again.
            gpsLocationService = null;
            isGpsLocationBound = false;
        }
    };

    /**
     * No injected fields are declared here, so the hook has nothing to do.
     */
    @Override
    protected void injectDependencies() {
    }

    /**
     * Delegates to the bound service, so the connection must be up; gpsLocationService is null
     * before onServiceConnected and after a disconnect.
     */
    public Location getLocation() {
        return gpsLocationService.getGpsLocation();
    }

    /**
     * The fragment chooses its layout and options menu from these values.
     */
    public enum ShipmentDetailMode {CREATE_SHIPMENT, DELIVER_SHIPMENT, CONFIRM_SHIPMENT, VIEW_DELETE_SHIPMENT}
}
