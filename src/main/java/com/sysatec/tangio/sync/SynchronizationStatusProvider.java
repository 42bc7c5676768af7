/*
 * Keeps one sync status record per user, found by the user's UUID through the
 * sql_get_sync_status_by_user query. getSynchronizationStatus reads that record lazily as a
 * Single. Each log method finds the record, creates it if absent, stamps one kind of event (push,
 * pull, blob download or blob upload, success or error) and saves it. A log method writes only its
 * own fields, so the record keeps the latest success and the latest error of every kind side by
 * side. A null user is never written: the log methods log and return, and the read emits absent.
 */
package com.sysatec.tangio.sync;

import android.content.Context;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.user.User;
import com.google.common.base.Optional;

import io.reactivex.Single;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SynchronizationStatusProvider {

    private static final String LOG_TAG = SynchronizationStatusProvider.class.getSimpleName();


    private final Context context;
    private final RepositoryHelper repositoryHelper;

    @Inject
    public SynchronizationStatusProvider(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * Nothing runs until subscription, and the query then runs on the subscribing thread. A null
     * user and a user with no record both emit Optional.absent(), so callers only need to check
     * isPresent().
     */
    public Single<Optional<SynchronizationStatus>> getSynchronizationStatus(final User user) {
        return Single.create(emitter -> {
            try {
                if (user == null) {
                    // Each emit is skipped once the subscriber has disposed; in RxJava 2 an
                    // onError after disposal would go to the global RxJavaPlugins error handler
                    // instead.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(Optional.fromNullable(null));
                    }
                } else {

                    SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(Optional.fromNullable(synchronizationStatus));
                    }
                }
            } catch (Throwable err) {
                if (!emitter.isDisposed()) {
                    emitter.onError(err);
                }
            }
        });
    }

    /**
     * Example: for a user with no record, logPushError(user, 7, "x") creates a record tied to that
     * user with only the push error date, code and message set. A later logPushSuccess finds that
     * record and adds the success date, leaving the error fields as they were. errorCode may be
     * null; nothing here checks it.
     */
    public void logPushError(User user, Integer errorCode, String errorMessage) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            // With no record yet, a new one is started and linked to the user, so the save stores
            // it under that user and later lookups by UUID find it.
            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            // The stamp is the device's current time at the moment of the call.
            synchronizationStatus.setLastPushErrorDate(Calendar.getInstance().getTime());
            synchronizationStatus.setLastPushErrorCode(errorCode);
            synchronizationStatus.setLastPushErrorMessage(errorMessage);

            // The same save call handles both a found record and a newly created one.
            repositoryHelper.save(synchronizationStatus);
        }
    }

    /**
     * Leaves the push error fields untouched, so comparing the push success and error dates shows
     * which happened last.
     */
    public void logPushSuccess(User user) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            synchronizationStatus.setLastPushSuccessDate(Calendar.getInstance().getTime());

            repositoryHelper.save(synchronizationStatus);
        }
    }

    /**
     * Same find, create and save steps as logPushError, applied to the pull error date, code and
     * message.
     */
    public void logPullError(User user, Integer errorCode, String errorMessage) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            synchronizationStatus.setLastPullErrorDate(Calendar.getInstance().getTime());
            synchronizationStatus.setLastPullErrorCode(errorCode);
            synchronizationStatus.setLastPullErrorMessage(errorMessage);

            repositoryHelper.save(synchronizationStatus);
        }
    }

    /**
     * Sets only the pull success date; earlier pull error fields stay in place.
     */
    public void logPullSuccess(User user) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            synchronizationStatus.setLastPullSuccessDate(Calendar.getInstance().getTime());

            repositoryHelper.save(synchronizationStatus);
        }
    }

    /**
     * Same steps as the other error loggers, applied to the blob download error fields.
     */
    public void logBlobDownloadError(User user, Integer errorCode, String errorMessage) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            synchronizationStatus.setLastBlobDownloadErrorDate(Calendar.getInstance().getTime());
            synchronizationStatus.setLastBlobDownloadErrorCode(errorCode);
            synchronizationStatus.setLastBlobDownloadErrorMessage(errorMessage);

            repositoryHelper.save(synchronizationStatus);
        }
    }

    /**
     * Sets only the blob download success date; the blob download error fields keep their last
     * values.
     */
    public void logBlobDownloadSuccess(User user) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            synchronizationStatus.setLastBlobDownloadSuccessDate(Calendar.getInstance().getTime());

            repositoryHelper.save(synchronizationStatus);
        }
    }

    /**
     * Same steps as the other error loggers, applied to the blob upload error fields.
     */
    public void logBlobUploadError(User user, Integer errorCode, String errorMessage) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            synchronizationStatus.setLastBlobUploadErrorDate(Calendar.getInstance().getTime());
            synchronizationStatus.setLastBlobUploadErrorCode(errorCode);
            synchronizationStatus.setLastBlobUploadErrorMessage(errorMessage);

            repositoryHelper.save(synchronizationStatus);
        }
    }

    /**
     * Sets only the blob upload success date, leaving the blob upload error fields as they were.
     */
    public void logBlobUploadSuccess(User user) {

        if (user == null) {
            Log.e(LOG_TAG, "Sync Status won't be logged, User not set");
        } else {
            SynchronizationStatus synchronizationStatus = repositoryHelper.findOne(SynchronizationStatus.class, R.string.sql_get_sync_status_by_user, new String[]{user.getUuid()});

            if (synchronizationStatus == null) {
                synchronizationStatus = new SynchronizationStatus();
                synchronizationStatus.setUser(user);
            }

            synchronizationStatus.setLastBlobUploadSuccessDate(Calendar.getInstance().getTime());

            repositoryHelper.save(synchronizationStatus);
        }
    }

}
