package com.sysatec.tangio.common;

/**
 * No need to put any methods here.
 * The job of this interface on this app is only for marking classes.
 */
public interface SyncOnlyEntity {}
