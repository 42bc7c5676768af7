/*
 * Loads the tags of one type for the logged-on user's client from the local database. The query is
 * deferred until something subscribes, and the list or the failure is delivered through a Single.
 */
package com.sysatec.tangio.tag;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Single;

/**
 * Tag queries wrapped in Single.create, so the work runs on subscription.
 */
public class TagRepository {

    private final Context context;
    private final RepositoryHelper repositoryHelper;

    @Inject
    public TagRepository(Context context, RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * Tags of the given type that belong to the current user's client, sorted by name.
     */
    public Single<List<Tag>> getAllTagsByType(TagTypeEnum type) {
        return Single.create(emitter -> {
            try {
                // The current user is read at subscription time, inside the try, so a call made
                // while nobody is logged on fails through onError rather than by throwing to the
                // caller.
                String clientUuid = TangioMobileApplication.getCurrentAppUser().getClient().getUuid();
                // Passes two bind arguments in this order: the enum name of the type, then the
                // client uuid.
                List<Tag> tags = repositoryHelper.find(Tag.class, R.string.sql_get_tags_by_type_and_client, new String[]{
                        type.name(),
                        clientUuid
                });
                // Emits only while the subscriber is still attached; a disposed subscriber gets
                // neither the result nor the error.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(tags);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }
}
