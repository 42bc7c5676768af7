/*
 * Runs a background sync for one Android account. onPerformSync reads the account's stored
 * password and looks up the User whose email is the account name. It then fills in that user's
 * login credentials, sync token and client features, and passes the user to
 * SynchronizationProvider.doSync along with the framework's SyncResult. Failures show up only as
 * counts in SyncResult's stats, never as thrown exceptions. Both repository queries subscribe on
 * the trampoline scheduler, so their subscription starts on the sync thread that called
 * onPerformSync.
 */
package com.sysatec.tangio.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.security.SecurityProviderUtils;
import com.sysatec.tangio.user.User;
import com.sysatec.tangio.user.UserRepository;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String LOG_TAG = SyncAdapter.class.getSimpleName();

    private final Context context;
    private final AccountManager accountManager;
    private final UserRepository userRepository;
    private final ClientFeatureRepository clientFeatureRepository;
    private final SynchronizationProvider synchronizationProvider;

    public SyncAdapter(Context context, boolean autoInitialize, UserRepository userRepository, ClientFeatureRepository clientFeatureRepository,
                       SynchronizationProvider synchronizationProvider) {
        super(context, autoInitialize);
        this.context = context;
        // Looked up once at construction and reused for every onPerformSync call.
        this.accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        this.userRepository = userRepository;
        this.clientFeatureRepository = clientFeatureRepository;
        this.synchronizationProvider = synchronizationProvider;

    }

    @Override
    public void onPerformSync(final Account account, Bundle extras, String authority, ContentProviderClient provider, final SyncResult syncResult) {
        Log.i(LOG_TAG, "Sync Adapter onPerformSync() Called");

        final String accountPassword = accountManager.getPassword(account);

        // With no stored password the account is counted as an auth failure, and nothing is pushed
        // or pulled for it.
        if (accountPassword == null) {
            Log.e(LOG_TAG, "User account not authenticated. Account: " + account.name);
            syncResult.stats.numAuthExceptions++;
        } else {

            // The account name doubles as the user's email. trampoline keeps the subscription on
            // this thread instead of moving it to another scheduler.
            userRepository.findUserByEmail(account.name)
                    .subscribeOn(Schedulers.trampoline())
                    .subscribe(new SingleObserver<Optional<User>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(Optional<User> user) {
                            User currentUser = null;
                            if (user.isPresent()) {
                                currentUser = user.get();
                            }

                            // An account with no matching User ends the sync here without changing
                            // any stat, so SyncResult reports no error for it.
                            if (currentUser == null) {
                                return;
                            }

                            currentUser.setLoginCredentials(accountPassword);
                            // If this yields no token, doSync creates one before pushing, because
                            // it checks getSynchronizationToken() for null first.
                            currentUser.setSynchronizationToken(SecurityProviderUtils.getSyncToken(context, currentUser.getEmail()));
                            // currentUser is assigned twice, so it is not effectively final; this
                            // final copy is what lets the inner observer capture it.
                            final User u = currentUser;

                            clientFeatureRepository.getClientFeatures()
                                    .subscribeOn(Schedulers.trampoline())
                                    .subscribe(new SingleObserver<List<ClientFeature>>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onSuccess(List<ClientFeature> clientFeatureList) {
                                            // The features are set on the same User object that is
                                            // later passed to doSync.
                                            u.setClientFeatures(clientFeatureList);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {

                                        }
                                    });

                            try {
                                // doSync runs with the user bound to this thread, and the finally
                                // unbinds it whether doSync returns or throws, so the binding
                                // never outlives this sync.
                                TangioMobileApplication.setUserOnThread(currentUser);

                                synchronizationProvider.doSync(syncResult, currentUser);
                            } finally {
                                TangioMobileApplication.removeUserFromThread();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed user lookup is counted as an auth exception, the same stat
                            // as a missing password.
                            String errorMessage = "Unable to send sync .UserProviderException  Error: " + throwable.getMessage();

                            Log.e(LOG_TAG, errorMessage);
                            syncResult.stats.numAuthExceptions++;
                        }
                    });
        }
    }

}
