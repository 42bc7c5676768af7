/*
 * Lists the two kinds of store: warehouse or van.
 */
package com.sysatec.tangio.store;

public enum StoreTypeEnum {
    WAREHOUSE,
    VAN
}
