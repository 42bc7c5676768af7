/*
 * Describes one row of a grid field: its name, label, FieldTypeEnum and order, plus either a ready
 * InputField for STATIC rows or a schema string, SQL text and property names for DYNAMIC rows.
 * Rows sort by orderIndex through compareTo, and FIELD_LABEL gives a property name as a constant.
 */
package com.sysatec.tangio.survey.field.type;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class GridRow implements Comparable<GridRow> {

    private GridRowTypeEnum gridRowType;
    private String name; // For identification
    private String label;
    /**
     * Kept apart from any type held inside inputField; nothing here keeps the two in step.
     */
    private FieldTypeEnum fieldType;
    private InputField inputField; // For static Type
    /**
     * Boxed Integer so it can be unset, but compareTo needs it set on both rows.
     */
    private Integer orderIndex;
    private String inputFieldSchema; //For Dynamic Type
    // only for GridRow of DYNAMIC type, use these properties for sql query data source
    private String dynamicGridRowSql;
    private List<String> dynamicGridExtraPropertyNames;
    /**
     * Free-form values keyed by name; the setter stores the given map reference, so later changes
     * to that map show through here.
     */
    private Map<String, Object> extraProperties;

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

    public FieldTypeEnum getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldTypeEnum fieldType) {
        this.fieldType = fieldType;
    }

    public InputField getInputField() {
        return inputField;
    }

    public void setInputField(InputField inputField) {
        this.inputField = inputField;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getInputFieldSchema() {
        return inputFieldSchema;
    }

    public void setInputFieldSchema(String inputFieldSchema) {
        this.inputFieldSchema = inputFieldSchema;
    }

    public Map<String, Object> getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(Map<String, Object> extraProperties) {
        this.extraProperties = extraProperties;
    }

    public GridRowTypeEnum getGridRowType() {
        return gridRowType;
    }

    public void setGridRowType(GridRowTypeEnum gridRowType) {
        this.gridRowType = gridRowType;
    }

    public String getDynamicGridRowSql() {
        return dynamicGridRowSql;
    }

    public void setDynamicGridRowSql(String dynamicGridRowSql) {
        this.dynamicGridRowSql = dynamicGridRowSql;
    }

    public List<String> getDynamicGridExtraPropertyNames() {
        return dynamicGridExtraPropertyNames;
    }

    public void setDynamicGridExtraPropertyNames(List<String> dynamicGridExtraPropertyNames) {
        this.dynamicGridExtraPropertyNames = dynamicGridExtraPropertyNames;
    }

    /**
     * Property-name constant for a row's label text; nothing in this class reads it.
     */
    public final static String FIELD_LABEL = "rowLabel";

    /**
     * Orders rows by orderIndex alone: indexes 2 and 5 give a negative result, so sorting puts the
     * row with 2 first. Equal indexes give 0, and a null orderIndex on either row throws
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull GridRow o) {
        return getOrderIndex().compareTo(o.getOrderIndex());
    }
}
