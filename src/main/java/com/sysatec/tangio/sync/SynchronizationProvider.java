package com.sysatec.tangio.sync;

import android.content.Intent;
import android.content.SyncResult;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RepositoryException;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.security.SecurityProviderException;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;
import com.sysatec.tangio.user.User;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs one sync pass in a fixed order: outlet visit end dates, sync token, push of queued
 * requests, pull, the outlet and sales updated broadcasts, then blob downloads.
 */
@Singleton
public class SynchronizationProvider {

    private static final String LOG_TAG = SynchronizationProvider.class.getSimpleName();

    private final SynchronizationPullRequestProvider synchronizationPullRequestProvider;
    private final SynchronizationPushRequestProvider synchronizationPushRequestProvider;
    private final SecurityProvider securityProvider;
    private final OutletVisitRepository outletVisitRepository;

    /**
     * Set from the moment doSync(User) hands out its Completable, which is subscribed at once, until
     * that Completable ends; the SyncResult overload leaves it unchanged.
     */
    private boolean isSyncing = false;

    @Inject
    public SynchronizationProvider(OutletVisitRepository outletVisitRepository, SynchronizationPullRequestProvider synchronizationPullRequestProvider,
                                   SynchronizationPushRequestProvider synchronizationPushRequestProvider, SecurityProvider securityProvider) {
        this.outletVisitRepository = outletVisitRepository;
        this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
        this.synchronizationPushRequestProvider = synchronizationPushRequestProvider;
        this.securityProvider = securityProvider;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    /**
     * The lock covers only building the Completable. The work runs on subscription, where the
     * inner doSync takes the lock itself.
     */
    public synchronized Completable doSync(User user) {
        // Set before the work starts on its scheduler, so callers right after see the sync running.
        isSyncing = true;
        return Completable.create(emitter -> {
            try {
                // A null SyncResult makes the inner method skip every stats update and rethrow
                // its failures instead.
                doSync(null, user);
                emitter.onComplete();
                isSyncing = false;
            } catch (Throwable e) {
                isSyncing = false;
                Log.e(LOG_TAG, "Unable sync current user. Error: " + e.getMessage(), e);
                emitter.onError(e);
            }

        });
    }

    /**
     * synchronized so framework-driven and manual syncs on this instance run one after another.
     */
    public synchronized void doSync(SyncResult syncResult, User user) {
        try {
            // A failure here is only logged; the sync continues either way.
            outletVisitRepository.updateOutletVisitEndDates()
                    .subscribeOn(Schedulers.trampoline())
                    .subscribe();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to execute outletVisitRepository.updateOutletVisitEndDates(). Error: " + e.getMessage(), e);
        }

        try {
            if (user.getSynchronizationToken() == null) {
                securityProvider.createSyncToken(user);
            }

            // Queued local requests are pushed before the pull is sent.
            synchronizationPushRequestProvider.pushQueuedRequests(user);

            synchronizationPullRequestProvider.sendPullRequest(user);

            // Open lists reload what the pull brought.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(TangioMobileApplication.getContext());
            broadcastManager.sendBroadcast(new Intent(BroadcastKeys.BROADCAST_MSG_SERVICE_OUTLET_UPDATED));
            broadcastManager.sendBroadcast(new Intent(BroadcastKeys.BROADCAST_MSG_SERVICE_SALES_UPDATED));

            // Blob download failures are only logged. The sync still counts as successful and
            // syncResult is still cleared.
            try {
                synchronizationPullRequestProvider.processPendingBlobDataDownloads(user);
            } catch (Exception ex) {
                String errorMessage = "Unable to download BLOB Data  Error: " + ex.getMessage();

                Log.e(LOG_TAG, errorMessage);
            }

            if (syncResult != null) {
                // Clearing resets the stats, so the framework sees this pass as error-free.
                syncResult.clear();
            }

        } catch (SecurityProviderException se) {
            String errorMessage = "Unable to send sync .SecurityProviderException  Error: " + se.getMessage();

            Log.e(LOG_TAG, errorMessage);

            if (syncResult != null) {
                syncResult.stats.numAuthExceptions++;
            } else {
                throw se;
            }

        } catch (RepositoryException sde) {
            String errorMessage = "Unable to send sync . DataProviderException Error: " + sde.getMessage();

            Log.e(LOG_TAG, errorMessage);

            // Codes 1103-1107 are counted as I/O failures, everything else as parse failures
            switch (sde.getCode()) {
                case RepositoryException.HTTP_RETRY_EXCEEDED_ERROR:
                case RepositoryException.HTTP_SOCKET_TIMEOUT_ERROR:
                case RepositoryException.HTTP_SOCKET_ERROR:
                case RepositoryException.HTTP_CONNECTION_TIMEOUT_ERROR:
                case RepositoryException.HTTP_IO_ERROR:
                    if (syncResult != null) {
                        syncResult.stats.numIoExceptions++;
                    }
                    break;
                default:
                    if (syncResult != null) {
                        syncResult.stats.numParseExceptions++;
                    }

            }
            if (syncResult == null) {
                throw sde;
            }

        } catch (Throwable th) {
            // Any other failure is logged, and syncResult keeps whatever stats it had. Without a
            // syncResult every failure is rethrown, so doSync(User) reports it.
            String errorMessage = "Unable to send sync . Error: " + th.getMessage();

            Log.e(LOG_TAG, errorMessage);
            if (syncResult == null) {
                throw th;
            }
        }
    }
}
