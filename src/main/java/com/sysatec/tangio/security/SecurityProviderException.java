/*
 * Base exception for security failures that carries a message, a numeric code and a cause;
 * InvalidPinException extends it.
 */
package com.sysatec.tangio.security;

import com.sysatec.tangio.common.TangioMobileException;

public class SecurityProviderException extends TangioMobileException {

    private static final long serialVersionUID = -8615889638202632117L;

    /**
     * The values are distinct and consecutive from 1601 through 1614, so code can branch on the
     * number rather than on the exception type; changing one breaks every comparison against the
     * old value.
     */
    public static final int SECURITY_USER_NOT_FOUND_ERROR = 1601;
    public static final int SECURITY_INVALID_PIN_ERROR = 1602;
    public static final int SECURITY_USER_ACCOUNT_DISABLED_ERROR = 1603;
    public static final int SECURITY_USER_ACCOUNT_LOCKED_ERROR = 1604;
    public static final int SECURITY_USER_NOT_LOGGED_ON_ERROR = 1605;
    public static final int SECURITY_PIN_CHANGE_NEW_PIN_DO_NOT_MATCH_OLD_PIN_ERROR = 1606;
    public static final int SECURITY_PIN_CHANGE_NEW_PIN_INVALID_ERROR = 1607;
    public static final int SECURITY_INITILIZATION_CHECK_ERROR = 1608;
    public static final int SECURITY_SYSTEM_NOT_INITIALIZED_ERROR = 1609;
    public static final int SECURITY_REMOTE_LOGIN_ERROR = 1610;
    public static final int SECURITY_NOT_FULLY_INITILIZED_ERROR = 1611;
    public static final int SECURITY_USER_ACCOUNT_NOT_AUTHORIZED_ERROR = 1612;
    public static final int SECURITY_USER_DENIED_OTHER_APP_PERMISSION = 1613;
    public static final int SECURITY_CLIENT_ACCOUNT_DISABLED_ERROR = 1614;

    /**
     * The code goes unchecked to TangioMobileException, so any int is accepted, not only the
     * constants above.
     */
    public SecurityProviderException(String message, int code, Throwable cause) {
        super(message, code, cause);
    }

}
