/*
 * Rewrites the stored sales structure group paths of each registered entity table whose type
 * implements SalesStructureFilterable, then marks the change history as executed up to a given
 * point. One SQL template is read at construction and specialized per type by inserting its simple
 * class name. The marking statements come from a string-array resource and take executedUpTo as
 * their only bind argument.
 */
package com.sysatec.tangio.sync.pull.salesstructure;

import android.content.Context;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;

import io.reactivex.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SalesStructureGroupAssignmentChangeHistoryExecutor {
    private static final String LOG_TAG = "SSGChangeExecutor";

    private final Context context;
    private final RepositoryHelper repositoryHelper;

    /**
     * Read once in the constructor, so every call reuses the same template text.
     */
    private final String changeExecutorSqlTemplate;

    @Inject
    public SalesStructureGroupAssignmentChangeHistoryExecutor(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        changeExecutorSqlTemplate = context.getString(R.string.sql_sales_structure_change_executor);
    }

    /**
     * Nothing runs until the Completable is subscribed, and each subscription repeats the whole
     * pass. Only the last exception is kept and thrown, which ends the Completable with an error.
     */
    public Completable applySalesStructureGroupPathChanges(long executedUpTo) {
        return Completable.create(emitter -> {
            Exception failure = null;
            for (QClass qClass : QClassFactory.getQClassMap().values()) {
                // We limit only those that implements SalesStructureFilterable interface.
                if (SalesStructureFilterable.class.isAssignableFrom(qClass.getType())) {

                    try {
                        String sqlSt = changeExecutorSqlTemplate.replaceAll("entity_name_placeholder", qClass.getType().getSimpleName());
                        repositoryHelper.executeSQL(sqlSt, new String[0]);
                    } catch (Exception e) {
                        // A failure is logged and that type is skipped, so the other tables are
                        // still updated. The marking below is then skipped and the error is signalled.
                        Log.e(LOG_TAG, "Unable to apply SSG Changes to: " + qClass.getType().getSimpleName() + " Error: " + e.getMessage(), e);
                        failure = e;
                    }
                }
            }
            if (failure != null) {
                throw failure;
            }
            // Mark as executed.
            for (String s : context.getResources().getStringArray(R.array.sql_mark_sales_structure_change_history_as_executed)) {
                Log.d(LOG_TAG, "Executing Query: \n" + s);
                // For example, an executedUpTo of 1500 is bound as the string "1500".
                repositoryHelper.executeSQL(s, new String[]{String.valueOf(executedUpTo)});
            }
            // Skips signalling completion to a subscriber that has already disposed.
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }
}
