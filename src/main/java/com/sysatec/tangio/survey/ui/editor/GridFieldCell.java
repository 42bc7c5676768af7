/*
 * Base cell of a grid row: it holds the ids of the row and column it sits at, the view built for
 * it and the row layout that owns it. It derives a combined id from those two ids on first
 * request, and that id is what views are tagged with.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.view.View;

public abstract class GridFieldCell {

    private String rowId;
    private String columnId;
    private View cellView;

    private String id;

    private GridFieldRowLayout parentRow;

    public GridFieldCell(String rowId, String columnId){
        this.rowId = rowId;
        this.columnId = columnId;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * Built once as rowId + "_" + columnId and then cached, so a later setRowId or setColumnId
     * does not change it; e.g. row "r1" and column "c2" give "r1_c2".
     */
    public String getId() {
        if(id != null){
            return id;
        }else {
            id = getRowId() + "_" + getColumnId();
            return id;
        }
    }


    public View getCellView() {
        return cellView;
    }

    public void setCellView(View cellView) {
        this.cellView = cellView;
    }

    public GridFieldRowLayout getParentRow() {
        return parentRow;
    }

    public void setParentRow(GridFieldRowLayout parentRow) {
        this.parentRow = parentRow;
    }
}
