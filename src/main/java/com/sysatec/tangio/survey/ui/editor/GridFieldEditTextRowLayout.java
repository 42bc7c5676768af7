/*
 * Grid row whose cells are text inputs. It reads each non-empty EditText and converts the text to
 * the field's value type. It then gathers one entry per column, merged with that cell's extra
 * properties. validate enforces only the required flag, using getRowInputs. GridFieldLayout calls
 * onBlur when an input loses focus.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.survey.field.type.EditTextField;
import com.sysatec.tangio.survey.field.type.InputField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridFieldEditTextRowLayout extends GridFieldRowLayout implements GridFieldInputRow{

    private final static String LOG_TAG = GridFieldEditTextRowLayout.class.getSimpleName();

    EditTextField editTextField;

    public GridFieldEditTextRowLayout(Context context, List<? extends GridFieldCell> gridFieldCells, EditTextField editTextField) {
        super(context, gridFieldCells);
        this.editTextField = editTextField;
    }

    @Override
    public InputField getInputField() {
        return editTextField;
    }

    @Override
    public Map<String, Object> getRowInputs() {
        // Unlike the check-box row, this returns an empty map, not null, when nothing is entered.
        Map<String,Object> result = new HashMap<>();

        for(GridFieldCell cell : gridFieldCells){
            // Cells whose view is not an EditText are skipped.
            if(cell.getCellView() instanceof EditText){

                EditText editText = (EditText) cell.getCellView();

                // Empty text leaves the column out of the result, so the trim().isEmpty()
                // fallbacks below only apply to whitespace-only text; e.g. "  " in an INTEGER row
                // becomes 0.
                if(editText == null || editText.getText().toString().isEmpty()) continue;

                // A conversion failure is only logged, and just that column is omitted; e.g. "4.5"
                // in an INTEGER row is left out, and if it was the only entry the row counts as
                // empty for validate.
                try {

                    Object userEnteredValue = editText.getText().toString();

                    //parse value depending on the value type of the field
                    switch (getInputField().getValueType()) {
                        case TEXT:
                        case DATE:
                            break;
                        case BOOLEAN:
                            // Boolean.valueOf yields true only for "true" in any letter case, so
                            // "yes" becomes false.
                            userEnteredValue = userEnteredValue.toString().trim().isEmpty()? false : Boolean.valueOf(userEnteredValue.toString());
                            break;
                        case DOUBLE:
                            // Double.valueOf ignores leading and trailing whitespace itself, so
                            // the untrimmed text parses the same as trimmed text.
                            userEnteredValue = userEnteredValue.toString().trim().isEmpty()? 0.0 : Double.valueOf(userEnteredValue.toString());
                            break;
                        case INTEGER:
                            userEnteredValue = userEnteredValue.toString().trim().isEmpty()? 0 : Integer.valueOf(userEnteredValue.toString().trim());
                            break;
                        case LONG:
                            userEnteredValue = userEnteredValue.toString().trim().isEmpty()? 0L : Long.valueOf(userEnteredValue.toString().trim());
                            break;
                        // Any other value type makes the whole row return null, discarding columns
                        // already gathered.
                        default:
                            return null;
                    }

                    // Extra properties are copied first so that "result" overrides a property of
                    // the same name.
                    Map<String,Object> resultMap = new HashMap<>();
                    if (((GridFieldInputCell) cell).getExtraProperties() != null) {
                        resultMap.putAll(((GridFieldInputCell) cell).getExtraProperties());
                    }

                    resultMap.put("result",userEnteredValue);
                    result.put(cell.getColumnId(),resultMap);

                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error while converting field value.", e);
                }



            }
        }




        return result;
    }

    @Override
    public boolean validate() {
        Map<String, Object> rowInputs = this.getRowInputs();

        // Only emptiness of a required row is checked; values dropped by a failed conversion are
        // not reported separately.
        if((rowInputs == null || rowInputs.isEmpty())
                && getInputField().isRequired()){
            Toast.makeText(getContext(),R.string.survey_field_required_edit_text_error,Toast.LENGTH_SHORT).show();
            highlightRow();
            return false;
        }
        return true;
    }


    /**
     * Has no body, so focus loss has no effect on the row.
     */
    public void onBlur(EditText editText){
    }

}
