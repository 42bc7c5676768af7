/*
 * Base of the survey input fields, giving each a name, label, value type and required flag on top
 * of AbstractSurveyField.
 */
package com.sysatec.tangio.survey.field.type;

/**
 * A field that takes an answer, stored in the result under its name.
 */
public abstract class InputField extends AbstractSurveyField {

    private String name;
    private String label;
    private InputFieldValueTypeEnum valueType;
    /**
     * This is a primitive boolean, so it defaults to false, and a field stays optional unless
     * required is set.
     */
    private boolean required;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public InputFieldValueTypeEnum getValueType() {
        return valueType;
    }

    public void setValueType(InputFieldValueTypeEnum valueType) {
        this.valueType = valueType;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
