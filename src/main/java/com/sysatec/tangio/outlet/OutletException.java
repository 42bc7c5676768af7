/*
 * Subclass of TangioMobileException that passes a message, a numeric error code and a cause
 * straight to the parent constructor.
 */
package com.sysatec.tangio.outlet;

import com.sysatec.tangio.common.TangioMobileException;

public class OutletException extends TangioMobileException {

    public OutletException(String message, int errorCode, Throwable cause) {
        super(message, errorCode, cause);
    }
}
