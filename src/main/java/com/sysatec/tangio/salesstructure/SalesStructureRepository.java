/*
 * Wraps two RepositoryHelper reads of SalesStructureGroup data in RxJava Singles, so each blocking
 * lookup runs only when the Single is subscribed, on whatever scheduler the caller chooses.
 * Results and failures are emitted only while the subscriber is still attached.
 */
package com.sysatec.tangio.salesstructure;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.google.common.base.Optional;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class SalesStructureRepository {

    private final Context context;

    private final RepositoryHelper repositoryHelper;

    @Inject
    public SalesStructureRepository(
            Context context,
            RepositoryHelper repositoryHelper
    ) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * A null from getByUuid becomes Optional.absent() and a normal success, so a missing uuid is
     * not an error; only exceptions thrown by the lookup reach onError.
     */
    public Single<Optional<SalesStructureGroup>> getSalesStructureGroupByUuid(String salesStructureGroupUuid) {
        return Single.create(subscriber -> {
            try {
                SalesStructureGroup salesStructureGroup = repositoryHelper.getByUuid(
                        SalesStructureGroup.class,
                        salesStructureGroupUuid
                );
                // Skipping emission after disposal drops a late result instead of pushing it to a
                // subscriber that has already gone.
                if (!subscriber.isDisposed()) {
                    subscriber.onSuccess(Optional.fromNullable(salesStructureGroup));
                }
            } catch (Throwable throwable) {
                if (!subscriber.isDisposed()) {
                    subscriber.onError(throwable);
                }
            }
        });
    }

    public Single<List<SalesStructureGroup>> getLowestSalesStructureGroups(String keyword) {
        return Single.create(subscriber -> {
            try {
                // A null keyword is bound as the empty string, so the query always receives
                // exactly one argument.
                String searchKeyword = keyword == null ? "" : keyword;
                List<SalesStructureGroup> salesStructureGroups = repositoryHelper.find(
                        SalesStructureGroup.class,
                        R.string.sql_get_lowest_sales_structure_group,
                        new String[]{searchKeyword}
                );
                if (!subscriber.isDisposed()) {
                    subscriber.onSuccess(salesStructureGroups);
                }
            } catch (Throwable throwable) {
                if (!subscriber.isDisposed()) {
                    subscriber.onError(throwable);
                }
            }
        });
    }

}
