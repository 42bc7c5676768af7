package com.sysatec.tangio.common;

/**
 * Enum to describe whether a data entity originates from a remote source (i.e. retrieved from the server), or locally (data added to the data entity on the mobile device).
 */
public enum DataOriginationTypeEnum {
    /**
     * Data originating from the mobile device
     */
    LOCAL,
    
    /**
     * Data retrieved from the server
     */
    REMOTE;
}
