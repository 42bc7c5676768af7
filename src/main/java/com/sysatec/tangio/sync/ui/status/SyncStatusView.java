/*
 * Declares the callbacks a sync status screen implements on top of BaseView. They cover the
 * overall synchronization status, per-entity counts, error and informational messages, and showing
 * or hiding a loading bar.
 */
package com.sysatec.tangio.sync.ui.status;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.sync.SynchronizationStatus;

import java.util.Map;

public interface SyncStatusView extends BaseView {

    void showSyncStatus(SynchronizationStatus synchronizationStatus);

    /**
     * The map holds one integer per entity group it contains, keyed by SyncingEntityEnum.
     */
    void showSyncingEntity(Map<SyncingEntityEnum, Integer> entities);

    /**
     * The six counts line up with the six SyncingEntityEnum values, in the enum's declaration
     * order.
     */
    void setInitialCountsInPushQueue(int outletsCount,
                                     int salesCount,
                                     int surveysCount,
                                     int stockReportsCount,
                                     int checkInsCount,
                                     int othersCount);

    void showSyncErrorMessage(String status, int code, String description);

    void hideSyncErrorMessage();

    void showSyncStatusNotFound();

    void showLoadingBar();

    void hideLoadingBar();

    void showSyncScheduledMessage();

    void showSyncOverSmsMessage();

    void showSyncNotAllowedError();

    void showSyncNetworkUnavailableError();

    void showAccountAlreadySyncErrorMessage();

    void showAccountSyncFinishedMessage();

}
