/*
 * Names the six entity groups whose sync counts the status view shows.
 */
package com.sysatec.tangio.sync.ui.status;

public enum SyncingEntityEnum {
    OUTLETS,
    SALES,
    SURVEYS,
    STOCK_REPORTS,
    CHECK_INS,
    OTHERS;
}
