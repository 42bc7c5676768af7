/*
 * Renders a grid question as a table. The first row holds column labels; every grid row follows
 * with a label cell and one input cell per column. The input kind of each row is chosen from that
 * row's input field. In edit mode cells get radio buttons, check boxes or text inputs whose
 * listeners report back to their row layout. In read-only mode stored answers appear as check
 * icons or text. Everything is built in the constructor; afterwards getInputs collects answers
 * keyed by row name, and validate asks each input row to check itself, stopping at the first
 * failure.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.survey.field.type.CheckBoxGroupField;
import com.sysatec.tangio.survey.field.type.EditTextField;
import com.sysatec.tangio.survey.field.type.GridColumn;
import com.sysatec.tangio.survey.field.type.GridField;
import com.sysatec.tangio.survey.field.type.GridRow;
import com.sysatec.tangio.survey.field.type.InputField;
import com.sysatec.tangio.survey.field.type.RadioGroupField;
import com.sysatec.tangio.survey.ui.FieldUiFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * A class that represents Grid type SurveyLayoutField.
 *
 */
public class GridFieldLayout extends TableLayout {

    /**
     * Row id shared by every header cell, so header cell ids read header.row_ plus the column
     * name.
     */
    private static final String HEADER_ROW_ID = "header.row";
    /**
     * Column id of each row's label cell.
     */
    private static final String ROW_LABEL_COLUMN_ID = "row.label.column.id";

    private GridField gridField;
    /**
     * Stored answers shown in read-only mode: keyed by row name, each a map from column name to
     * either a value or a map holding the value under "result".
     */
    private Map<String,Object> result;
    private boolean isReadOnly;

    public GridFieldLayout(Context context, GridField gridField){
        // Edit mode with no stored answers.
        this(context,gridField,false,null);

    }

    public GridFieldLayout(Context context, GridField gridField, boolean isReadOnly, Map<String,Object> result) {
        super(context);

        Assert.notNull(gridField, "gridField should not be null.");

        this.gridField = gridField;
        this.isReadOnly = isReadOnly;
        this.result = result;

        // A read-only grid without stored answers is left empty with no header or rows; this also
        // keeps buildInputRows from calling result.get on null.
        if( result == null && isReadOnly)
            return;

        init();
    }



    // Initialize the view.
    private void init() {

        // Lets the label column take up spare width.
        setColumnStretchable(0,true);
        // add header row
        buildHeaderRow();

        // add input rows
        buildInputRows();

        // make adjustments for cell heights in rows because certain columns can have cells with higher height (e.g. EditText)
        adjustCellHeights();

    }





    /**
     * Sorts the field's column list in place by GridColumn's natural order. buildInputRows, which
     * runs next, walks the same list, so input cells line up under their headers.
     * START_HEADER_CELL fills the corner above the row labels.
     */
    private void buildHeaderRow(){

        List<GridColumn> columns = gridField.getColumns();
        Collections.sort(columns);
        List<GridFieldCell> headerCells = new ArrayList<>();
        headerCells.add(GridFieldHeaderCell.START_HEADER_CELL);
        for(GridColumn column : columns) {
            headerCells.add(new GridFieldHeaderCell(HEADER_ROW_ID, column.getName(), column.getLabel()));
        }

        GridFieldRowLayout gridHeaderRow = new GridFieldRowLayout(getContext(), headerCells);

        addTableRow(gridHeaderRow);


    }



