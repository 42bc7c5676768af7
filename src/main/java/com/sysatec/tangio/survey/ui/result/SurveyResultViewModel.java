/*
 * Holds one survey answer for display: the question text, the field type and input field that
 * describe how it was asked, and the answer itself kept as a plain Object.
 */
package com.sysatec.tangio.survey.ui.result;

import com.sysatec.tangio.survey.field.type.FieldTypeEnum;
import com.sysatec.tangio.survey.field.type.InputField;

public class SurveyResultViewModel {

    private FieldTypeEnum fieldTypeEnum;
    private String question;
    private InputField inputField;
    /**
     * Any value, including null, can be stored here; nothing checks it against fieldTypeEnum, so a
     * reader must know the field type to use it.
     */
    private Object result;

    public FieldTypeEnum getFieldTypeEnum() {
        return fieldTypeEnum;
    }

    public void setFieldTypeEnum(FieldTypeEnum fieldTypeEnum) {
        this.fieldTypeEnum = fieldTypeEnum;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public InputField getInputField() {
        return inputField;
    }

    public void setInputField(InputField inputField) {
        this.inputField = inputField;
    }
}
