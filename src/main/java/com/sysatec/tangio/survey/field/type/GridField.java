/*
 * Grid input field made of GridColumn and GridRow lists; it inherits its name, label, value type
 * and required flag from InputField.
 */
package com.sysatec.tangio.survey.field.type;

import java.util.List;

/**
 * Table of rows and columns, with an optional header shown above it.
 */
public class GridField extends InputField {

    private String header;
    /**
     * The columns are not sorted here; GridColumn.compareTo orders them by orderIndex when a
     * caller sorts this list.
     */
    private List<GridColumn> columns;
    private List<GridRow> rows;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<GridColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<GridColumn> columns) {
        this.columns = columns;
    }

    public List<GridRow> getRows() {
        return rows;
    }

    public void setRows(List<GridRow> rows) {
        this.rows = rows;
    }
}
