/*
 * Filter choices for Synchronizable.filterType, whose default is UPDATED_DATE.
 */
package com.sysatec.tangio.sync;

public enum SynchronizationFilterTypeEnum {
    UPDATED_DATE, UPDATED_DATE_AND_USER, UPDATED_DATE_AND_SALES_STRUCTURE, OUTLET_SALES, OUTLET_SALES_ORDER_SHIPMENT
}
