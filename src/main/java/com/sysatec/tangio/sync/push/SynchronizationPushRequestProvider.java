/*
 * Runs one push cycle: it checks that the app is configured, then sends queued requests over a
 * channel in a fixed order, UPDATE_DATA, then BLOB, then DELETE_DATA, and records the outcome with
 * the status provider. Both entry points are synchronized on the instance, so one instance runs at
 * most one cycle at a time. The REST overload only delegates to the overload that takes a channel.
 * A failed blob push is recorded on its own and does not stop the cycle, while a failure in the
 * data pushes is recorded as a push error and rethrown.
 */
package com.sysatec.tangio.sync.push;

import android.util.Log;

import com.sysatec.tangio.common.TangioMobileException;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;
import com.sysatec.tangio.user.User;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SynchronizationPushRequestProvider {
    private static final String LOG_TAG = SynchronizationPushRequestProvider.class.getSimpleName();

    private static final String QUEUE_SORT_QRY = "dateCreated,orderIndex";

    private final SynchronizationStatusProvider synchronizationStatusProvider;
    private final PropertyRepository propertyRepository;
    private final SynchronizationPushRequestRESTChannel synchronizationPushRequestRESTChannel;

    @Inject
    public SynchronizationPushRequestProvider(RepositoryHelper repositoryHelper,
                                              PropertyRepository propertyRepository,
                                              SynchronizationStatusProvider synchronizationStatusProvider,
                                              SynchronizationPushRequestRESTChannel synchronizationPushRequestRESTChannel) {
        this.synchronizationStatusProvider = synchronizationStatusProvider;
        this.propertyRepository = propertyRepository;
        this.synchronizationPushRequestRESTChannel = synchronizationPushRequestRESTChannel;
    }

    /**
     * Pushes queued requests to the server through the REST channel.
     */
    public synchronized void pushQueuedRequests(final User currentUser) {
        // Java monitors are reentrant, so this nested call to another synchronized method on the
        // same instance does not block.
        pushQueuedRequests(currentUser, synchronizationPushRequestRESTChannel);
    }

    /**
     * Pushes queued requests to the server through the given channel.
     */
    public synchronized void pushQueuedRequests(final User currentUser, final SynchronizationPushRequestChannel synchronizationPushRequestChannel) {
        Log.i(LOG_TAG, "Pushing Queued Requests...");

        // With the trampoline scheduler the subscription happens on the calling thread, so the
        // configured check and the pushes start while this method still holds the instance lock.
        propertyRepository.isConfigured()
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Boolean isConfigured) {
                // If the app is not configured, the cycle stops here without pushing anything and
                // without recording success or error.
                if(!isConfigured) {
                    Log.i(LOG_TAG, "Pushing Queued Requests has been cancelled - this application has not yet been configured");
                    return;
                }

                try {
                    // If the data update throws, control jumps to the outer catch, and neither the
                    // blob push nor the delete push runs.
                    synchronizationPushRequestChannel.executePushRequest(currentUser, SynchronizationPushRequestTypeEnum.UPDATE_DATA);
                    try {
                        synchronizationPushRequestChannel.executePushRequest(currentUser, SynchronizationPushRequestTypeEnum.BLOB);
                        synchronizationStatusProvider.logBlobUploadSuccess(currentUser);
                    } catch (RuntimeException e) {
                        // The blob error is recorded and swallowed, so DELETE_DATA still runs. A
                        // RuntimeException thrown by logBlobUploadSuccess also lands here. The
                        // error code is taken only from a TangioMobileException; for any other
                        // exception it is null.
                        synchronizationStatusProvider.logBlobUploadError(currentUser, e instanceof TangioMobileException ? ((TangioMobileException)e).getCode() : null, e.getMessage());
                    }
                    synchronizationPushRequestChannel.executePushRequest(currentUser, SynchronizationPushRequestTypeEnum.DELETE_DATA);
                    synchronizationStatusProvider.logPushSuccess(currentUser);
                } catch (RuntimeException e) {
                    // The failure is recorded as a push error with the same code rule, then
                    // rethrown to the Rx subscriber chain.
                    synchronizationStatusProvider.logPushError(currentUser, e instanceof TangioMobileException ? ((TangioMobileException)e).getCode() : null, e.getMessage());
                    throw e;
                }
            }

            @Override
            public void onError(Throwable e) {
                // This runs when the configured check itself fails, so nothing was pushed and the
                // failure is recorded as a push error.
                synchronizationStatusProvider.logPushError(currentUser, e instanceof TangioMobileException ? ((TangioMobileException)e).getCode() : null, e.getMessage());
            }
        });
    }

}
