/*
 * Drives the settings screen. Each public method starts one RxJava call against the property
 * repository or the app update helper, then hands the result or the error to the attached
 * SettingsView. Most calls do their work on the io scheduler and deliver on the Android main
 * thread, but loadServiceUrl and saveServiceUrl run on the calling thread. loadSettings builds a
 * SettingsViewConfig from the current app user, the stored configured flag, the app version, the
 * server URL and the current language, and passes it to the view in a single call. Every callback
 * checks isViewAttached first, so a result that arrives after the view has gone is dropped.
 */
package com.sysatec.tangio.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.AppUpdateHelper;
import com.sysatec.tangio.common.AppVersion;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.SupportedLocaleTypeEnum;
import com.sysatec.tangio.user.User;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class SettingsPresenter extends MvpBasePresenter<SettingsView> {

    private static final String LOG_TAG = SettingsPresenter.class.getSimpleName();

    /**
     * These two dependencies are package-visible; the update helper and the context are private.
     */
    final PropertyRepository propertyRepository;
    final SecurityProvider securityProvider;
    private final AppUpdateHelper appUpdateHelper;
    private final Context context;

    @Inject
    public SettingsPresenter(PropertyRepository propertyRepository,
                             SecurityProvider securityProvider,
                             AppUpdateHelper appUpdateHelper,
                             Context context) {
        this.propertyRepository = propertyRepository;
        this.securityProvider = securityProvider;
        this.appUpdateHelper = appUpdateHelper;
        this.context = context;
    }

    /**
     * Persists the configured flag off the main thread and tells the view once it is stored, or
     * shows the error.
     */
    public void saveSettings() {
        propertyRepository.markAsConfigured()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().settingsMarkedAsConfigured();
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

    /**
     * The user-dependent flags are computed synchronously on the caller's thread. The repository
     * lookups then run inside a Completable on the io scheduler, and the config reaches the view
     * on the main thread only on completion.
     */
    public void loadSettings() {
        final SettingsView.SettingsViewConfig viewConfig = new SettingsView.SettingsViewConfig();

        final User currentAppUser = TangioMobileApplication.getCurrentAppUser();

        // With no logged-in user, PIN change and update search are disabled and tracking is off.
        // isLocationTrackingFeatureAvailable is not set here, so it keeps its default of false.
        if (currentAppUser == null) {
            viewConfig.isPinChangeDisabled = true;
            viewConfig.isSearchForUpdatesDisabled = true;
            viewConfig.isLocationTrackingEnabled = false;
        } else {
            viewConfig.isPinChangeDisabled = false;
            viewConfig.isSearchForUpdatesDisabled = false;
            viewConfig.isLocationTrackingFeatureAvailable = false;

            if (currentAppUser.hasFeature(ClientFeatureTypeEnum.LOCATION_TRACKING)) {
                viewConfig.isLocationTrackingFeatureAvailable = true;

                if (currentAppUser.getIsTrackingActive()) {
                    // Seconds elapsed since Utils.beginningOfDay(). For example, at 09:30:00 this
                    // gives 9*3600+30*60 = 34200. The tracking start and end times from the user
                    // are compared against this value.
                    final int timeNow = (int) ((Calendar.getInstance().getTimeInMillis() -
                            Utils.beginningOfDay().getTimeInMillis()) / 1000);
                    // Both bounds are exclusive. With a start of 28800 (08:00) and an end of 61200
                    // (17:00), a timeNow of 34200 enables tracking, but exactly 28800 does not.
                    viewConfig.isLocationTrackingEnabled = timeNow > currentAppUser.getStartTrackingTime()
                            && timeNow < currentAppUser.getEndTrackingTime();
                }
            }
        }

        // The nested Singles subscribe on trampoline, which runs them on this io thread.
        // onComplete below fires as soon as subscribe returns, so the config is complete only for
        // values that the repository delivers before that return.
        Completable.create(emitter -> {
            try {
                propertyRepository.isConfigured()
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(new SingleObserver<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // This is set in onSubscribe, before the configured flag arrives.
                                // The server URL lookup is nested here, so it runs first, and
                                // onSuccess for isConfigured comes after it.
                                viewConfig.currentAppVersion = propertyRepository.getCurrentAppVersion();
                                propertyRepository.getMobileServerUrl()
                                        .subscribeOn(Schedulers.trampoline())
                                        .subscribe(new SingleObserver<String>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                // Only an exact match with the Amharic language code
                                                // selects Amharic; any other current language shows
                                                // as English.
                                                if (TangioMobileApplication.getCurrentLanguage().equals(SupportedLocaleTypeEnum.AMHARIC.getLanguage())) {
                                                    viewConfig.selectedLocale = SupportedLocaleTypeEnum.AMHARIC;
                                                } else {
                                                    viewConfig.selectedLocale = SupportedLocaleTypeEnum.ENGLISH;
                                                }

                                                // Changing the server URL is blocked only when a
                                                // user is logged in and the security provider
                                                // refuses that user. With no user, the URL stays
                                                // editable.
                                                if (TangioMobileApplication.getCurrentAppUser() != null
                                                        && !securityProvider.canUserChangeServerUrl(
                                                        TangioMobileApplication.getCurrentAppUser())) {
                                                    viewConfig.isServerUrlChangeDisabled = true;
                                                } else {
                                                    viewConfig.isServerUrlChangeDisabled = false;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(String s) {
                                                // If this lookup fails, serviceUrl stays null and
                                                // the error goes to the emitter instead.
                                                viewConfig.serviceUrl = s;
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // After a terminal event the emitter counts as
                                                // disposed. Once an error has been emitted, the
                                                // onComplete check below is therefore false, and the
                                                // view gets showError rather than loadSettings.
                                                if (!emitter.isDisposed()) {
                                                    emitter.onError(e);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                viewConfig.isSystemConfigured = aBoolean;

                                // Locale change is locked only on a device that is already
                                // configured while nobody is logged in; every other combination
                                // allows it.
                                if (aBoolean && currentAppUser == null) {
                                    viewConfig.isLocaleChangeDisabled = true;
                                } else {
                                    viewConfig.isLocaleChangeDisabled = false;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                            }
                        });

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().loadSettings(viewConfig);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged here before the view is checked, so they are recorded
                        // even when no view is attached.
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Returns the repository's Single with no schedulers applied, so the caller chooses the
     * threads.
     */
    public Single<Locale> getLocale() {
        return propertyRepository.getLocale();
    }

    /**
     * Stores the new locale on the io scheduler. Having observeOn before subscribeOn does not
     * change where the write runs. On success the view is recreated so that it reloads with the
     * new locale.
     */
    public void changeLocal(SupportedLocaleTypeEnum slte) {
        propertyRepository.setLocale(slte.getLocale())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached())
                            getView().recreate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    public void updateApp() {
        // The millisecond timestamp in the name gives each download its own file. The same File
        // object is handed to the view on completion.
        final File file = Utils.toFile(context, "tangio-" + Calendar.getInstance().getTimeInMillis());
        appUpdateHelper.downloadAppUpdate(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Progress values from the download are ignored; only the terminal events
                    // reach the view.
                    @Override
                    public void onNext(Integer i) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().downloadCompleted(file);
                        }
                    }
                });
    }

    /**
     * Asks the update helper whether a version newer than the installed one exists and reports the
     * boolean to the view.
     */
    public void updateAppIfAvailable() {
        int versionCode;
        try {
            versionCode = AppVersion.getAppVersion();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "Unable to get the current version of the app", e);
            // If the installed version code cannot be read, 1 is used instead, so the availability
            // check still runs instead of failing.
            versionCode = 1;
        }
        appUpdateHelper.isNewVersionAvailable(versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean b) {
                        if (isViewAttached()) {
                            getView().updateAppUpdateStatus(b);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                    }
                });
    }

    /**
     * Trampoline and the absence of observeOn mean the result is delivered on whatever thread the
     * repository emits on. When it emits synchronously, that is the caller's thread.
     */
    public void loadServiceUrl() {
        propertyRepository.getMobileServerUrl()
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String serverUrl) {
                        if (isViewAttached()) {
                            getView().loadServiceUrl(serverUrl);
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

    /**
     * Stores the new server URL on the calling thread.
     */
    public void saveServiceUrl(String serviceUrl) {
        propertyRepository.setMobileServerUrl(serviceUrl)
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                        // The local broadcast is sent before the view check, so other receivers of
                        // BROADCAST_MSG_SERVICE_URL_UPDATED learn of the new URL even when no view
                        // is attached.
                        final Intent intent = new Intent();
                        intent.setAction(BroadcastKeys.BROADCAST_MSG_SERVICE_URL_UPDATED);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        if (isViewAttached()) {
                            getView().serviceUrlUpdated();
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
}
