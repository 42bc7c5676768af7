/*
 * Kinds of feature a client can have. The repository passes name() as a query parameter, so
 * renaming a constant changes which stored rows match it.
 */
package com.sysatec.tangio.client.feature;

public enum ClientFeatureTypeEnum {
    FILTER_DATA_BY_SALES_STRUCTURE,
    SURVEY,
    LOCATION_TRACKING,
    SALES_ORDER,
    USSD_SALES_ORDER,
    SMS_SYNC,
    OUTLET_LOCK_BY_DISTANCE,
    SALES,
    STOCK,
    SIMPLE_SALES_ORDER,
    CREATE_USER_ACCOUNT_FOR_OUTLET_CONTACT,
    TARGET,
    TANGIO_ADMIN,
    OUTLET_SEQUENCING,
    POS_INTEGRATION,
    INVENTORY,
    AGENT
}
