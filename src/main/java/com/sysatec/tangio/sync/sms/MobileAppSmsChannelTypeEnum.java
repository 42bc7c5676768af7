/*
 * Enumerates three SMS channel settings, REAL, DEV and DISABLED, with no attached data or
 * behaviour.
 */
package com.sysatec.tangio.sync.sms;

public enum MobileAppSmsChannelTypeEnum {

    REAL, DEV, DISABLED;

}
