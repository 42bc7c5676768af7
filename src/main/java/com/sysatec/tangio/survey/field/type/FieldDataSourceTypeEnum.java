/*
 * Kinds of source a field's option data can come from.
 */
package com.sysatec.tangio.survey.field.type;

public enum FieldDataSourceTypeEnum {
    JSON,
    SQL
}
