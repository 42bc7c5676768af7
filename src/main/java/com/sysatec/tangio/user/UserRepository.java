/*
 * Reads and writes User records and a user's login status through RepositoryHelper, wrapping each
 * database call in an RxJava Single so the work runs only when something subscribes. Every method
 * has the same shape: do the work inside Single.create, emit only if the subscriber has not
 * disposed, and turn any Throwable into onError. Single-row lookups wrap a possibly null result in
 * Guava's Optional, since a Single cannot emit null. The sales-structure filter first asks
 * ClientFeatureRepository whether the feature is active, then either runs a path-restricted query
 * or falls back to findByRole.
 */
package com.sysatec.tangio.user;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.google.common.base.Optional;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserRepository {

    private final Context context;
    private final RepositoryHelper repositoryHelper;
    private final ClientFeatureRepository clientFeatureRepository;

    @Inject
    public UserRepository(Context context, RepositoryHelper repositoryHelper, ClientFeatureRepository clientFeatureRepository) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.clientFeatureRepository = clientFeatureRepository;
    }

    /**
     * Emits Optional.absent() when getAsString returns null, so callers never receive a null
     * value.
     */
    public Single<Optional<String>> getUserSalesStructureGroupPath(User user) {
        return Single.create(emitter -> {
            try {
                // The user's uuid is read at subscription time; a null user throws here and the
                // catch below reports it as onError.
                String salesStructurePath = repositoryHelper.getAsString("SELECT salesStructureGroupPath FROM User WHERE uuid = ?", new String[]{user.getUuid()});
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Optional.fromNullable(salesStructurePath));
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Emits whatever String RepositoryHelper.save returns for the saved user.
     */
    public Single<String> saveUser(User user) {
        return Single.create(emitter -> {
            try {
                String source = repositoryHelper.save(user);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(source);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<Optional<User>> findUserByUuid(String uuid) {
        return Single.create(emitter -> {
            try {
                User source = repositoryHelper.getByUuid(User.class, uuid);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Optional.fromNullable(source));
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<Optional<User>> findUserByEmail(String email) {
        return Single.create(emitter -> {
            try {
                // The SQL text comes from a string resource id, with the email bound as its only
                // parameter.
                User source = repositoryHelper.get(User.class, R.string.sql_find_user_by_email, new String[]{email});
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Optional.fromNullable(source));
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<List<User>> findByRole(String role) {
        return Single.create(emitter -> {
            try {
                // The role is bound as the single parameter, and the list is emitted exactly as
                // find returns it.
                List<User> source = repositoryHelper.find(User.class, R.string.sql_get_all_sales_persons, new String[]{role});
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(source);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Chains two asynchronous steps inside one Single: the feature flag result decides which query
     * runs, and whichever branch finishes emits into this emitter.
     */
    public Single<List<User>> findByRoleAndFilteredBySalesStructure(String role) {
        return Single.create(emitter -> {
            try {
                // This outer try covers only setting up the feature subscription; failures inside
                // its callbacks are handled by their own catch and error handlers.
                clientFeatureRepository.hasFeature(ClientFeatureTypeEnum.FILTER_DATA_BY_SALES_STRUCTURE)
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(hasSalesStructureFilterActivation ->{
                            try {
                            // Filtering applies only when the feature is on and the current app
                            // user has sales-structure groups; otherwise every user with the role
                            // is returned.
                            if (hasSalesStructureFilterActivation && TangioMobileApplication.getCurrentAppUser().getSalesStructureGroups() != null) {
                                String salesStructurePath = repositoryHelper.getAsString("SELECT salesStructureGroupPath FROM User WHERE uuid = ?", new String[]{TangioMobileApplication.getCurrentAppUser().getUuid()});
                                // A missing path becomes an empty string, so the second query
                                // binds "" rather than null.
                                if (salesStructurePath == null) {
                                    salesStructurePath = "";
                                }

                                // The two parameters are bound in order: role first, then the
                                // current user's group path.
                                List<User> source = repositoryHelper.find(User.class, R.string.sql_get_all_sales_persons_by_role_and_sales_structure, new String[]{role, salesStructurePath});
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(source);
                                }
                            } else {
                                // The fallback reuses findByRole and forwards both its result and
                                // its error to this emitter.
                                findByRole(role)
                                        .subscribeOn(Schedulers.trampoline())
                                        .subscribe(users -> {
                                            if (!emitter.isDisposed()) {
                                                emitter.onSuccess(users);
                                            }
                                        }, roleError -> {
                                            if (!emitter.isDisposed()) {
                                                emitter.onError(roleError);
                                            }
                                        });
                            }
                            } catch (Throwable callbackError) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(callbackError);
                                }
                            }
                        }, featureError -> {
                            // Errors from the feature lookup itself end this Single too.
                            if (!emitter.isDisposed()) {
                                emitter.onError(featureError);
                            }
                        });
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Loads the user's status record or creates one if none exists, stamps the current time as the
     * last mobile login, then saves it and emits save's result.
     */
    public Single<String> updateUserLoginStatus(User user){
        return Single.create(emitter -> {
            try {
                UserStatus userStatus = repositoryHelper.findOne(UserStatus.class, R.string.sql_get_user_status_by_user_uuid, new String[]{user.getUuid()});
                if (userStatus == null) {
                    userStatus = new UserStatus();
                    // A new record's uuid is the user's uuid reversed character by character, so
                    // "ab-12" becomes "21-ba" and the same user always maps to the same id.
                    userStatus.setUuid( new StringBuilder().append(user.getUuid()).reverse().toString());
                    userStatus.setUser(user);
                }
                // Set on every call, for both new and existing records.
                userStatus.setLastLoginByMobileApp(new Date());
                String source = repositoryHelper.save(userStatus);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(source);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

}