    /**
     * Rows are sorted in place here, but columns are not re-sorted, so this relies on
     * buildHeaderRow having run first.
     */
    private void buildInputRows(){

        // create input rows next
        List<GridRow> rows = gridField.getRows();
        List<GridColumn> columns = gridField.getColumns();
        Collections.sort(rows);
        for(GridRow gridRow : rows){
            List<GridFieldCell> cells = new ArrayList<>();

            Map<String, Object> rowResult = null;

            if( isReadOnly ){
                // Stored answers for this row, looked up by row name; null when the row was never
                // answered.
                rowResult = (Map<String,Object>)result.get(gridRow.getName());
            }

            GridFieldCell firstCell = new GridFieldHeaderCell(gridRow.getName(), ROW_LABEL_COLUMN_ID, gridRow.getLabel());
            cells.add(firstCell);

            // add cells to the current row
            for(GridColumn col : columns) {
                GridFieldInputCell currentCell = new GridFieldInputCell(gridRow.getName(), col.getName());

                // Row extras are merged first and column extras second, so a column key overrides
                // a row key of the same name, and "rowLabel" is set last. The row layouts copy
                // these into each answer.
                Map<String,Object> properties = new HashMap<>();
                if( gridRow.getExtraProperties() != null ){
                    properties.putAll(gridRow.getExtraProperties());
                }
                if(col.getExtraProperties() != null){
                    properties.putAll(col.getExtraProperties());
                }
                properties.put("rowLabel",gridRow.getLabel());

                currentCell.setExtraProperties(properties);

                // A stored value that is a map is unwrapped to its "result" entry, e.g. {result:
                // true} becomes true; any other value is used as is.
                Object value = null;
                if( isReadOnly && rowResult != null ){
                    value = rowResult.get(col.getName());
                    if(value != null){
                        if(value instanceof Map){
                            value = ((Map)value).get("result");
                        }
                    }
                }

                currentCell.setValue(value);
                cells.add(currentCell);
            }


            GridFieldRowLayout gridFieldRowLayout = null;

            // A row whose input field is none of the three handled kinds gets no layout and is not
            // added.
            if( gridRow.getInputField() instanceof EditTextField){
                gridFieldRowLayout =  new GridFieldEditTextRowLayout(getContext(), cells, (EditTextField)gridRow.getInputField());
            }else if (gridRow.getInputField() instanceof RadioGroupField){
                gridFieldRowLayout = new GridFieldRadioGroupRowLayout(getContext(), cells, (RadioGroupField)gridRow.getInputField());
            }else if (gridRow.getInputField() instanceof CheckBoxGroupField){
                gridFieldRowLayout = new GridFieldCheckBoxGroupRowLayout(getContext(), cells, (CheckBoxGroupField) gridRow.getInputField());
            }

            if( gridFieldRowLayout != null ){
                // The row name becomes the tag that getInputs matches rows by.
                gridFieldRowLayout.setTag(gridRow.getName());
                addTableRow(gridFieldRowLayout);
            }

        }

    }




        /**
         * Measures each row unconstrained (0 is MeasureSpec.UNSPECIFIED) and gives every cell
         * wrapper in it that height as a minimum, so a label beside a taller EditText matches its
         * height. It must run after all rows have been added.
         */
        private void adjustCellHeights(){

        // some adjustment to height of the checkboxes and radio groups
        int rowCount = this.getChildCount();
        for(int i=0;i<rowCount;i++) {
            TableRow tableRow = (TableRow) this.getChildAt(i);
            tableRow.measure(0,0);
            for (int j = 0; j < tableRow.getChildCount(); j++) {
                tableRow.getChildAt(j).setMinimumHeight(tableRow.getMeasuredHeight());
            }
        }

    }




