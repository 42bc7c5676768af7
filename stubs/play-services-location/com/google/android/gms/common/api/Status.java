// Stand-in for Google Play services (com.google.android.gms.common.api.Status): the status code of a
// finished call. Statuses made by this stand-in carry no resolution.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Starts the status's resolution; a status without one (all of this stand-in's) has nothing to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
