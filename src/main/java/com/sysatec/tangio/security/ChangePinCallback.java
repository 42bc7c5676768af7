/*
 * Callback pair that reports whether a PIN change succeeded or failed.
 */
package com.sysatec.tangio.security;

public interface ChangePinCallback {
    void onSuccess();

    void onError(Throwable error);
}
