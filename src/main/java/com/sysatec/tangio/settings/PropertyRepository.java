/*
 * Stores and reads app settings as name/value Property rows through RepositoryHelper, each row
 * keyed by name, a PropertyScopeTypeEnum scope and an optional scope value. Most public methods
 * wrap the private getPropertyInternal and setPropertyInternal helpers in RxJava Single or
 * Completable objects that do their work only when subscribed and check disposal before emitting.
 * A few blocking variants call the same helpers directly on the caller's thread. Typed getters
 * parse the stored strings and fall back to constants or string resources when a value is missing.
 * The locale property also serves as the "configured" flag, and its language is cached and applied
 * through TangioMobileApplication.
 */
package com.sysatec.tangio.settings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PropertyRepository {

    /**
     * Exposed for callers; the shown methods do not read it.
     */
    public static final float DEFAULT_GPS_LOCATION_ACCURACY = 10.0F;
    private static final String LOG_TAG = PropertyRepository.class.getSimpleName();
    /**
     * Fallback for getMaxAllowedFailedLoginAttempts when the stored value is missing or cannot be
     * parsed.
     */
    private static final int MAX_ALLOWED_FAILED_LOGIN_ATTEMPTS = 5;
    /**
     * Minimum gap between update checks; shouldCheckForUpdate turns it into 60 * 60 * 1000 =
     * 3,600,000 ms, which fits in an int.
     */
    private static final int UPDATE_CHECK_INTERVAL_MINS = 60;
    public static final String DEVICE_ID_PREFERENCES_FILE_NAME = "device._id.pref";
    public static final String DEVICE_ID_PROPERTY_KEY = "device._id";
    public static final String GOOGLE_PLAY_SERVICE_URL_KEY = "google.play.service.url";
    public static final String INITIALIZED_PROPERTY_KEY = "device.is.initialized";
    public static final String LAST_UPDATE_CHECK_TIMESTAMP_PROPERTY_KEY = "device.last.update.check.timestamp";
    @SuppressWarnings("SpellCheckingInspection")
    public static final String LAST_DELETE_COMMAND_PROCESSED_TIMESTAMP_PROP_KEY = "pull.delete.command.processed.ts";
    public static final String MAX_ALLOWED_FAILED_LOGIN_ATTEMPTS_KEY = "mobile.app.max.allowed.failed.login.attempts";
    public static final String PROPERTY_KEY_GPS_ACCURACY = "gps.accuracy.value";
    public static final String PROPERTY_KEY_MOBILE_ALLOW_GPS_EDIT_FROM_DETAIL = "mobile.app.outlet.allow.gps.edit.from.details";
    public static final String PROPERTY_KEY_MOBILE_APP_SMS_CHANNEL_TYPE = "mobile.app.sms.channel.type";
    public static final String PROPERTY_KEY_MOBILE_DISABLE_OUTLET_NAME_TYPE_EDIT = "mobile.app.disable.outlet.name.type.edit";
    public static final String PROPERTY_KEY_MOBILE_OUTLET_ADD_DISABLED = "mobile.app.outlet.add.disabled";
    public static final String PROPERTY_KEY_MOBILE_OUTLET_EDIT_DISABLED = "mobile.app.outlet.edit.disabled";
    public static final String PROPERTY_KEY_OUTLET_VISIT_NEAR_ME_RADIUS = "outlet.visit.near.me.radius";
    public static final String PROPERTY_KEY_SMS_SYNC_FROM_ADDRESS = "mobile.app.sms.sync.from.address";
    public static final String PROPERTY_KEY_SMS_SYNC_TO_ADDRESS = "mobile.app.sms.sync.to.address";
    public static final String SETTINGS_APK_SERVER_PATH = "/apk/";
    public static final String SETTINGS_KEY_LOCALE = "com.sysatec.tangio.locale";
    public static final String SETTINGS_KEY_MOBILE_SERVER_URL = "mobile.server.url";


    private final Context context;
    private final RepositoryHelper repositoryHelper;

    @Inject
    public PropertyRepository(final Context context, final RepositoryHelper repositoryHelper) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * Returns the configured maximum number of failed login attempts, or the built-in default.
     */
    public int getMaxAllowedFailedLoginAttempts() {
        // The helper returns null for a missing row or a non-integer value, and it does not trim.
        // For example, "7" gives 7, while " 7" or "abc" falls back to 5.
        Integer failedAttempts = getPropertyAsIntegerInternal(MAX_ALLOWED_FAILED_LOGIN_ATTEMPTS_KEY);
        return failedAttempts != null ? failedAttempts : MAX_ALLOWED_FAILED_LOGIN_ATTEMPTS;
    }

    /**
     * Returns an empty string, never null, when the permission is missing, the SIM has no number,
     * or any exception is thrown.
     */
    public String getDevicePhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // READ_PHONE_NUMBERS must be granted before getLine1Number is called; without it the
            // method returns early instead of reaching the catch.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }

            // Will return null if phone number is not set on sim
            if (telephonyManager.getLine1Number() != null) {
                return telephonyManager.getLine1Number();
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Unable to read device phone number. Error: " + ex.getMessage(), ex);
        }

        return "";
    }

    /**
     * returns the app version name string
     */
    public String getCurrentAppVersion() {
        try {
            // Looks up this app's own package with no flags, so only basic fields such as
            // versionName are filled.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        // Reached only when the package lookup fails, so callers must handle null.
        return null;
    }

    /**
     * Emits true when no timestamp is stored, or the stored value is not a valid long, or more
     * than the interval has passed since it was saved.
     */
    public Single<Boolean> shouldCheckForUpdate() {
        return Single.create(emitter -> {
            try {
                Long lastUpdateTimestampMillis = getPropertyAsLongInternal(LAST_UPDATE_CHECK_TIMESTAMP_PROPERTY_KEY);
                if (lastUpdateTimestampMillis == null) {
                    // last timestamp not found. Default to true to force an update check
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(true);
                    }
                    return;
                }

                long nowMillis = Calendar.getInstance().getTimeInMillis();
                long timeDifferenceMillis = nowMillis - lastUpdateTimestampMillis;
                // The comparison is strict. For example, a stored time t and now = t + 3,600,000
                // gives false, while t + 3,600,001 gives true. A clock set back before t gives a
                // negative difference and so false.
                boolean forceUpdate = timeDifferenceMillis > (UPDATE_CHECK_INTERVAL_MINS * 60 * 1000);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(forceUpdate);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    @NonNull
    public Single<String> getDeviceId() {
        // Reads the platform ANDROID_ID from secure settings each time and does not consult the
        // DEVICE_ID_* keys declared above.
        return Single.create(emitter -> {
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(androidId);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    @NonNull
    public Single<String> getMobileServerUrl() {
        return Single.create(emitter -> {
            try {
                // A stored row whose value is null also falls through to the resource default
                // here.
                String mobileServerUrl = getPropertyAsStringInternal(SETTINGS_KEY_MOBILE_SERVER_URL);

                // Default to the value in strings.xml
                if (mobileServerUrl == null) {
                    mobileServerUrl = context.getResources().getString(R.string.config_default_server_url);
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(mobileServerUrl);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    @NonNull
    public Single<String> getApkServerUrl() {
        return Single.create(emitter -> {
            try {
                // Uses the same lookup and resource default as getMobileServerUrl, then rebuilds
                // the address around them.
                String mobileServerUrl = getPropertyAsStringInternal(SETTINGS_KEY_MOBILE_SERVER_URL);

                // Default to the value in strings.xml
                if (mobileServerUrl == null) {
                    mobileServerUrl = context.getResources().getString(R.string.config_default_server_url);
                }

                URL url = new URL(mobileServerUrl);
                mobileServerUrl = url.getProtocol() + "://" + url.getAuthority() + SETTINGS_APK_SERVER_PATH;

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(mobileServerUrl);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * A null URL is ignored by the two-argument setPropertyInternal and still completes, so
     * nothing is saved and no error is raised.
     */
    public Completable setMobileServerUrl(final String mobileServerUrl) {
        return Completable.create(emitter -> {
            try {
                setPropertyInternal(SETTINGS_KEY_MOBILE_SERVER_URL, mobileServerUrl);
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    @NonNull
    public Single<Locale> getLocale() {
        return Single.create(emitter -> {
            try {
                // Check if we have an in-memory instance of the locale
                String locale = TangioMobileApplication.getCurrentLanguage();
                if (locale != null) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(new Locale(locale));
                    }
                    return;
                }

                locale = getPropertyAsStringInternal(SETTINGS_KEY_LOCALE);

                // Default to English if locale not found
                if (locale == null) {
                    // The default is only cached and applied in memory; it is not written back, so
                    // isConfigured stays false.
                    locale = Locale.ENGLISH.getLanguage();
                }

                // Cache the locale in memory and apply it to the application
                TangioMobileApplication.setCurrentLanguage(locale);
                TangioMobileApplication.updateLocale(context);

                if (!emitter.isDisposed()) {
                    // Only the language code was stored, so the emitted Locale has no country. For
                    // example, "fr" gives a Locale with language fr and an empty country.
                    emitter.onSuccess(new Locale(locale));
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Persists first, then updates the in-memory language and applies it. A null locale skips the
     * save inside setLocaleInternal but then fails on getLanguage, so the Completable ends with
     * onError.
     */
    public Completable setLocale(final Locale locale) {
        return Completable.create(emitter -> {
            try {
                setLocaleInternal(locale);
                TangioMobileApplication.setCurrentLanguage(locale.getLanguage());
                TangioMobileApplication.updateLocale(context);

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Same as getProperty, but returns the property directly.
     */
    public Property getPropertyBlocking(final String name,
                                        final PropertyScopeTypeEnum scopeType,
                                        final String scopeValue) {
        // Runs the query on the calling thread and returns null when no row matches. A null name
        // also returns null.
        return getPropertyInternal(name, scopeType, scopeValue);
    }

    public Single<Optional<Property>> getProperty(final String name,
                                                  final PropertyScopeTypeEnum scopeType,
                                                  final String scopeValue) {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    // The result is wrapped in Optional because a Single cannot emit null; an
                    // absent row arrives as Optional.absent().
                    emitter.onSuccess(Optional.fromNullable(getPropertyInternal(name, scopeType, scopeValue)));
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    public Single<Boolean> getPropertyAsBoolean(final String name,
                                                final PropertyScopeTypeEnum scopeType,
                                                final String scopeValue) {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    Property property = getPropertyInternal(name, scopeType, scopeValue);
                    // True only for a trimmed, case-insensitive "true" or an exact trimmed "1".
                    // For example, " TRUE " and "1" give true, while "yes", "2", an empty value or
                    // a missing row give false.
                    emitter.onSuccess(property != null && property.getValue() != null &&
                            (property.getValue().trim().toLowerCase().equals("true") ||
                                    property.getValue().trim().equals("1")));
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * This is same as setProperty except it is a blocking call which saves the result immediately
     */
    public void setPropertyBlocking(final String name,
                                    final String value,
                                    final PropertyScopeTypeEnum scopeType,
                                    final String scopeValue) {
        // Saves on the calling thread. Unlike the two-argument private overloads, a null value is
        // passed through and stored or overwritten as null, while a null name is silently ignored.
        setPropertyInternal(name, value, scopeType, scopeValue);
    }

    /**
     * Completable version of setPropertyBlocking; the property is saved when the Completable is subscribed to.
     */
    public Completable setProperty(final String name,
                                   final String value,
                                   final PropertyScopeTypeEnum scopeType,
                                   final String scopeValue) {
        return Completable.create(emitter -> {
            try {
                // Storage failures arrive here as the RuntimeException thrown by
                // setPropertyInternal and are emitted through onError.
                setPropertyInternal(name, value, scopeType, scopeValue);
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    public Completable markAsConfigured() {
        return Completable.create(emitter -> {
            try {
                // Idempotent: an existing locale row, whatever its value, is left untouched.
                if (isConfiguredInternal()) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                    return;
                }

                // Stores English as the configured marker. This does not update the in-memory
                // language used by getLocale.
                setLocaleInternal(SupportedLocaleTypeEnum.ENGLISH.getLocale());

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    public Completable markAsUnconfigured() {
        return Completable.create(emitter -> {
            // Deleting the locale row is what makes isConfigured false again. The language cached
            // in TangioMobileApplication is left as it is, so getLocale keeps returning it.
            Property localeProp = getPropertyInternal(SETTINGS_KEY_LOCALE);
            if (localeProp != null) {
                repositoryHelper.delete(localeProp);
            }

            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    @NonNull
    public Single<Boolean> isConfigured() {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(isConfiguredInternal());
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Checks only whether the row exists, so a row holding a null value still counts as
     * configured.
     */
    private boolean isConfiguredInternal() {
        Property locale = getPropertyInternal(SETTINGS_KEY_LOCALE);

        return locale != null;
    }

    @NonNull
    public Single<Boolean> isInitialized() {
        return Single.create(emitter -> {
            try {
                if (!emitter.isDisposed()) {
                    // Initialization is judged by the presence of the row, not by its value.
                    Property initPref = getPropertyInternal(INITIALIZED_PROPERTY_KEY);
                    emitter.onSuccess(initPref != null);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Marks this device as initialized.
     */
    public Completable markAsInitialized() {
        return Completable.create(emitter -> {
            try {
                // Save property
                setPropertyInternal(INITIALIZED_PROPERTY_KEY, "1");

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Runs immediately on the caller's thread, unlike markAsInitialized. Calling it when no row
     * exists does nothing.
     */
    public void markAsUnInitialized() {
        Property initPref = getPropertyInternal(INITIALIZED_PROPERTY_KEY);
        if (initPref != null) {
            repositoryHelper.delete(initPref);
        }
    }

    /**
     * This returns the timestamp of the last time a delete command was processed by the app
     */
    @NonNull
    public Single<Long> getLastDeleteCommandTimestamp() {
        return Single.create(emitter -> {
            try {
                // A missing or non-numeric value comes back as null and is then replaced by the
                // fallback below.
                Long ts = getPropertyAsLongInternal(LAST_DELETE_COMMAND_PROCESSED_TIMESTAMP_PROP_KEY);
                if (!emitter.isDisposed()) {
                    // Fall back to the epoch if no delete command has been processed yet
                    emitter.onSuccess(ts == null ? new Date(0).getTime() : ts);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * This saves the timestamp of the last delete command received, defaulting to now when none is given.
     */
    public Completable setLastDeleteCommandTimestamp(final Date timestamp) {
        return Completable.create(emitter -> {
            try {
                // A null argument records the current time in milliseconds since the epoch.
                Date ts = timestamp == null ? new Date() : timestamp;
                setPropertyInternal(LAST_DELETE_COMMAND_PROCESSED_TIMESTAMP_PROP_KEY, ts.getTime());

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }

    /**
     * Stores just the language code and drops any country or variant. For example, a US English
     * locale is saved as "en". A null locale is a no-op.
     */
    private void setLocaleInternal(final Locale locale) {
        if (locale == null) {
            return;
        }

        setPropertyInternal(SETTINGS_KEY_LOCALE, locale.getLanguage());
    }

    private String getPropertyAsStringInternal(final String name) {
        Property property = getPropertyInternal(name);

        // Returns the raw stored string with no trimming, or null when no row exists.
        return property != null ? property.getValue() : null;
    }

    /**
     * Returns null when the row is missing, its value is null, or the value is not a plain integer
     * string.
     */
    private Integer getPropertyAsIntegerInternal(final String name) {
        Property property = getPropertyInternal(name);

        if (property != null && property.getValue() != null) {
            try {
                return Integer.parseInt(property.getValue());
            } catch (NumberFormatException ex) {
                return null;
            }
        }

        return null;
    }

    /**
     * Same rules as the integer helper but for long, which is needed for millisecond timestamps;
     * untrimmed text such as " 12" yields null.
     */
    private Long getPropertyAsLongInternal(final String name) {
        Property property = getPropertyInternal(name);

        if (property != null && property.getValue() != null) {
            try {
                return Long.parseLong(property.getValue());
            } catch (NumberFormatException ex) {
                return null;
            }
        }

        return null;
    }

    private Property getPropertyInternal(final String name) {
        // Settings read through the shorthand helpers are always device-scoped and carry no scope
        // value.
        return getPropertyInternal(name, PropertyScopeTypeEnum.MOBILE_DEVICE, null);
    }

    private Property getPropertyInternal(final String name,
                                         final PropertyScopeTypeEnum scopeType,
                                         final String scopeValue) {
        if (name == null) {
            return null;
        }

        // A null scope is treated as MOBILE_DEVICE. The enum constant's name() is passed as the
        // query argument, so renaming a constant would stop stored rows from matching.
        PropertyScopeTypeEnum localScope = scopeType != null ? scopeType : PropertyScopeTypeEnum.MOBILE_DEVICE;

        // The scope value chooses between two SQL string resources. With a null value the query
        // receives only the name and scope type.
        if (scopeValue != null) {
            return repositoryHelper.get(Property.class, R.string.sql_get_property_by_name_and_scope_type_and_scope_value,
                    new String[]{name, localScope.name(), scopeValue});
        } else {
            return repositoryHelper.get(Property.class, R.string.sql_get_property_by_name_and_scope_type,
                    new String[]{name, localScope.name()});
        }
    }

    /**
     * Silently ignores a null value, so callers of this overload can never store null.
     */
    private void setPropertyInternal(final String name, final String value) {
        if (name == null || value == null) {
            return;
        }

        setPropertyInternal(name, value, PropertyScopeTypeEnum.MOBILE_DEVICE, null);
    }

    private void setPropertyInternal(final String name, final Long value) {
        if (name == null || value == null) {
            return;
        }

        // Stored as a decimal string; for example, 1234L becomes "1234", which
        // getPropertyAsLongInternal parses back.
        setPropertyInternal(name, String.valueOf(value), PropertyScopeTypeEnum.MOBILE_DEVICE, null);
    }

    /**
     * Upsert: looks up a row with the same name, scope and scope value, then either creates it or
     * replaces its value, and saves it. The lookup and the new row both default a null scope to
     * MOBILE_DEVICE, so a later read finds what was written.
     */
    private void setPropertyInternal(final String name,
                                     final String value,
                                     final PropertyScopeTypeEnum scopeType,
                                     final String scopeValue) {
        if (name == null) {
            return;
        }

        // Storage exceptions are logged and rethrown, so setProperty and the other callers
        // report an error when nothing was saved.
        try {
            Property property = getPropertyInternal(name, scopeType, scopeValue);

            // Spawn a new property if one does not exists
            if (property == null) {
                property = new Property(name, value);
                // The scope must match the one getPropertyInternal defaults to; otherwise a second
                // save would not find this row and would create a duplicate.
                property.setPropertyScopeType(scopeType != null ? scopeType : PropertyScopeTypeEnum.MOBILE_DEVICE);
                property.setPropertyScopeValue(scopeValue);
            } else {
                property.setValue(value);
            }
            repositoryHelper.save(property);
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage());
            // Wraps the failure so that the Rx wrappers emit onError and the blocking callers see
            // an unchecked exception.
            throw new RuntimeException(ex);
        }
    }

    public Double getPropertyAsDoubleBlocking(final String name,
                                              final PropertyScopeTypeEnum scopeType,
                                              final String scopeValue) {
        // Unlike the integer and long helpers, this accepts any scope and is public and blocking.
        Property property = getPropertyInternal(name, scopeType, scopeValue);

        if (property != null && property.getValue() != null) {
            try {
                // Trims before parsing, so " 12.5 " gives 12.5. Non-numeric text gives null
                // instead of throwing.
                return Double.parseDouble(property.getValue().trim());
            } catch (NumberFormatException ex) {
                return null;
            }
        }

        return null;
    }

    @NonNull
    public Single<String> getGooglePlayServiceUrl() {
        return Single.create(emitter -> {
            try {
                // Falls back to the string resource when no row exists or its value is null, in
                // the same way as the server URL.
                String url = getPropertyAsStringInternal(GOOGLE_PLAY_SERVICE_URL_KEY);

                if (url == null) {
                    url = context.getResources().getString(R.string.google_play_service_url);
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(url);
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }
}
