package com.sysatec.tangio.survey.field.type;

/**
 * One option of a check box group: the key is stored, the value is shown.
 */
public class CheckBoxItemOption extends AbstractFieldOption {

    private String key;
    private String value;

    public CheckBoxItemOption() {
    }

    public CheckBoxItemOption(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
