/*
 * Declares a single getter that returns a sales structure group path string.
 */
package com.sysatec.tangio.salesstructure;

public interface SalesStructureFilterable {

    String getSalesStructureGroupPath();

}
