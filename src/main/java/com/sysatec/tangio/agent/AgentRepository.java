/*
 * Wraps blocking RepositoryHelper calls for agents in RxJava Singles, so the database work runs
 * when, and on whichever thread, the Single is subscribed. Both methods pass a result or any
 * thrown error to the emitter only while the subscriber is still attached.
 */
package com.sysatec.tangio.agent;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.google.common.base.Optional;

import io.reactivex.Single;

import javax.inject.Inject;

public class AgentRepository {
    private static final String LOG_TAG = "AgentRepository";
    public static final double NEAR_BY_RADIUS_IN_M = 50;
    private final RepositoryHelper repositoryHelper;
    private final Context context;

    @Inject
    public AgentRepository(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    public Single<String> save(Agent agent) {
        // Single.create defers the save until subscription, and every new subscription saves
        // again.
        return Single.create(emitter -> {
            try {
                String uuid = repositoryHelper.save(agent);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(uuid);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }

        });
    }

    public Single<Optional<Agent>> getOutletAgentOutletUuid(String outletUuid) {
        return Single.create(emitter -> {
            try {

                // The outlet uuid is the only bind argument for the SQL held in a string resource;
                // a missing agent becomes Optional.absent rather than an error, so callers check
                // isPresent.
                Agent agent = repositoryHelper.get(Agent.class, R.string.sql_get_agent_for_outlet_if_exist, new String[]{outletUuid});

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Optional.fromNullable(agent));
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }
}
