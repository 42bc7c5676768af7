package com.sysatec.tangio.settings;

/**
 * The scope a property is associated with.
 */

public enum PropertyScopeTypeEnum {
    /**
     * Scope types are stored and queried by their name() strings, so renaming a constant stops
     * existing rows from matching.
     */
    GLOBAL,
    MOBILE_DEVICE,
    CLIENT,
    CUSTOMER,
    MRP
}
