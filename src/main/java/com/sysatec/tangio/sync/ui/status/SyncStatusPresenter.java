/*
 * Drives the sync status screen: it counts queued push requests per kind of entity, shows the last
 * stored sync status and whether its push failed, and starts a sync for the signed-in user. Counts
 * come from the push request queue repository, either once on demand or, during a sync, from a
 * background thread that polls every mInterval milliseconds and hands each snapshot to a caller's
 * Handler. A sync first looks up a stored copy of the user, runs on the io scheduler and then
 * reloads the status. Every view call is guarded by isViewAttached, because results can arrive
 * after the view detaches.
 */
package com.sysatec.tangio.sync.ui.status;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.blob.BlobDataLog;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.location.tracking.TrackedLocation;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.stock.OutletStockReport;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.survey.SurveyResult;
import com.sysatec.tangio.sync.SynchronizationProvider;
import com.sysatec.tangio.sync.SynchronizationStatus;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.pull.sms.SynchronizationPullRequestSMSChannel;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestTypeEnum;
import com.sysatec.tangio.sync.push.sms.SynchronizationPushRequestSMSChannel;
import com.sysatec.tangio.user.User;
import com.sysatec.tangio.user.UserRepository;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SyncStatusPresenter extends MvpBasePresenter<SyncStatusView> {

    private static final String LOG_TAG = SyncStatusPresenter.class.getSimpleName();


    /**
     * Used only to check network availability before a sync.
     */
    private final Context context;
    private final SynchronizationProvider synchronizationProvider;
    private final SynchronizationStatusProvider synchronizationStatusProvider;
    private final SecurityProvider securityProvider;
    private final SynchronizationPushRequestProvider synchronizationPushRequestProvider;
    private final SynchronizationPullRequestProvider synchronizationPullRequestProvider;
    /**
     * These two SMS channels are used only by smsSync.
     */
    private final SynchronizationPushRequestSMSChannel synchronizationPushRequestSMSChannel;
    private final SynchronizationPullRequestSMSChannel synchronizationPullRequestSMSChannel;
    private final SynchronizationPushRequestQueueRepository synchronizationPushRequestQueueRepository;
    private final UserRepository userRepository;
    /**
     * Pause in milliseconds between polls by SyncStatusProgressBarsThread, which reads it on each
     * pass.
     */
    private int mInterval = 1000;


    @Inject
    public SyncStatusPresenter(Context context, SynchronizationProvider synchronizationProvider,
                               SynchronizationStatusProvider synchronizationStatusProvider,
                               SecurityProvider securityProvider,
                               SynchronizationPushRequestProvider synchronizationPushRequestProvider,
                               SynchronizationPullRequestProvider synchronizationPullRequestProvider,
                               SynchronizationPushRequestSMSChannel synchronizationPushRequestSMSChannel,
                               SynchronizationPullRequestSMSChannel synchronizationPullRequestSMSChannel,
                               SynchronizationPushRequestQueueRepository synchronizationPushRequestQueueRepository,
                               UserRepository userRepository) {
        this.context = context;
        this.synchronizationProvider = synchronizationProvider;
        this.synchronizationStatusProvider = synchronizationStatusProvider;
        this.securityProvider = securityProvider;
        this.synchronizationPushRequestProvider = synchronizationPushRequestProvider;
        this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
        this.synchronizationPushRequestSMSChannel = synchronizationPushRequestSMSChannel;
        this.synchronizationPullRequestSMSChannel = synchronizationPullRequestSMSChannel;
        this.synchronizationPushRequestQueueRepository = synchronizationPushRequestQueueRepository;
        this.userRepository = userRepository;
    }

    @Override
    public void attachView(SyncStatusView view) {
        super.attachView(view);
    }

    /**
     * Reads the current count of queued UPDATE_DATA requests for each kind of entity for the
     * signed-in user, as of now, and passes all six to the view in one call. It does nothing while
     * a sync runs, leaving the counts to the polling thread if one was started, and nothing
     * without an attached view. The queries run on the calling thread.
     */
    public void setInitialEntitiesCountsInPushQueue() {
        if (synchronizationProvider.isSyncing()) return;
        if(isViewAttached()) {
            User currentUser = TangioMobileApplication.getCurrentAppUser();
            Date date = new Date();
            // The entity filter is the class's simple name, so each count covers one kind of
            // queued record.
            int outletsToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(
                    currentUser, SynchronizationPushRequestTypeEnum.UPDATE_DATA, date, Outlet.class.getSimpleName());
            int salesToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                    SynchronizationPushRequestTypeEnum.UPDATE_DATA, date, OutletSales.class.getSimpleName());
            int surveysToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                    SynchronizationPushRequestTypeEnum.UPDATE_DATA, date, SurveyResult.class.getSimpleName());
            int stockReportToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                    SynchronizationPushRequestTypeEnum.UPDATE_DATA, date, OutletStockReport.class.getSimpleName());
            // Check-ins are the visit requests left after subtracting sales, surveys and stock
            // reports. For example, 10 visit requests with 3 sales, 2 surveys and 1 stock report
            // give 4 check-ins.
            int checkInsToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                    SynchronizationPushRequestTypeEnum.UPDATE_DATA, date, OutletVisit.class.getSimpleName()) -
                    (salesToPush+surveysToPush+stockReportToPush);
            // Sum of blob and tracked-location counts; 2 + 5 give 7.
            int othersToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                    SynchronizationPushRequestTypeEnum.UPDATE_DATA, date, BlobDataLog.class.getSimpleName()) +
                    synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                            SynchronizationPushRequestTypeEnum.UPDATE_DATA, date, TrackedLocation.class.getSimpleName());
            getView().setInitialCountsInPushQueue(outletsToPush, salesToPush, surveysToPush,
                    stockReportToPush, checkInsToPush, othersToPush);
        }
    }

    /**
     * Only drops pending posts of this runnable from the handler's queue. A running
     * SyncStatusProgressBarsThread is not stopped by it.
     */
    public void stopUpdatingStatusProgress(Handler handler, Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * Starts a poller only while a sync is running; otherwise nothing happens and handler never
     * receives a message. The thread runs in the caller's group, and its snapshot time is fixed at
     * start.
     */
    public void startUpdatingSyncStatusProgressBars(ThreadGroup group, Handler handler) {
        if (synchronizationProvider.isSyncing()) {
            User currentUser = TangioMobileApplication.getCurrentAppUser();
            Date syncTime = new Date();
            // Each call starts a new thread, so two calls during one sync give two pollers posting
            // to the same handler.
            new SyncStatusProgressBarsThread(group, "syncStatusProgressBars", currentUser, handler, syncTime).start();
        }
    }

    /**
     * Fetches the stored status for the current user on the io scheduler and handles it on the
     * main thread. An empty Optional becomes null, which is passed to showSyncStatus before
     * showSyncStatusNotFound is called.
     */
    public void loadSyncStatus() {
        synchronizationStatusProvider.getSynchronizationStatus(TangioMobileApplication.getCurrentAppUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<SynchronizationStatus>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Optional<SynchronizationStatus> optionalSyncStatus) {
                        SynchronizationStatus synchronizationStatus = optionalSyncStatus.isPresent() ?
                                optionalSyncStatus.get() : null;

                        if (isViewAttached()) {
                            getView().showSyncStatus(synchronizationStatus);

                            if (synchronizationStatus != null) {
                                Date lastSyncPushErrorDate = synchronizationStatus.getLastPushErrorDate();
                                Date lastSyncPushSuccessDate = synchronizationStatus.getLastPushSuccessDate();
                                // The error shows only when an error date exists and either there
                                // is no success date or the error is strictly later. An error on
                                // day 5 with a success on day 3 shows it; a success on day 6 hides
                                // it; equal times also hide it.
                                if( (lastSyncPushErrorDate != null && lastSyncPushSuccessDate == null) ||
                                    (lastSyncPushErrorDate != null && lastSyncPushSuccessDate != null && lastSyncPushErrorDate.after(lastSyncPushSuccessDate)) )
                                {
                                    // Only the day is shown, as day-month-year, in the device's
                                    // default locale and time zone.
                                    getView().showSyncErrorMessage(new SimpleDateFormat("dd-MM-yyyy")
                                                    .format(lastSyncPushErrorDate),
                                            synchronizationStatus.getLastPushErrorCode(),
                                            synchronizationStatus.getLastPushErrorMessage());
                                } else {
                                    getView().hideSyncErrorMessage();
                                }
                            } else {
                                getView().showSyncStatusNotFound();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Checks run in order: the finished message when nothing is queued, then a running sync, then
     * a sync account, then the network. The nothing-queued branch does not return, so the later
     * checks still run and a sync may still start.
     */
    public void syncAsCurrentUser() {
        final User currentUser = TangioMobileApplication.getCurrentAppUser();

        int countOfQueuedDataToSend = synchronizationPushRequestQueueRepository
                .getCountOfQueuedRequests(currentUser, SynchronizationPushRequestTypeEnum.UPDATE_DATA, new Date(),"");
        if(countOfQueuedDataToSend == 0){
            if( isViewAttached() ) {
                getView().showAccountSyncFinishedMessage();
            }
        }

        // Returns here so a second sync is not started while one runs.
        if (synchronizationProvider.isSyncing()) {
            if (isViewAttached()) {
                getView().showAccountAlreadySyncErrorMessage();
            }
            return;
        }

        // With no signed-in user, or one without a sync account, the not-allowed error is shown
        // and no sync starts.
        if (currentUser != null && currentUser.getSyncAccount() != null) {
            // Checks if there is no internet
            if( !Utils.isNetworkAvailable(context) ) {
                if( isViewAttached() ) {
                    getView().showSyncNetworkUnavailableError();
                }
            } else {
                // Trampoline keeps the lookup on the calling thread. If the lookup fails, the
                // error is shown and no sync starts.
                userRepository.findUserByEmail(currentUser.getEmail())
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(new SingleObserver<Optional<User>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Optional<User> optionalUser) {
                                // If the lookup finds nobody, the session user itself is synced.
                                // Otherwise the stored record is synced carrying the session
                                // user's token, client features and login credentials.
                                User updatedAccount = optionalUser.isPresent() ?
                                                      optionalUser.get() : currentUser;
                                updatedAccount.setSynchronizationToken(currentUser.getSynchronizationToken());
                                updatedAccount.setClientFeatures(currentUser.getClientFeatures());
                                updatedAccount.setLoginCredentials(currentUser.getLoginCredentials());
                                if (isViewAttached()) {
                                    getView().showSyncScheduledMessage();
                                    getView().showLoadingBar();
                                }
                                // doSync runs on io and reports on the main thread. Both outcomes
                                // hide the loading bar and then reload the status.
                                synchronizationProvider.doSync(updatedAccount)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (isViewAttached()) {
                                                    getView().hideLoadingBar();
                                                    getView().showError(e);
                                                }
                                                // The error card shows what the failed sync logged.
                                                loadSyncStatus();
                                            }

                                            @Override
                                            public void onComplete() {
                                                if (isViewAttached()) getView().hideLoadingBar();
                                                loadSyncStatus();
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isViewAttached()) {
                                    getView().showError(e);
                                }
                            }
                        });
            }
        } else {
            if (isViewAttached()) {
                getView().showSyncNotAllowedError();
            }
        }
    }

    //SYNCHRONOUS method meant to execute in background
    private Completable smsSync(final User user) {
        // Pushes queued requests and then sends a pull request, both over SMS, on whichever thread
        // subscribes. An exception from either step skips the rest and is sent as onError, and
        // nothing is emitted once the subscriber has disposed.
        return Completable.create(completableEmitter -> {
           try {
               synchronizationPushRequestProvider.pushQueuedRequests(user, synchronizationPushRequestSMSChannel);
               synchronizationPullRequestProvider.sendPullRequest(user, false, synchronizationPullRequestSMSChannel);
               if(!completableEmitter.isDisposed()) {
                   completableEmitter.onComplete();
               }
           } catch (Throwable throwable) {
               if(!completableEmitter.isDisposed()) completableEmitter.onError(throwable);
           }
        });
    }

    /**
     * Non-static, so it can reach the presenter's repository, interval and view. Each pass reads
     * the six counts as of syncDate and posts them to handler, then either stops when all are zero
     * or sleeps mInterval.
     */
    class SyncStatusProgressBarsThread extends Thread {

        User currentUser;
        Handler handler;

        /**
         * Fixed when the thread is created, so every pass counts against the same moment rather
         * than the current time.
         */
        Date syncDate;

        /**
         * Loop flag, set true at construction and cleared only inside run once every count is
         * zero.
         */
        boolean running;

        public SyncStatusProgressBarsThread(ThreadGroup group, String name, User currentUser, Handler handler, Date syncDate) {
            super(group, name);
            this.currentUser = currentUser;
            this.handler = handler;
            this.syncDate = syncDate;

            running = true;
        }

        @Override
        public void run() {
            try {
                while (running) {
                        // Taken from Android's message pool. A new one is needed on each pass
                        // because a sent Message belongs to the queue.
                        Message message = Message.obtain();

                        int outletsToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(
                                currentUser, SynchronizationPushRequestTypeEnum.UPDATE_DATA, syncDate, Outlet.class.getSimpleName());
                        int salesToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                                SynchronizationPushRequestTypeEnum.UPDATE_DATA, syncDate, OutletSales.class.getSimpleName());
                        int surveysToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                                SynchronizationPushRequestTypeEnum.UPDATE_DATA, syncDate, SurveyResult.class.getSimpleName());
                        int stockReportToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                                SynchronizationPushRequestTypeEnum.UPDATE_DATA, syncDate, OutletStockReport.class.getSimpleName());
                        int checkInsToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                                SynchronizationPushRequestTypeEnum.UPDATE_DATA, syncDate, OutletVisit.class.getSimpleName()) -
                                (salesToPush+surveysToPush+stockReportToPush);
                        int othersToPush = synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                                SynchronizationPushRequestTypeEnum.UPDATE_DATA, syncDate, BlobDataLog.class.getSimpleName())+
                                synchronizationPushRequestQueueRepository.getCountOfQueuedRequests(currentUser,
                                        SynchronizationPushRequestTypeEnum.UPDATE_DATA, syncDate, TrackedLocation.class.getSimpleName());

                        // A fresh map on each pass, so the handler can keep one snapshot while the
                        // next is built.
                        Map<SyncingEntityEnum, Integer> data = new HashMap<>();
                        data.put(SyncingEntityEnum.OUTLETS, outletsToPush);
                        data.put(SyncingEntityEnum.SALES, salesToPush);
                        data.put(SyncingEntityEnum.SURVEYS, surveysToPush);
                        data.put(SyncingEntityEnum.STOCK_REPORTS, stockReportToPush);
                        data.put(SyncingEntityEnum.CHECK_INS, checkInsToPush);
                        data.put(SyncingEntityEnum.OTHERS, othersToPush);

                        message.obj = data;
                        // Sent before the stop check, so the final all-zero snapshot is delivered
                        // too.
                        handler.sendMessage(message);

                    // The loop stops once every count reads zero.
                    if ((outletsToPush ==0) && (salesToPush ==0) && (surveysToPush ==0) &&
                            (checkInsToPush ==0) && (stockReportToPush ==0) && (othersToPush ==0)) {
                        running = false;
                    } else {
                        // An interrupt during the sleep throws InterruptedException, which lands
                        // in the catch below and ends the loop.
                        Thread.sleep(mInterval);
                    }
                }
            } catch (Exception e) {
                // Any failure, or an interrupt when the screen goes, ends polling; the exception
                // itself is not reported.
            } finally {
                // However polling ends, the loading bar is hidden on the main thread.
                handler.post(() -> {
                    // Runs on the handler's thread, possibly after the view has detached, so the
                    // check is needed.
                    if(isViewAttached()) {
                        getView().hideLoadingBar();
                    }
                });
            }
        }
    }

}
