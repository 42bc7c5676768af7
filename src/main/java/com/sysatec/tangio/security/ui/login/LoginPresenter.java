/*
 * Drives the login screen: it decides whether to show the settings or the login form, runs the
 * login against the SecurityProvider and reports each outcome to the attached LoginView. Each
 * backend call runs on the io scheduler and delivers its result on the Android main thread, so
 * view methods are called on the main thread and only while a view is attached. When the first
 * login fails with a particular SecurityProviderException code, the flow initializes the user and
 * then logs in again. After that retry succeeds it also requests a sync of the current user's
 * account. The Context passed in is used for permission checks and for reading the last logged-in
 * email.
 */
package com.sysatec.tangio.security.ui.login;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.security.SecurityProviderException;
import com.sysatec.tangio.security.SecurityProviderUtils;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.user.User;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginPresenter extends MvpBasePresenter<LoginView> {

    private final SecurityProvider securityProvider;
    private final PropertyRepository propertyRepository;
    private final Context context;

    @Inject
    public LoginPresenter(final SecurityProvider securityProvider,
                          final PropertyRepository propertyRepository,
                          Context context) {
        this.securityProvider = securityProvider;
        this.propertyRepository = propertyRepository;
        this.context = context;
    }

    /**
     * Shows a loading message, then asks the repository in the background whether settings exist,
     * and the answer picks the next screen. A view attached after this call misses the loading
     * message but still gets the outcome if it is attached when the answer arrives.
     */
    public void initialize() {
        if (isViewAttached()) {
            getView().showLoadingMessage();
        }
        propertyRepository
                .isConfigured()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    // The Disposable is not stored, so the query cannot be cancelled from here;
                    // each callback checks for an attached view instead.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean configured) {

                        // A null result is treated like false, so the user is sent to settings
                        // rather than the login form.
                        if (configured != null && configured) {
                            if (isViewAttached()) {
                                getView().showLoginform();
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().showSettings();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup shows the error and neither screen.
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Logs in with the given email and credentials once four runtime permissions are granted.
     * Success calls loginSuccessful. A SecurityProviderException with code 1609 leads to
     * initializing the user and one more login attempt. Any other failure goes to showError.
     */
    public void doLogin(final String email, final String credentials) {

        // All four permissions must be granted; if any one is missing, for example location
        // granted but phone state denied, no login request is made and the view is asked to
        // request permissions.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(isViewAttached()){
                getView().showPermissionRequestDialog();
            }
        } else {

            // First attempt: success here only notifies the view and does not request a sync.
            securityProvider.login(email, credentials)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<User>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(User user) {
                            if (isViewAttached()) {
                                getView().loginSuccessful();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a SecurityProviderException carries the code that selects the
                            // initialize-and-retry path; every other error is shown directly.
                            if (e instanceof SecurityProviderException) {
                                // 1609: user not yet initialized on this device
                                if (((SecurityProviderException) e).getCode() == 1609) {
                                    // Initialization starts only if a view is attached at this
                                    // moment; otherwise nothing further happens for this login.
                                    if (isViewAttached()) {
                                        getView().showInitializingMessage();
                                        // Initialization has to complete before the second login,
                                        // which is why the retry is subscribed inside onComplete
                                        // rather than started alongside it.
                                        securityProvider.initialize(email, credentials)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new CompletableObserver() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        // Retries with the same email and credentials; if
                                                        // this attempt fails, even with 1609 again, its
                                                        // error is only shown and nothing is retried.
                                                        securityProvider.login(email, credentials)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new SingleObserver<User>() {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {

                                                                    }

                                                                    @Override
                                                                    public void onSuccess(User user) {
                                                                        if (isViewAttached()) {
                                                                            getView().loginSuccessful();
                                                                        }
                                                                        // The sync request follows the successful retry even
                                                                        // if the view has detached; it is skipped when there
                                                                        // is no current app user or that user has no sync
                                                                        // account.
                                                                        User currentAppUser = TangioMobileApplication.getCurrentAppUser();
                                                                        Account syncAccount = null;
                                                                        if (currentAppUser != null) {
                                                                            syncAccount = currentAppUser.getSyncAccount();
                                                                        }
                                                                        if (syncAccount != null) {
                                                                            // Bundle.EMPTY requests a sync for this authority
                                                                            // with no extras.
                                                                            ContentResolver.requestSync(syncAccount, "com.sysatec.tangio.sync.provider", Bundle.EMPTY);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        if (isViewAttached()) {
                                                                            getView().showError(e);
                                                                        }
                                                                    }
                                                                });
                                                    }

                                                    // If initialization fails, its error is shown and
                                                    // the second login is never attempted.
                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (isViewAttached()) {
                                                            getView().showError(e);
                                                        }
                                                    }
                                                });
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getView().showError(e);
                                    }
                                }
                            } else {
                                if (isViewAttached()) {
                                    getView().showError(e);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Despite the name it returns nothing: it reads the last logged-in email on the calling thread
     * and pushes it to the view, or does nothing when no view is attached.
     */
    public void getLastUserName() {
        if (isViewAttached()) {
            getView().loadUsername(SecurityProviderUtils.getLastLoggedInUserEmail(context));
        }
    }
}
