/*
 * Describes one column of a survey grid: its type, name, label and sort position. For dynamic
 * columns it also holds an optional SQL data source and extra property names, and every column can
 * carry a map of extra properties.
 */
package com.sysatec.tangio.survey.field.type;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * Columns sort by orderIndex through compareTo, so every column being sorted needs one set.
 */
public class GridColumn implements Comparable<GridColumn> {

    private GridColumnTypeEnum gridColumnType;
    private String name; // For identification
    private String label;
    /**
     * This is a boxed Integer, so it can be null, and compareTo unboxes it for both columns.
     */
    private Integer orderIndex;
    // only for GridColumn of DYNAMIC type, use these properties for sql query data source
    private String dynamicGridColumnSql;
    private List<String> dynamicGridExtraPropertyNames;
    private Map<String, Object> extraProperties;

    public GridColumnTypeEnum getGridColumnType() {
        return gridColumnType;
    }

    public void setGridColumnType(GridColumnTypeEnum gridColumnType) {
        this.gridColumnType = gridColumnType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getDynamicGridColumnSql() {
        return dynamicGridColumnSql;
    }

    public void setDynamicGridColumnSql(String dynamicGridColumnSql) {
        this.dynamicGridColumnSql = dynamicGridColumnSql;
    }

    public List<String> getDynamicGridExtraPropertyNames() {
        return dynamicGridExtraPropertyNames;
    }

    public void setDynamicGridExtraPropertyNames(List<String> dynamicGridExtraPropertyNames) {
        this.dynamicGridExtraPropertyNames = dynamicGridExtraPropertyNames;
    }

    public Map<String, Object> getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(Map<String, Object> extraProperties) {
        this.extraProperties = extraProperties;
    }

    /**
     * Compares by orderIndex alone. For example, a column with index 2 returns a negative value
     * against one with index 5, so it sorts first. Equal indices return 0, so a stable sort keeps
     * those columns in their input order. A null index on either side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull GridColumn o) {
        return getOrderIndex().compareTo(o.getOrderIndex());
    }
}
