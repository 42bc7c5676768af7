package com.sysatec.tangio.survey.ui.editor;

import java.util.Map;

/**
 * A grid cell that takes an answer. value holds the stored answer shown in read-only mode;
 * extraProperties are copied into the cell's result.
 */
public class GridFieldInputCell extends GridFieldCell {

    private Map<String, Object> extraProperties;
    private Object value;

    public GridFieldInputCell(String rowId, String columnId) {
        super(rowId, columnId);
    }

    public Map<String, Object> getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(Map<String, Object> extraProperties) {
        this.extraProperties = extraProperties;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
