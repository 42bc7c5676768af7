/*
 * Contract for grid rows that hold answers: their field, their per-column inputs and their own
 * validation.
 */
package com.sysatec.tangio.survey.ui.editor;

import com.sysatec.tangio.survey.field.type.InputField;

import java.util.Map;

public interface GridFieldInputRow {

    InputField getInputField();

    Map<String,Object> getRowInputs();

    boolean validate();

}
