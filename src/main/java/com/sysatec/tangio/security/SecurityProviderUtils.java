/*
 * Reads and writes per-user sync tokens and the last logged-on email in one private
 * SharedPreferences file. Tokens are keyed by a normalized email, so emails that differ only in
 * letter case or outer spaces share an entry.
 */
package com.sysatec.tangio.security;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SecurityProviderUtils {

    private static final String SYNC_TOKEN_PREF_KEY = "sync.token";
    private static final String LOG_IN_PREFERENCES = "LogInPreferences";
    private static final String LAST_LOGGED_ON_EMAIL_PREF_KEY = "UserName";

    public static String getSyncToken(Context context, String email) {
        String syncToken = null;
        SharedPreferences sharedPref = context.getSharedPreferences(LOG_IN_PREFERENCES, Context.MODE_PRIVATE);
        // Returns null when no token has been saved for this email.
        syncToken = sharedPref.getString(getSyncTokenKey(email), null);
        return syncToken;
    }

    static void saveSyncToken(Context context, String email, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(LOG_IN_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(getSyncTokenKey(email), token);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later getSyncToken in the same process already sees the value.
        editor.apply();
    }

    private static String getSyncTokenKey(String email) {
        // For example, email " ABC " gives the key "sync.token_abc"; a null email throws here.
        return SYNC_TOKEN_PREF_KEY + "_" + email.toLowerCase().trim();
    }

    public static String getLastLoggedInUserEmail(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOG_IN_PREFERENCES, Context.MODE_PRIVATE);
        // Returns the empty string, not null, when no email has been remembered.
        return prefs.getString(LAST_LOGGED_ON_EMAIL_PREF_KEY, "");
    }

    static void rememberLastLoggedOnEmail(Context context, String email) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(LOG_IN_PREFERENCES, Context.MODE_PRIVATE).edit();

        prefs.putString(LAST_LOGGED_ON_EMAIL_PREF_KEY, email);

        prefs.apply();
    }

}
