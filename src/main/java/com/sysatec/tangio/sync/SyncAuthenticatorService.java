package com.sysatec.tangio.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sysatec.tangio.security.DaggerSecurityComponent;

/**
 * Service to handle Account authentication. It instantiates the authenticator
 * and returns its IBinder.
 */
public class SyncAuthenticatorService extends Service {
    // Instance field that stores the authenticator object
    private SyncAuthenticator syncAuthenticator;

    private static final String LOG_TAG = SyncAuthenticatorService.class.getSimpleName();


    /**
     * One authenticator per service instance, built with a security provider from a freshly built
     * component.
     */
    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "AuthenticatorService created");

        // Create a new authenticator object
        syncAuthenticator = new SyncAuthenticator(this, DaggerSecurityComponent.builder().build().securityProvider());
    }

    /*
     * When the system binds to this Service to make the RPC call
     * return the authenticator's IBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having set the authenticator; Android calls onCreate before onBind.
        return syncAuthenticator.getIBinder();
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "AuthenticatorService destroyed");
    }

}
