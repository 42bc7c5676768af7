/*
 * Loads the current stock list as CurrentStockDTO rows by running the string resource query
 * sql_get_current_stock_dto through RepositoryHelper, with qry as its only argument, and hands the
 * list back through an RxJava Single. The query is deferred: it runs when the Single is
 * subscribed, and again for each subscription.
 */
package com.sysatec.tangio.store.currentstock;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockDTO;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class StoreDailyStockRepository {
    private static final String LOG_TAG = "StoreDailyStockRepository";

    private final Context context;
    private final RepositoryHelper repositoryHelper;

    @Inject
    public StoreDailyStockRepository(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    public Single<List<CurrentStockDTO>> getCurrentStock(String qry) {
        return Single.create(emitter -> {
            try {
                List<CurrentStockDTO> currentStock =
                        repositoryHelper.getSortedEntityDTOList(CurrentStockDTO.class, R.string.sql_get_current_stock_dto, new String[] { qry }, null);
                // A subscriber that disposed before the query finished gets no result, while any
                // exception thrown by the query goes to onError.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(currentStock);
                }
            } catch (Throwable throwable) {
                emitter.onError(throwable);
            }
        });
    }
}
