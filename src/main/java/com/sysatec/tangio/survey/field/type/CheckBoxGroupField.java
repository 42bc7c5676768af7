/*
 * Holds a check-box group's settings: its options as a list, a FieldDataSourceTypeEnum with a
 * dataSource string, and a selection rule made of selectionType plus selectionQuantity.
 */
package com.sysatec.tangio.survey.field.type;

import java.util.List;

public class CheckBoxGroupField extends InputField {

    private FieldDataSourceTypeEnum dataSourceType;
    private CheckBoxGroupSelectionEnum selectionType;
    /**
     * Primitive int, so it reads 0 until set; CheckBoxGroupView's constructor takes the same
     * selection enum and an int of this kind.
     */
    private int selectionQuantity;
    private List<CheckBoxItemOption> data;
    private String dataSource;

    public FieldDataSourceTypeEnum getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(FieldDataSourceTypeEnum dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public CheckBoxGroupSelectionEnum getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(CheckBoxGroupSelectionEnum selectionType) {
        this.selectionType = selectionType;
    }

    public int getSelectionQuantity() {
        return selectionQuantity;
    }

    public void setSelectionQuantity(int selectionQuantity) {
        this.selectionQuantity = selectionQuantity;
    }

    public List<CheckBoxItemOption> getData() {
        return data;
    }

    public void setData(List<CheckBoxItemOption> data) {
        this.data = data;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
