/*
 * Groups the intent action strings as public constants, each under the same package prefix, so
 * that a sender and a receiver match only when they use the same constant.
 */
package com.sysatec.tangio.common.ui;

/**
 * Actions of the broadcasts sent and received through LocalBroadcastManager.
 */
public final class BroadcastKeys {

    public static final String BROADCAST_MSG_LOGIN_SESSION_EXPIRED = "com.sysatec.tangio.LOGIN_SESSION_EXPIRED";
    public static final String BROADCAST_MSG_LOGGED_ON = "com.sysatec.tangio.LOGGED_ON";
    public static final String BROADCAST_MSG_SERVICE_SALES_UPDATED = "com.sysatec.tangio.SERVICE_SALES_UPDATED";
    public static final String BROADCAST_MSG_SERVICE_OUTLET_UPDATED = "com.sysatec.tangio.SERVICE_OUTLET_UPDATED";
    public static final String BROADCAST_MSG_OUTLET_SALES_ORDER_SHIPMENT_UPDATED = "com.sysatec.tangio.OUTLET_SALES_ORDER_SHIPMENT_UPDATED";
    public static final String BROADCAST_MSG_SERVICE_URL_UPDATED = "com.sysatec.tangio.SERVICE_URL_UPDATED";

    /**
     * The private constructor means the class cannot be instantiated from outside; it serves only
     * to hold the static constants.
     */
    private BroadcastKeys() {
    }
}
