/*
 * Kinds of queued push request, each sent by its own branch.
 */
package com.sysatec.tangio.sync.push;

public enum SynchronizationPushRequestTypeEnum {

    UPDATE_DATA(),
    DELETE_DATA(),
    BLOB();

}
