/*
 * Keeps process-wide app state in static fields, fills them in onCreate and hands them out through
 * static getters, so other classes reach the context, repository helper, entity cache, language
 * and preferences without an instance. Until onCreate has run, those getters return null, and the
 * localized enums and repositories depend on it having run. The current user is looked up first in
 * a per-thread slot and then in a shared field. A session timer is rearmed by onUserInteraction
 * and, after ten minutes with no further call, sends a local broadcast that the login session
 * expired.
 */
package com.sysatec.tangio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.LruCache;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.di.DaggerTangioMobileApplicationComponent;
import com.sysatec.tangio.common.di.TangioMobileApplicationComponent;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.ui.BroadcastKeys;
import com.sysatec.tangio.location.tracking.LocationTrackingService;
import com.sysatec.tangio.user.User;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TangioMobileApplication extends Application {
    private static final String LOG_TAG = "TangioMobileApplication";

    /**
     * Set in onCreate and null before it, so static callers such as the localized enums need
     * onCreate to have run first.
     */
    private static Context context;

    private TangioMobileApplicationComponent applicationComponent;

    private static RepositoryHelper repositoryHelper;

    private static final int DOMAIN_CACHE_MAX_NUMBER_OF_ITEMS = 500;

    /**
     * Per-thread user that takes precedence over currentAppUser on the thread that set it; threads
     * that never call setUserOnThread see null and fall back to the shared user.
     */
    private static final ThreadLocal<User> userThreadLocal = new ThreadLocal<User>();

    private static User currentAppUser;

    /**
     * LruCache counts entries by default, so it holds at most 500 entities and evicts the least
     * recently used one on the 501st put; null until onCreate.
     */
    private static LruCache<String, Entity> modelObjectCache;

    private static boolean localeChanged;

    private static String currentLanguage;

    /**
     * Plain in-memory map, so stored values are lost when the process ends.
     */
    private static Map<String, String> preferences;

    /**
     * Runnables posted with postDelayed run from the message's callback, which Handler dispatches
     * before handleMessage, so the empty body does not stop the timeout callback.
     */
    private static class SessionTimeoutHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            //Do nothing
        }
    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * application.
     */
    private Handler sessionTimeoutHandler = new SessionTimeoutHandler();

    //=============
    private static final long MAX_INACTIVITY_PERIOD = (1000 * 60 * 10); //10 minutes

    /**
     * The same instance is posted and removed, because removeCallbacks matches the Runnable by
     * reference.
     */
    private Runnable sessionTimeoutCallback = () -> {
        // notify via a local broadcast that session is expired
        Intent intent = new Intent();
        intent.setAction(BroadcastKeys.BROADCAST_MSG_LOGIN_SESSION_EXPIRED);
        // Reaches only receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(TangioMobileApplication.this).sendBroadcast(intent);
    };

    //=============


    public static boolean isLocaleChanged() {
        // Only updateLocale sets this to true here; clearing it is left to callers of
        // setLocaleChanged.
        return localeChanged;
    }

    public static void setLocaleChanged(boolean localeChanged) {
        TangioMobileApplication.localeChanged = localeChanged;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setApplicationComponent(DaggerTangioMobileApplicationComponent.builder()
                .build());
        // The context is stored before RepositoryHelper is built from it, and all static fields
        // are filled before the tracking service starts.
        context = getApplicationContext();
        repositoryHelper = new RepositoryHelper(context);
        modelObjectCache = new LruCache<>(DOMAIN_CACHE_MAX_NUMBER_OF_ITEMS);

        preferences = new HashMap<>();

        //Start Location Tracking Service
        LocationTrackingService.startService(context);
    }

    public static RepositoryHelper getRepositoryHelper() {
        return repositoryHelper;
    }

    public static User getUserFromThread() {
        return userThreadLocal.get();
    }

    public static void removeUserFromThread() {
        userThreadLocal.remove();
    }

    /**
     * Returns the same user so calls can be chained; on pooled threads it must be paired with
     * removeUserFromThread, or the user stays visible to later tasks on that thread.
     */
    public static User setUserOnThread(User user) {
        userThreadLocal.set(user);
        return user;
    }

    public TangioMobileApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void setApplicationComponent(TangioMobileApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    /**
     * Application has no such framework callback, so activities must call this themselves for user
     * activity to rearm the timer.
     */
    public void onUserInteraction() {
        //User activity resets the session timeout
        resetSessionTimeoutTimer();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        stopSessionTimeoutTimer();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Example: thread A set U1 through setUserOnThread and the shared field holds U2; on A this
     * returns U1, on any other thread U2.
     */
    public static User getCurrentAppUser() {
        User user = null;
        user = getUserFromThread();
        if (user == null) {
            user = currentAppUser;
        }

        return user;
    }

    public static void setCurrentAppUser(User currentAppUser) {
        TangioMobileApplication.currentAppUser = currentAppUser;
    }

    public static LruCache<String, Entity> getEntityObjectCache() {
        return modelObjectCache;
    }

    public static String getCurrentLanguage() {
        return currentLanguage;
    }

    public static void setCurrentLanguage(String currentLanguage) {
        TangioMobileApplication.currentLanguage = currentLanguage;
    }

    /**
     * Returns null for a null key, before onCreate, or for an absent key, and callers can't tell
     * these apart.
     */
    public static String getPreference(String key) {
        String value = null;
        if (preferences != null && key != null) {
            value = preferences.get(key);
        }

        return value;
    }

    /**
     * Null key or value throws IllegalArgumentException, a call before onCreate throws
     * UnsupportedOperationException, and an existing key gets the new value.
     */
    public static void setPreference(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }

        if (value == null) {
            throw new IllegalArgumentException("value cannot be null");
        }

        if (preferences == null) {
            throw new UnsupportedOperationException("This application may not have initialized properly");
        }

        if (preferences.containsKey(key)) {
            preferences.remove(key);
        }

        preferences.put(key, value);
    }

    /**
     * Unlike setPreference, quietly ignores a null key, a missing map or an absent key.
     */
    public static void removePreference(String key) {
        if (key == null) {
            return;
        }

        if (preferences == null) {
            return;
        }

        if (preferences.containsKey(key)) {
            preferences.remove(key);
        }
    }

    /**
     * reset the timer that handles session timeouts
     * this should be called whenever the user is active within
     * the application ...typically, when the {@link TangioMobileApplication#onUserInteraction()}
     * method executes.
     */
    protected void resetSessionTimeoutTimer() {
        // Removing first leaves a single pending callback, so each interaction pushes the deadline
        // a full ten minutes out instead of stacking timers.
        sessionTimeoutHandler.removeCallbacks(sessionTimeoutCallback);
        sessionTimeoutHandler.postDelayed(sessionTimeoutCallback, MAX_INACTIVITY_PERIOD);
    }

    /**
     * stop the session timeout timer
     */
    protected void stopSessionTimeoutTimer() {
        sessionTimeoutHandler.removeCallbacks(sessionTimeoutCallback);
    }

    /**
     * Needs setCurrentLanguage first, since new Locale throws NullPointerException for a null
     * language; changes the JVM default locale and the given context's resource configuration, and
     * raises localeChanged.
     */
    public static void updateLocale(Context context) {
        Locale locale = new Locale(currentLanguage);
        Locale.setDefault(locale);
        TangioMobileApplication.setLocaleChanged(true);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

}
