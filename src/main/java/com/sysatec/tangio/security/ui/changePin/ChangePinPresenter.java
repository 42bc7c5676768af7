/*
 * Carries out a PIN change for the dialog and reports the result to a ChangePinView. changePin
 * asks SecurityProvider to change the PIN and, on success, logs the current app user in again with
 * the new PIN; pinChanged is called only when that login also succeeds. A failure in either step
 * is logged and passed to showError. The view must be registered with setViewInterface before
 * results arrive, since the callbacks only call through that field.
 */
package com.sysatec.tangio.security.ui.changePin;

import android.util.Log;
import android.view.View;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.user.User;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ChangePinPresenter {

    private static final String LOG_TAG = ChangePinPresenter.class.getSimpleName();

    private final SecurityProvider securityProvider;
    private ChangePinView changePinViewInterface;

    /**
     * Held weakly so the presenter does not keep the dialog's view alive after the dialog goes
     * away.
     */
    private WeakReference<View> viewReference;

    @Inject
    public ChangePinPresenter(final SecurityProvider securityProvider) {
        this.securityProvider = securityProvider;
    }

    public void setViewInterface(final ChangePinView changePinViewInterface) {
        this.changePinViewInterface = changePinViewInterface;
    }

    public void addViewReference(View view) {
        viewReference = new WeakReference<>(view);
    }

    /**
     * True when either the weakly held view is still reachable or a view interface has been set;
     * the second condition alone is enough.
     */
    private boolean isViewAttached() {
        return (viewReference != null && viewReference.get() != null) || changePinViewInterface != null;
    }

    public void changePin(String oldPin, final String newPin, String confirmNewPin) {
        // Results are observed on the Android main thread so the view callbacks can touch widgets;
        // the trampoline scheduler subscribes on the calling thread, while the follow-up login
        // below subscribes on the io scheduler.
        securityProvider.changePin(oldPin, newPin, confirmNewPin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The string result of changePin is not used; the login is made with the
                        // current app user's email and the newly set PIN.
                        securityProvider.login(TangioMobileApplication.getCurrentAppUser().getEmail(), newPin)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<User>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(User user) {
                                        if (isViewAttached()) {
                                            changePinViewInterface.pinChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                                        if (isViewAttached()) {
                                            changePinViewInterface.showError(e);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            changePinViewInterface.showError(e);
                        }
                    }
                });
    }
}
