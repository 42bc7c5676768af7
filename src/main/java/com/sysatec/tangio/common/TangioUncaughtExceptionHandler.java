/*
 * Records a crash as a DeviceErrorLog and then passes the exception to the previously installed
 * handler. uncaughtException gathers the device id, exception class, full stack trace, app
 * version, database schema version and, for a TangioMobileException, its code. It saves the entry
 * through the application's RepositoryHelper. Any Throwable raised while recording is caught and
 * logged, so the default handler is still called afterwards.
 */
package com.sysatec.tangio.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.TangioDatabase;
import com.sysatec.tangio.error.DeviceErrorLog;
import com.sysatec.tangio.settings.DaggerPropertyComponent;
import com.sysatec.tangio.settings.PropertyRepository;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Handler to process uncaught exceptions: the error is saved as a DeviceErrorLog before being passed on to the default handler.
 */
public class TangioUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * errorMsg is cut only when its length reaches this limit, keeping the first limit-minus-one
     * characters.
     */
    private static final int MAX_ERROR_MSG_LENGTH = Integer.MAX_VALUE; // sets the size of the error msg string that will be stored in DeviceErrorLog
    private static final String LOG_TAG = "UncaughtException";
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public TangioUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String errorMsg = Log.getStackTraceString(e);
        Log.e(LOG_TAG, "Uncaught exception. Error: " + e.getMessage(), e);

        try {
            PropertyRepository propertyRepository = DaggerPropertyComponent.builder().build().propertyRepository();
            final StringBuilder deviceIdBuilder = new StringBuilder();

            // The builder is read right after subscribe returns, so the id is included only if
            // onSuccess has run by then. An error or a later emission leaves the stored id empty.
            propertyRepository.getDeviceId().subscribeOn(Schedulers.trampoline()).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(String value) {
                    deviceIdBuilder.append(value);
                }

                @Override
                public void onError(Throwable e) {
                }
            });

            RepositoryHelper helper = TangioMobileApplication.getRepositoryHelper();

            DeviceErrorLog errorLog = new DeviceErrorLog();
            errorLog.setDeviceId(deviceIdBuilder.toString());
            errorLog.setExceptionClass(e.getClass().getName());
            if (errorMsg.length() >= MAX_ERROR_MSG_LENGTH) {
                errorMsg = errorMsg.substring(0, MAX_ERROR_MSG_LENGTH - 1);
            }
            errorLog.setExceptionMessage(errorMsg);

            try {
                Context context = TangioMobileApplication.getContext();
                if (context != null) {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                    errorLog.setAppVersion(pi.versionName);
                }
            } catch (PackageManager.NameNotFoundException ex) {}

            errorLog.setSchemaVersion(TangioDatabase.DB_VERSION);

            if (e instanceof TangioMobileException) {
                errorLog.setErrorCode(((TangioMobileException) e).getCode());
            }

            helper.save(errorLog);
        } catch (Throwable tb) {
            Log.e(LOG_TAG, "Unable to log Uncaught exception. Error: " + tb.getMessage(), tb);
        }

        // Called after the save attempt whatever its outcome, so the normal crash handling still
        // takes place.
        defaultHandler.uncaughtException(t,e);
    }
}
