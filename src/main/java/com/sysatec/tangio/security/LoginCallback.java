/*
 * Receives the logged-in User on success, or the failure's Throwable.
 */
package com.sysatec.tangio.security;

import com.sysatec.tangio.user.User;

public interface LoginCallback {
    void onSuccess(User user);

    void onError(Throwable error);
}
