/*
 * Lets an enum supply a display name for the user; EnumArrayAdapter casts its items to this type.
 */
package com.sysatec.tangio.common.ui;

public interface LocalizedEnums {
    public String getLocalizedName();
}
