package com.sysatec.tangio.system;

/**
 * Outcome of a device command; stored by name.
 */
public enum DeviceCommandResultTypeEnum {
    EXECUTED_SUCCESSFULLY,
    EXECUTED_WITH_ERRORS
}
