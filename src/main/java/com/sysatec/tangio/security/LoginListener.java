/*
 * Same success-with-User or error contract as LoginCallback, as a separate type.
 */
package com.sysatec.tangio.security;

import com.sysatec.tangio.user.User;

public interface LoginListener {
    void onSuccess(User user);

    void onError(Throwable error);
}
