/*
 * PIN-change failure carrying a numeric code; its three constants sit in 1701 to 1703, apart from
 * SecurityProviderException's 1601 to 1614 range.
 */
package com.sysatec.tangio.security;

import com.sysatec.tangio.common.TangioMobileException;

public class PinChangeException extends TangioMobileException {

    public static final int INCORRECT_CURRENT_PIN_ERROR = 1701;
    public static final int INVALID_PIN_ERROR = 1702;
    public static final int PIN_MISMATCH_ERROR = 1703;

    public PinChangeException(String message, int code, Throwable cause) {
        super(message, code, cause);
    }

}
