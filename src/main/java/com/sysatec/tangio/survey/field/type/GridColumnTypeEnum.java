/*
 * Static or dynamic kinds of grid column.
 */
package com.sysatec.tangio.survey.field.type;

public enum GridColumnTypeEnum {
    STATIC,
    DYNAMIC
}
