/*
 * Sync directions a Synchronizable element can declare; BOTH is the default.
 */
package com.sysatec.tangio.sync;

public enum SynchronizableTypeEnum {
    PULL, PUSH, BOTH
}
