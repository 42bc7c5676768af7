/*
 * Selection rules for how many images an image field takes.
 */
package com.sysatec.tangio.survey.field.type;

public enum ImageSelectionTypeEnum {
    SELECT_ATLEAST,
    SELECT_ATMOST,
    SELECT_EXACTLY
}
