/*
 * Base of every survey field type, serializable, holding only the field's FieldTypeEnum, with
 * FIELD_TYPE_PROP_NAME naming that property as a string constant.
 */
package com.sysatec.tangio.survey.field.type;

import java.io.Serializable;

//Must have Default Constructor
public abstract class AbstractSurveyField implements Serializable {

    public static final String FIELD_TYPE_PROP_NAME = "fieldType";

    protected FieldTypeEnum fieldType;

    public FieldTypeEnum getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldTypeEnum fieldType) {
        this.fieldType = fieldType;
    }
}
