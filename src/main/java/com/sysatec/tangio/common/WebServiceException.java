/*
 * An exception for the web-service layer that passes a message, a numeric error code and a cause
 * on to RepositoryException. The public constants list the codes it can carry, and each instance
 * can also hold string key/value details. That details map is created on the first addProperty
 * call and read through getProperty.
 */
package com.sysatec.tangio.common;

import com.sysatec.tangio.common.repo.RepositoryException;

import java.util.HashMap;
import java.util.Map;

/**
 * The Exception on the web service layer.
 *
 *
 */
public class WebServiceException extends RepositoryException {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 3940323430189568834L;

    /**
     * Input and authentication failures use the 99001–99009 range, and 99999 marks a general
     * runtime failure.
     */
    public static final int INPUT_NOT_SET_ERROR = 99001;
    public static final int ERROR_AUTH_USER_NOT_FOUND = 99002;
    public static final int ERROR_AUTH_ACCESS_DENIED = 99003;
    public static final int ERROR_AUTH_BAD_CREDENTIALS = 99004;
    public static final int ERROR_AUTH_ACCOUNT_LOCKED = 99005;
    public static final int ERROR_AUTH_ACCOUNT_DISABLED = 99006;
    public static final int ERROR_AUTH_CREDENTIALS_EXPIRED = 99007;
    public static final int ERROR_AUTHENTICATION_ERROR = 99008;
    public static final int ERROR_AUTH_INVALID_CLIENT_VERSION = 99009;
    public static final int RUNTIME_ERROR = 99999;

    /**
     * Lies outside the 99xxx range used by the other codes.
     */
    public static final int ERROR_AUTH_CLIENT_ACCOUNT_DISABLED = 100000;

    /**
     * Stays null until a property is added, so exceptions without details do not allocate a map.
     */
    private Map<String, String> properties;

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public WebServiceException(String errorMessage, int errorCode, Throwable cause) {
        super(errorMessage, errorCode, cause);
    }

    public synchronized void addProperty(String key, String value) {
        // Null keys or values are dropped silently, so getProperty never returns a stored null.
        if (key == null || value == null) {
            return;
        }

        if (properties == null) {
            this.properties = new HashMap<String, String>();
        }

        this.properties.put(key, value);
    }
    
    public String getProperty(String key){
        // Returns null both for an unknown key and when no property was ever added.
        if (key == null || properties == null) {
            return null;
        }
        return this.properties.get(key);
    }
}
