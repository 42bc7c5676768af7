package com.sysatec.tangio.survey.ui.editor;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.survey.field.type.InputField;
import com.sysatec.tangio.survey.field.type.RadioGroupField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines a row with an interaction behavior where if one RadioButton is checked,
 * the checked state of other RadioButtons from the same row will be unchecked.
 */
public class GridFieldRadioGroupRowLayout extends GridFieldRowLayout implements GridFieldInputRow {

    /**
     * Holds the field this row answers; returned as the row's input field and read for its
     * required flag.
     */
    RadioGroupField radioGroupField;
    /**
     * At most one button per row is tracked; every other button in the row is unchecked when a new
     * one is checked.
     */
    RadioButton checkedRadioButton; //need a reference of the checked RadioButton for details

    public GridFieldRadioGroupRowLayout(Context context, List<? extends GridFieldCell> gridFieldInputCells,
                                        RadioGroupField radioGroupField) {
        super(context, gridFieldInputCells);
        this.radioGroupField = radioGroupField;
    }

    @Override
    public InputField getInputField() {
        return radioGroupField;
    }

    @Override
    public Map<String, Object> getRowInputs() {

        // Nothing checked yields null, whereas a checked button whose tag matches no cell yields
        // an empty map; validate treats both as no answer.
        if (checkedRadioButton == null) {
            return  null;
        }

        Map<String, Object> rowInputs = new HashMap<>();

        //search for corresponding GridFieldCell of checked RadioButton to get id
        //add input to map
        //if none found, the map stays empty
        for(GridFieldCell gridFieldCell: gridFieldCells) {

            // The button's tag must hold the id of its cell; a null tag would throw here.
            if (checkedRadioButton.getTag().equals(gridFieldCell.getId())) {
                Map<String, Object> radioButtonResult = new HashMap<>();

                // A cell that is not a GridFieldInputCell throws ClassCastException.
                GridFieldInputCell inputCell = (GridFieldInputCell) gridFieldCell; //should be instance of this class

                //get properties from gridFieldCell
                Map<String, Object> extraProperties = inputCell.getExtraProperties();
                if (extraProperties != null) {
                    radioButtonResult.putAll(extraProperties);
                }

                //details of radio button "result" is always set to true
                radioButtonResult.put("result", true);
                // The result is keyed by the cell's column id, e.g. {columnId: {...extras,
                // "result": true}}.
                rowInputs.put(gridFieldCell.getColumnId(), radioButtonResult);
                break;
            }
        }

        return rowInputs;
    }

    @Override
    public boolean validate() {

        boolean result = true;
        Map<String, Object> rowInputs = getRowInputs();

        // An unanswered row fails only when the field is required.
        if ((rowInputs == null || rowInputs.isEmpty()) && getInputField().isRequired()) {
            Toast.makeText(getContext(), R.string.survey_field_required_radio_error, Toast.LENGTH_SHORT).show();
            highlightRow();
            result = false;
        }

        return result;
    }

    /**
     * Called by table cell layouts that hold RadioButton when RadioButton is checked.
     * Sets the checked RadioButton reference to the one passed as a parameter.
     * @param radioButton RadioButton instance that is checked by the user
     */
    public void onItemChecked(RadioButton radioButton) {
        // Uncheck events are ignored, including the one fired below when the previous button is
        // cleared.
        if (!radioButton.isChecked()) {
            return;
        }

        if (checkedRadioButton == null) {
            checkedRadioButton = radioButton;
            return;
        }

        //uncheck previous radio button
        checkedRadioButton.setChecked(false);
        checkedRadioButton = radioButton;
    }
}
