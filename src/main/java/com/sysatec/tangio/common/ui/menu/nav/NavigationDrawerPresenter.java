/*
 * Presents the navigation drawer and, on request, uploads the local database through the push
 * channel. shipDatabase runs the upload on an IO thread and handles its outcome on the Android
 * main thread. It reports the result to the attached view: unableToShipDatabase on error, or
 * databaseShipped on success. On success it also asks the platform to sync the current user's
 * account before notifying the view.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestRESTChannel;
import com.sysatec.tangio.user.User;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class NavigationDrawerPresenter extends MvpBasePresenter<NavigationDrawerView> {

    private final Context context;
    private final SecurityProvider securityProvider;
    private final PropertyRepository propertyRepository;
    private final SynchronizationPushRequestRESTChannel synchronizationPushRequestRESTChannel;

    @Inject
    public NavigationDrawerPresenter(final Context context, final SecurityProvider securityProvider,
                                     final PropertyRepository propertyRepository,
                                     final SynchronizationPushRequestRESTChannel synchronizationPushRequestRESTChannel) {
        this.context = context;
        this.securityProvider = securityProvider;
        this.propertyRepository = propertyRepository;
        this.synchronizationPushRequestRESTChannel = synchronizationPushRequestRESTChannel;
    }

    /**
     * Results are delivered on the main thread, where the view callbacks below can update the UI.
     */
    public void shipDatabase() {
        synchronizationPushRequestRESTChannel.pushDatabase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The view may have detached while the upload ran, so it is told only if
                        // still attached; otherwise the error goes unreported.
                        if (isViewAttached()) {
                            getView().unableToShipDatabase();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A sync is requested only when there is a current user who has a sync
                        // account. If either is missing the request is skipped, but the view is
                        // still told of success.
                        final User user = TangioMobileApplication.getCurrentAppUser();

                        final Account account = (user != null)
                                ? user.getSyncAccount() : null;

                        if (account != null) {
                            // The authority string selects which sync provider runs, and
                            // Bundle.EMPTY passes no extra sync options.
                            ContentResolver.requestSync(
                                    account,
                                    "com.sysatec.tangio.sync.provider",
                                    Bundle.EMPTY
                            );
                        }

                        if (isViewAttached()) {
                            getView().databaseShipped();
                        }
                    }
                });

    }


}
