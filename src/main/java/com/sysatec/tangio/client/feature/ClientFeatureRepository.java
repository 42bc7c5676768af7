/*
 * Wraps RepositoryHelper queries in RxJava Singles so feature lookups can run off the calling
 * thread. The SQL text is read from string resources through the context, and features are matched
 * by their enum constant's name. Each Single runs its query only when subscribed. It then emits
 * the result or the error only if the subscriber has not already disposed.
 */
package com.sysatec.tangio.client.feature;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.google.common.base.Optional;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClientFeatureRepository {

    private final Context context;
    private final RepositoryHelper repositoryHelper;

    @Inject
    public ClientFeatureRepository(Context context,
                                   RepositoryHelper repositoryHelper){
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    public Single<Boolean> hasFeature(ClientFeatureTypeEnum feature){
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            try{
                // The enum name is the only query parameter; a null feature throws here inside the
                // try and reaches the subscriber as an error.
                Boolean hasFeature = repositoryHelper.getAsBoolean(context.getString(R.string.sql_client_has_feature), new String[]{feature.name()});
                if(!emitter.isDisposed()){
                    emitter.onSuccess(hasFeature);
                }
            } catch(Exception e){
                if(!emitter.isDisposed()){
                    emitter.onError(e);
                }
            }
        });
    }

    public Single<Optional<ClientFeature>> getFeature(ClientFeatureTypeEnum type){
        return Single.create((SingleEmitter<Optional<ClientFeature>> emitter) -> {
            try {
                ClientFeature clientFeature = repositoryHelper.get(ClientFeature.class, context.getString(R.string.sql_get_client_feature_by_type), new String[]{type.name()});
                if (!emitter.isDisposed()) {
                    // A Single cannot emit null, so no matching row becomes an absent Optional
                    // rather than a null value.
                    emitter.onSuccess(Optional.fromNullable(clientFeature));
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    public Single<List<ClientFeature>> getClientFeatures(){
        return Single.create((SingleEmitter<List<ClientFeature>> emitter) -> {
            try {
                if (!emitter.isDisposed()) {
                    // The query takes no parameters, hence the empty argument array.
                    emitter.onSuccess(repositoryHelper.find(ClientFeature.class, context.getString(R.string.sql_get_all_client_features), new String[]{}));
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

}
