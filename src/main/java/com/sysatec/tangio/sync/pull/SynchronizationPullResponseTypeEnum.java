package com.sysatec.tangio.sync.pull;

/**
 * Kind of a queued pull response. It selects how the queued row is applied.
 */
public enum SynchronizationPullResponseTypeEnum {

    UPDATE_DATA(),
    DELETE_DATA(),
    SALES_STRUCTURE_GROUP_CHANGE_HISTORY();

}