    /**
     * Adds the row to the table, then wraps each cell's view in a centered LinearLayout placed
     * into the row. Header cells other than the corner get a light gray background.
     */
    private void addTableRow(GridFieldRowLayout gridFieldRowLayout){

        List<? extends GridFieldCell> cells = gridFieldRowLayout.getGridFieldCells();

        addView(gridFieldRowLayout);

        // add individual elements in each row; every row has as many cells as the header, so
        // the row count just added keeps the ids of different rows apart
        int count = this.getId() * 1000 + getChildCount() * cells.size();

        // Views that exist get ids from the running count; e.g. with table id 0, three cells per
        // row and this row being the second child, count starts at 6 and the ids are 7, 8 and 9. A
        // null view uses no id.
        for(int rowColumn=0; rowColumn < cells.size(); rowColumn++){

            GridFieldCell gridCell = cells.get(rowColumn);

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            if(!GridFieldHeaderCell.START_HEADER_CELL.equals(gridCell) && gridCell instanceof GridFieldHeaderCell){
                linearLayout.setBackgroundColor(getResources().getColor(R.color.light_gray));
            }

            gridFieldRowLayout.addView(linearLayout);

            // A null view, such as a read-only option that is unchecked, leaves its wrapper empty.
            View rowColumnView = getCellView(gridCell);

            gridCell.setCellView(rowColumnView);


            if( rowColumnView != null) {
                rowColumnView.setTag(gridCell.getId());
                count += 1;
                rowColumnView.setId(count);
                linearLayout.addView(rowColumnView);

                // The label column is capped at a third of the usable width and left aligned.
                // Other columns are centered, and plain text views there get a minimum width equal
                // to one column's share.
                if (rowColumn == 0) {
                    if (rowColumnView instanceof TextView) {
                        ((TextView) rowColumnView).setMaxWidth(getFirstColumnMaxWidth());
                    }
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if(rowColumnView instanceof TextView){
                        TextView textView = (TextView)rowColumnView;
                        textView.setGravity(Gravity.CENTER);
                        if(!(rowColumnView instanceof RadioButton) && !(rowColumnView instanceof CheckBox)){
                            textView.setMinWidth(getColumnMaxWidth());
                        }
                    }
                    rowColumnView.setLayoutParams(layoutParams);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
            }

        }


    }



    /**
     * Picks the view for a cell: an empty View for the corner, and a label TextView for header and
     * row-label cells. For input cells, the widget depends on the parent row's input field and on
     * read-only mode.
     */
    private View getCellView(GridFieldCell cell){
        View cellView = null;

        FieldUiFactory fieldUiFactory = new FieldUiFactory(getContext(), null);


        if(GridFieldHeaderCell.START_HEADER_CELL.equals(cell)){
            cellView = new View(getContext());
        }else if(cell instanceof GridFieldHeaderCell){
            cellView = fieldUiFactory.getTextView();
            ((TextView)cellView).setText(((GridFieldHeaderCell) cell).getLabel());
            ((TextView)cellView).setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
            ((TextView)cellView).setTextColor(getResources().getColor(R.color.black));

            if(!isReadOnly) {
                cellView.setOnClickListener(view -> {
                    if (cell.getParentRow() instanceof GridFieldInputRow) {
                    } else if (cell.equals(GridFieldHeaderCell.START_HEADER_CELL)) {
                    }
                });
            }
        }else if( cell instanceof GridFieldInputCell){

            // The parent row is cast to GridFieldInputRow to read the field, so it must already be
            // set on every input cell.
            InputField inputField = ((GridFieldInputRow) cell.getParentRow()).getInputField();

            if(inputField instanceof RadioGroupField){
                if( isReadOnly ){
                    // show a check icon here...
                    Boolean result = (Boolean) ((GridFieldInputCell) cell).getValue();
                    if( result != null ){
                        cellView = getCheckIcon(result);
                    }
                }else {
                    RadioButton radioButton = fieldUiFactory.getRadioButton();
                    // Every change of the button is forwarded to the row's onItemChecked, which
                    // keeps the row's selection.
                    radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> ((GridFieldRadioGroupRowLayout) cell.getParentRow()).onItemChecked(radioButton));
                    cellView = radioButton;
                }
            }else if(inputField instanceof CheckBoxGroupField) {
                if( isReadOnly ){
                    // show a check icon here...
                    Boolean result = (Boolean) ((GridFieldInputCell) cell).getValue();
                    if( result != null ){
                        cellView = getCheckIcon(result);
                    }
                }else {
                    CheckBox checkBox = fieldUiFactory.getCheckBox();
                    checkBox.setOnCheckedChangeListener((compoundButton, b) -> ((GridFieldCheckBoxGroupRowLayout) cell.getParentRow()).onItemChecked(checkBox));
                    cellView = checkBox;
                }
            }else if( inputField instanceof  EditTextField){
                if( isReadOnly ){
                    // Read-only text shows the stored value's toString, or stays blank when there
                    // is none.
                    cellView = fieldUiFactory.getTextView();
                    Object value = ((GridFieldInputCell) cell).getValue();
                    if(value != null){
                        ((TextView)cellView).setText(value.toString());
                    }
                    ((TextView)cellView).setTextColor(getResources().getColor(R.color.textColorPrimary));
                }else{
                    EditText editText = fieldUiFactory.getEditText((EditTextField) inputField);
                    editText.setMaxLines(1);
                    // Only INTEGER and DOUBLE change the keyboard, and other types keep the
                    // factory's input type. TYPE_CLASS_NUMBER alone allows neither a sign nor a
                    // decimal point.
                    if (inputField.getValueType() != null) {
                        switch (inputField.getValueType()) {
                            case INTEGER:
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                break;
                            case DOUBLE:
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                break;
                        }
                    }
                    editText.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.grid_question_edit_text_min_width));
                    editText.setGravity(Gravity.CENTER);
                    // Losing focus calls the row's onBlur.
                    editText.setOnFocusChangeListener((view, hasFocus) -> {
                        if (!hasFocus) {
                            ((GridFieldEditTextRowLayout) cell.getParentRow()).onBlur(editText);
                        }
                    });
                    cellView = editText;
                }
            }
        }

        return cellView;
    }

    /**
     * Returns null for false, so no view is placed in the cell.
     */
    private ImageView getCheckIcon( boolean isChecked ){

        if( !isChecked ){
            return null;
        }

        FieldUiFactory fieldUiFactory = new FieldUiFactory(getContext(), null);

        ImageView checkIcon = fieldUiFactory.getImageView();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        checkIcon.setLayoutParams(layoutParams);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_done);

        checkIcon.setImageDrawable(drawable);

        return checkIcon;
    }

    /**
     * Finds the cell's column index by scanning every row, where a later match overwrites an
     * earlier one. It then takes the cell at that index in each row, except the cell itself, and
     * fades each wrapper from light gray to transparent over 3000 ms. If no row holds the cell,
     * the index stays -1 and nothing animates.
     */
    private void highlightColumn(GridFieldCell cell){

        int colIndex = -1;
        // 1. find out which column the current cell belongs to.
        for(int i=0; i < this.getChildCount(); i++){
            GridFieldRowLayout row = (GridFieldRowLayout) this.getChildAt(i);
            List<? extends GridFieldCell> cells = row.getGridFieldCells();

            for(int j=0; j < cells.size(); j++){
                if(cell.equals(cells.get(j))) {
                    colIndex = j;
                    break;
                }
            }
        }

        // 2. put all those cells that are on the same column into a list
        List<GridFieldCell> matchedCells = new ArrayList<>();

        for(int i=0; i < this.getChildCount(); i++){
            GridFieldRowLayout row = (GridFieldRowLayout) this.getChildAt(i);
            List<? extends GridFieldCell> cells = row.getGridFieldCells();

            for(int j=0; j < cells.size(); j++){
                GridFieldCell domCell = cells.get(j);

                if(colIndex == j && !cell.equals(domCell)) {
                    matchedCells.add(domCell);
                    break;
                }
            }
        }

        // 3. animate background so that each cell becomes gray and back to transparent after few seconds.

        int fromColor = getResources().getColor(R.color.light_gray);
        int toColor = getResources().getColor(R.color.white_transparent);

        for(GridFieldCell matchCell : matchedCells){
            View matchCellView = matchCell.getCellView();
            // The animation targets the LinearLayout wrapper made in addTableRow, not the cell
            // view itself.
            View parentView = (View) matchCellView.getParent();

            ObjectAnimator anim = ObjectAnimator.ofObject(parentView, "backgroundColor",
                    new ArgbEvaluator(),
                    fromColor,
                    toColor);
            // this defines the active time span of the animation.
            anim.setDuration(3000);
            anim.start();
        }
    }

    /**
     * A third of the usable width; e.g. a 1080 px display with 32 px of margins gives 1048 / 3 =
     * 349 px.
     */
    private int getFirstColumnMaxWidth(){
        int screenWidth = getScreenWidth();

        return screenWidth/3;
    }

    /**
     * Splits the width left after the label column evenly among the grid columns; columnCount
     * includes the label column. E.g. 1048 px usable and 3 grid columns give (1048 − 349) / 3 =
     * 233 px.
     */
    private int getColumnMaxWidth(){
        int columnCount = gridField.getColumns().size() + 1; //add 1 column for rows (don't render rows as columns)
        if(columnCount <= 1) return 0;

        int screenWidth = getScreenWidth();
        int firstColumnMaxWidth = getFirstColumnMaxWidth();

        return (screenWidth - firstColumnMaxWidth)/(columnCount-1);
    }

    /**
     * Requires the context to be an Activity; takes the full display width and subtracts both side
     * margins.
     */
    private int getScreenWidth(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width - getLayoutMargin();
    }

    private int getLayoutMargin(){
        // The default form margin is counted once for each side.
        return getResources().getDimensionPixelOffset(R.dimen.survey_form_default_margin) * 2;
    }

    /*
        this method can be called to get matrix input results.
     */
    public Map<String,Object> getInputs(){
        // For each grid row, finds the child with the same tag and stores that child's inputs
        // under the row name. Rows with null or empty inputs are left out, so an unanswered grid
        // yields an empty map. Shape: {rowName: {columnName: {...extra properties, result:
        // value}}}.
        Map<String,Object> result = new HashMap<>();
        for(GridRow row : gridField.getRows() ){

            for (int i=0; i<this.getChildCount(); i++){
                View childView = this.getChildAt(i);
                if(childView instanceof GridFieldInputRow && row.getName().equals(childView.getTag())) {
                    GridFieldInputRow inputRow = (GridFieldInputRow) childView;
                    Map<String, Object> rowInputs = inputRow.getRowInputs();
                    if( rowInputs != null && !rowInputs.isEmpty()) {
                        result.put(row.getName(), rowInputs);
                        break;
                    }
                }
            }

        }

        return result;

    }

    /*
        Validates all grid rows for user inputs against validation rules. Returns true if all inputs are valid.
     */
    public boolean validate(){
        // Rows are checked top to bottom, and the first failing row ends the loop, so only its
        // toast and highlight appear.
        for (int i=0; i<this.getChildCount(); i++){
            View childView = this.getChildAt(i);
            if(childView instanceof GridFieldInputRow) {
                GridFieldInputRow inputRow = (GridFieldInputRow) childView;
                if(!inputRow.validate()){
                    return false;
                }
            }
        }

        return true;
    }

}
