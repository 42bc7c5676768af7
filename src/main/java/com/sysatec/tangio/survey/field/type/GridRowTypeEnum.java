/*
 * Kinds of grid row; GridRow uses DYNAMIC for rows fed by SQL.
 */
package com.sysatec.tangio.survey.field.type;

public enum GridRowTypeEnum {
    STATIC,
    DYNAMIC
}
