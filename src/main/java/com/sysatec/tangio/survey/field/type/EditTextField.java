package com.sysatec.tangio.survey.field.type;

/**
 * Text field whose length is bounded by min and max (a max of 0 or less means no limit).
 */
public class EditTextField extends InputField {

    private int min;
    private int max;
    private InputFieldValueTypeEnum inputType;
    private String hint;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public InputFieldValueTypeEnum getInputType() {
        return inputType;
    }

    public void setInputType(InputFieldValueTypeEnum inputType) {
        this.inputType = inputType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
