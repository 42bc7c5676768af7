/*
 * Drop-down input field holding its data source type, its source text and a list of
 * SelectFieldOption key and value pairs.
 */
package com.sysatec.tangio.survey.field.type;

import java.util.List;

/**
 * Drop-down whose options come from dataSource, read as dataSourceType says.
 */
public class SelectField extends InputField {

    private FieldDataSourceTypeEnum dataSourceType;
    private String dataSource;
    /**
     * The option list's property name is data, unlike radioGroupFieldOptions in RadioGroupField,
     * so a field schema for a drop-down uses that key.
     */
    private List<SelectFieldOption> data;

    public FieldDataSourceTypeEnum getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(FieldDataSourceTypeEnum dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public List<SelectFieldOption> getData() {
        return data;
    }

    public void setData(List<SelectFieldOption> data) {
        this.data = data;
    }
}
