/*
 * Radio group input field that keeps its data source type and source text together with an
 * explicit list of key and value options.
 */
package com.sysatec.tangio.survey.field.type;

import java.util.List;

/**
 * Radio group whose options come from dataSource, read as dataSourceType says.
 */
public class RadioGroupField extends InputField {

    private FieldDataSourceTypeEnum dataSourceType;
    private String dataSource;
    /**
     * This class does not choose between dataSource and this option list; both are plain
     * properties for callers to read.
     */
    private List<RadioGroupFieldOption> radioGroupFieldOptions;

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

    public List<RadioGroupFieldOption> getRadioGroupFieldOptions() {
        return radioGroupFieldOptions;
    }

    public void setRadioGroupFieldOptions(List<RadioGroupFieldOption> radioGroupFieldOptions) {
        this.radioGroupFieldOptions = radioGroupFieldOptions;
    }
}
