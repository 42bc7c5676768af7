/*
 * Grid row whose answer is a check-box group. It tracks which boxes are checked as the user
 * toggles them and turns that into a map keyed by column. It also checks the count against the
 * field's required flag and its selection rule. GridFieldLayout tags each box with its cell id and
 * routes every box's change listener to onItemChecked. getRowInputs matches those tags against the
 * row's cells. validate builds on getRowInputs and, on failure, shows a toast and highlights the
 * row.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.survey.field.type.CheckBoxGroupField;
import com.sysatec.tangio.survey.field.type.CheckBoxGroupSelectionEnum;
import com.sysatec.tangio.survey.field.type.InputField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridFieldCheckBoxGroupRowLayout extends GridFieldRowLayout implements GridFieldInputRow{

    CheckBoxGroupField checkBoxGroupField;
    /**
     * Boxes currently checked, in the order they were checked; null until the first box is
     * checked, and a box is never added twice.
     */
    List<CheckBox> checkedBoxes;

    public GridFieldCheckBoxGroupRowLayout(Context context, List<? extends GridFieldCell> gridFieldCells, CheckBoxGroupField checkBoxGroupField) {
        super(context, gridFieldCells);
        this.checkBoxGroupField = checkBoxGroupField;
    }

    @Override
    public InputField getInputField() {
        return checkBoxGroupField;
    }

    @Override
    public Map<String, Object> getRowInputs() {

        // Returns null rather than an empty map when nothing is checked; validate and
        // GridFieldLayout.getInputs both treat null like empty.
        if (checkedBoxes == null || checkedBoxes.isEmpty()) return null;

        Map<String,Object> result = new HashMap<>();
        // Each cell id is compared with the tag of every checked box. The first match adds an
        // entry keyed by column id, holding a copy of the cell's extra properties plus "result"
        // true; e.g. a checked box tagged "r1_c2" yields {c2: {..., result: true}}.
        for(GridFieldCell cell : gridFieldCells){

            for(CheckBox checkBox: checkedBoxes) {

                if(checkBox.getTag().equals(cell.getId())){
                    Map<String,Object> resultMap = new HashMap<>();
                    if (((GridFieldInputCell) cell).getExtraProperties() != null) {
                        resultMap.putAll(((GridFieldInputCell) cell).getExtraProperties());
                    }

                    resultMap.put("result",true);
                    result.put(cell.getColumnId(),resultMap);
                    break;
                }
            }

        }

        return result;

    }

    @Override
    public boolean validate() {
        Map<String, Object> rowInputs = this.getRowInputs();

        // A required row with nothing checked fails here, before the selection rule is consulted.
        if((rowInputs == null || rowInputs.isEmpty())
                && getInputField().isRequired()){
            Toast.makeText(getContext(),R.string.survey_field_required_radio_error,Toast.LENGTH_SHORT).show();
            highlightRow();
            return false;
        }
        // size counts the columns with a checked box. E.g. with quantity 2, SELECT_ATMOST rejects
        // 3, SELECT_ATLEAST rejects 1 and SELECT_EXACTLY rejects anything but 2. An optional row
        // with nothing checked still reaches these checks with size 0, so SELECT_ATLEAST or
        // SELECT_EXACTLY with a quantity above 0 fails it.
        int quantity = ((CheckBoxGroupField) getInputField()).getSelectionQuantity();
        CheckBoxGroupSelectionEnum selectionType = ((CheckBoxGroupField) getInputField()).getSelectionType();
        int size = (rowInputs==null?0:rowInputs.size());
        switch (selectionType){
            case SELECT_ATMOST:
                if(size > quantity) {
                    Toast.makeText(getContext(), String.format(getContext().getString(R.string.check_validation_err_atmost), String.valueOf(quantity)), Toast.LENGTH_SHORT).show();
                    highlightRow();
                    return false;
                }
                break;
            case SELECT_ATLEAST:
                if(size < quantity) {
                    Toast.makeText(getContext(), String.format(getContext().getString(R.string.check_validation_err_atleast), String.valueOf(quantity)), Toast.LENGTH_SHORT).show();
                    highlightRow();
                    return false;
                }
                break;
            case SELECT_EXACTLY:
                if( size != quantity) {
                    Toast.makeText(getContext(), String.format(getContext().getString(R.string.check_validation_err_exactly), String.valueOf(quantity)), Toast.LENGTH_SHORT).show();
                    highlightRow();
                    return false;
                }
                break;
            default:
                break;
        }



        return true;
    }


    /**
     * Called from each box's change listener with that box. A newly checked box is appended once,
     * creating the list on the first check, and an unchecked box is removed.
     */
    public void onItemChecked(CheckBox checkBox) {

        if(checkBox.isChecked()){
            if(checkedBoxes == null){
                checkedBoxes = new ArrayList<>();
                checkedBoxes.add(checkBox);
            }else if (!checkedBoxes.contains(checkBox)){
                checkedBoxes.add(checkBox);
            }
        }else {
            if (checkedBoxes.contains(checkBox)){
                checkedBoxes.remove(checkBox);
            }
        }

    }
}
