/*
 * Loads tax rows from the local database for reactive callers. Each method wraps a query in a
 * Single that runs when subscribed. RepositoryHelper maps the cursor rows to Tax objects, and the
 * Single then emits either that list or the thrown error.
 */
package com.sysatec.tangio.tax;

import android.content.Context;
import android.database.Cursor;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class TaxRepository {

    private static final String LOG_TAG = TaxRepository.class.getSimpleName();

    private final Context context;
    private final RepositoryHelper repositoryHelper;

    @Inject
    public TaxRepository(Context context,
                         RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    public Single<List<Tax>> getAllTaxes() {
        return Single.create(emitter -> {
            try {
                // The query is named by a string resource id rather than written inline, so
                // RepositoryHelper looks up the SQL text.
                Cursor cursor = repositoryHelper.getCursor(R.string.sql_get_all_taxes);
                List<Tax> data = repositoryHelper.getList(cursor, Tax.class);
                // The disposal check stops delivery to a subscriber that has already cancelled,
                // but the query itself still runs to completion.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(data);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    public Single<List<Tax>> getAllTaxesWithNonZeroRate() {
        return Single.create(emitter -> {
            try {
                // Same flow as getAllTaxes; only the query resource differs.
                Cursor cursor = repositoryHelper.getCursor(R.string.sql_get_all_taxes_with_non_zero_rate);
                List<Tax> data = repositoryHelper.getList(cursor, Tax.class);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(data);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }
}
