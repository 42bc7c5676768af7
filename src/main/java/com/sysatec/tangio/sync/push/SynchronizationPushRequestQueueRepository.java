/*
 * Reads pending push queue rows from the local database, using SQL statements stored as string
 * resources. Each read first deletes expired queue items, using the current time in milliseconds
 * since the epoch. If that cleanup fails, the failure is logged and the read still runs. Every
 * lookup then binds four positional arguments in the same order: a constant "1", the push type's
 * enum name, the start date in milliseconds, and a fourth value that differs per method.
 */
package com.sysatec.tangio.sync.push;

import android.content.Context;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.user.User;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SynchronizationPushRequestQueueRepository {
    private static final String LOG_TAG = "pushqrepo";

    private final Context context;
    private final RepositoryHelper repositoryHelper;

    @Inject
    public SynchronizationPushRequestQueueRepository(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * The fourth argument here is an empty string, where the other overload passes an entity name.
     */
    public List<SynchronizationPushRequestQueue> getQueuedRequests(User currentUser,
                                                                   SynchronizationPushRequestTypeEnum syncPushReqTypeEnum,
                                                                   Date dateBegin) {

        // clean up expired items in the queue
        try {
            // Any exception from the cleanup is caught and logged, so a cleanup failure never
            // prevents the lookup below.
            repositoryHelper.executeSQL(R.string.sql_delete_expired_push_queue_items, new String[]{String.valueOf((new Date()).getTime())});
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to clear expired push data", e);
        }

        return repositoryHelper.find(SynchronizationPushRequestQueue.class, R.string.sql_get_queued_push_requests,
                new String[]{"1", syncPushReqTypeEnum.name(), String.valueOf(dateBegin.getTime()), ""});
    }

    public List<SynchronizationPushRequestQueue> getQueuedRequests(User currentUser,
                                                                   SynchronizationPushRequestTypeEnum syncPushReqTypeEnum,
                                                                   Date dateBegin,
                                                                   Class<? extends Entity> entityType) {

        // clean up expired items in the queue
        try {
            repositoryHelper.executeSQL(R.string.sql_delete_expired_push_queue_items, new String[]{String.valueOf((new Date()).getTime())});
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to clear expired push data", e);
        }

        // The fourth argument is the entity class's simple name, without its package; for example,
        // a class named Order yields "Order".
        return repositoryHelper.find(SynchronizationPushRequestQueue.class, R.string.sql_get_queued_push_requests,
                new String[]{"1", syncPushReqTypeEnum.name(), String.valueOf(dateBegin.getTime()), entityType.getSimpleName()});
    }

    public int getCountOfQueuedRequests(User currentUser,
                                        SynchronizationPushRequestTypeEnum syncPushReqTypeEnum,
                                        Date dateBegin,
                                        String remoteIdProperty) {

        // clean up expired items in the queue
        try {
            repositoryHelper.executeSQL(R.string.sql_delete_expired_push_queue_items, new String[]{String.valueOf((new Date()).getTime())});
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to clear expired push data", e);
        }

        // Unlike the find calls, which take the resource id directly, count needs the SQL text, so
        // it is resolved through the Context's resources here.
        String sql = context.getResources().getString(R.string.sql_get_count_of_queued_push_requests);

        // The fourth bound argument is the caller's remoteIdProperty string, passed through
        // unchanged. The result is whatever count returns for these four arguments.
        return repositoryHelper.count(sql,
                new String[]{"1", syncPushReqTypeEnum.name(), String.valueOf(dateBegin.getTime()), remoteIdProperty});
    }
}
