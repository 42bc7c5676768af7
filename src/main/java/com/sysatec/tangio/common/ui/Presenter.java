/*
 * Declares an empty marker interface that asks no methods of implementers.
 */
package com.sysatec.tangio.common.ui;

public interface Presenter {}
