/*
 * Rules for how many boxes of a check-box group may be selected.
 */
package com.sysatec.tangio.survey.field.type;

public enum CheckBoxGroupSelectionEnum {
    SELECT_ATLEAST,
    SELECT_ATMOST,
    SELECT_EXACTLY
}
