package com.sysatec.tangio.store;

/**
 * Who owns a store: the client itself or one of its agents.
 */
public enum StoreOwnerTypeEnum {
    CLIENT,
    AGENT
}
