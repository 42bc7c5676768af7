/*
 * Bound service that gives the sync framework the binder of a SyncAdapter built in onCreate from
 * three Dagger components. Android calls onCreate before onBind, so onBind can rely on syncAdapter
 * being set.
 */
package com.sysatec.tangio.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sysatec.tangio.client.feature.ClientFeatureRepositoryComponent;
import com.sysatec.tangio.client.feature.DaggerClientFeatureRepositoryComponent;
import com.sysatec.tangio.security.DaggerSecurityComponent;
import com.sysatec.tangio.security.SecurityComponent;

public class SyncService extends Service {

    private static final Object syncAdapterLock = new Object();
    private SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (syncAdapterLock) {

            if (syncAdapter == null) {

                // Each builder().build() makes a fresh component, so @Singleton objects are shared
                // only inside that one component, not with components built elsewhere in the app.
                SynchronizationRepoComponent synchronizationRepoComponent = DaggerSynchronizationRepoComponent.builder().build();
                SecurityComponent securityComponent = DaggerSecurityComponent.builder().build();

                ClientFeatureRepositoryComponent clientFeatureRepositoryComponent = DaggerClientFeatureRepositoryComponent.builder().build();

                // The application context is passed rather than the service, so the adapter holds
                // no reference to this Service instance.
                syncAdapter = new SyncAdapter(getApplicationContext(), true,
                        securityComponent.userRepository(), clientFeatureRepositoryComponent.clientFeatureRepository(),
                        synchronizationRepoComponent.synchronizationProvider());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
