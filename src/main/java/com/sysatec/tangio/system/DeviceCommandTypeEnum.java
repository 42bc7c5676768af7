package com.sysatec.tangio.system;

/**
 * Kinds of command the server sends to a device; stored by name.
 */
public enum DeviceCommandTypeEnum {
    SQL,
    EXECUTE_SYNC
}
