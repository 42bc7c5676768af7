/*
 * Reads the stored locale from PropertyRepository and passes it to the activity's loadLanguage on
 * the Android main thread. The activity is held weakly, so a pending result never keeps it alive;
 * if the activity is gone, the locale is dropped.
 */
package com.sysatec.tangio.common.ui;

import android.util.Log;

import com.sysatec.tangio.settings.PropertyRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Loads the configured language and applies it to the given BaseActivity.
 */
public class BaseActivityPresenter extends BasePresenter {
    private static final String LOG_TAG = BaseActivityPresenter.class.getSimpleName();

    private final WeakReference<BaseActivity> baseActivityWeakReference;
    private final PropertyRepository propertyRepository;

    public BaseActivityPresenter(PropertyRepository propertyRepository, BaseActivity baseActivity) {
        this.propertyRepository = propertyRepository;
        this.baseActivityWeakReference = new WeakReference<>(baseActivity);
    }

    public void loadLanguage(){
        propertyRepository.getLocale()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<Locale>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(Locale locale) {
                        // Skipped when the activity has already been collected.
                        if (baseActivityWeakReference.get() != null) {
                            baseActivityWeakReference.get().loadLanguage(locale);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only logged, and the activity keeps whatever locale it had.
                        Log.e(LOG_TAG, throwable.getLocalizedMessage(), throwable);
                    }
                });

    }
}
