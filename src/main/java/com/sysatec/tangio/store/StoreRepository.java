/*
 * Exposes store lookups as RxJava Singles. Each method wraps one blocking RepositoryHelper query
 * in Single.create. The query therefore runs only when someone subscribes, and it runs on the
 * subscribing thread unless the caller applies a scheduler. Both the result and any Throwable are
 * delivered only while the subscriber is still attached; after disposal the outcome is dropped.
 * Queries name their SQL through string resource ids rather than inline text.
 */
package com.sysatec.tangio.store;

import android.content.Context;
import android.database.Cursor;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.google.common.base.Optional;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;

import javax.inject.Inject;

public class StoreRepository {

    private static final String LOG_TAG = "StoreRepository";

    private final Context context;
    private final RepositoryHelper repositoryHelper;

    public static final double NEAR_BY_RADIUS_IN_M = 50D;

    @Inject
    public StoreRepository(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * Emits the store with the given uuid. A null result from getByUuid would reach subscribers as
     * a NullPointerException error, because an RxJava 2 Single cannot carry null.
     */
    public Single<Store> getOutletByUuid(String outletUuid) {
        final String uuid = outletUuid;
        return Single.create((SingleEmitter<Store> e) -> {
            try {
                Store outlet = repositoryHelper.getByUuid(Store.class, uuid);
                if (!e.isDisposed()) {
                    e.onSuccess(outlet);
                }
            } catch (Throwable throwable) {
                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    public Single<List<Store>> getAllStores() {
        return Single.create((SingleEmitter<List<Store>> e) -> {
            try {
                // An empty argument array is passed because the all-stores query binds no
                // parameters.
                Cursor cursor = repositoryHelper.getCursor(R.string.sql_get_all_stores, new String[0]);
                List<Store> stores = repositoryHelper.getList(cursor, Store.class);
                if (!e.isDisposed()) {
                    e.onSuccess(stores);
                }
            } catch (Throwable throwable) {
                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Looks up a client's default store. Optional.fromNullable turns a null from get (no matching
     * row) into Optional.absent(), so subscribers receive a success rather than an error.
     */
    public Single<Optional<Store>> getClientDefaultStore(String clientUuid) {
        final String uuid = clientUuid;
        return Single.create((SingleEmitter<Optional<Store>> e) -> {
            try {
                Store defaultStore = repositoryHelper.get(Store.class, R.string.sql_get_client_default_store,
                        new String[]{uuid});
                if (!e.isDisposed()) {
                    e.onSuccess(Optional.fromNullable(defaultStore));
                }
            } catch (Throwable throwable) {
                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Follows the same pattern as the client lookup, keyed by outlet uuid. An absent Optional
     * means the query found no store.
     */
    public Single<Optional<Store>> getOutletsDirectAgentDefaultStore(String outletUuid) {
        final String uuid = outletUuid;
        return Single.create((SingleEmitter<Optional<Store>> e) -> {
            try {
                Store defaultDirectAgentStore = repositoryHelper.get(Store.class,
                        R.string.sql_get_outlet_direct_agent_default_store, new String[]{uuid});
                if (!e.isDisposed()) {
                    e.onSuccess(Optional.fromNullable(defaultDirectAgentStore));
                }
            } catch (Throwable throwable) {
                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    public Single<Boolean> hasStoreOpeningBalance(String storeUuid) {
        final String uuid = storeUuid;
        return Single.create((SingleEmitter<Boolean> e) -> {
            try {
                // Unlike the other queries, this one resolves the SQL text here with
                // context.getString before handing it to getAsBoolean, which binds the store uuid.
                Boolean result = repositoryHelper.getAsBoolean(context.getString(R.string.sql_is_opening_balance_set_for_store),
                        new String[]{uuid});
                if (!e.isDisposed()) {
                    e.onSuccess(result);
                }
            } catch (Throwable throwable) {
                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }
}
