package com.sysatec.tangio.survey.ui.editor;

/**
 * A grid cell that shows a label: a column header or a row's label.
 */
public class GridFieldHeaderCell extends GridFieldCell {

    /**
     * The empty cell at the start of the header row, above the row labels.
     */
    public static final GridFieldHeaderCell START_HEADER_CELL =
            new GridFieldHeaderCell("header.row", "row.label.column.id", null);

    private String label;

    public GridFieldHeaderCell(String rowId, String columnId, String label) {
        super(rowId, columnId);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
