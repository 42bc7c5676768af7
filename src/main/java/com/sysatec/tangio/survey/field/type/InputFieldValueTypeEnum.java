/*
 * Value types an input field can hold; FieldUiFactory maps them to keyboard types.
 */
package com.sysatec.tangio.survey.field.type;

public enum InputFieldValueTypeEnum {
    TEXT,
    INTEGER,
    LONG,
    DOUBLE,
    DATE,
    BOOLEAN
}
