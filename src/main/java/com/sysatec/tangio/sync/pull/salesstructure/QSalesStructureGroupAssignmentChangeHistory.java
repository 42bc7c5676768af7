/*
 * Maps a SalesStructureGroupAssignmentChangeHistory entity to and from its fifteen stored fields,
 * which every method here handles by the same names and in the same order. Rows come in from a
 * database cursor through the cursor populate. getFieldValues turns the entity into column-ready
 * values: dates become epoch milliseconds, the flag becomes 1L or 0L, the enum becomes its name,
 * and _id is widened to Long. The map populate, setFieldValue and getFieldValue instead work with
 * the Java types that getFields declares, so the output of getFieldValues cannot be passed
 * straight back into the map populate.
 */
package com.sysatec.tangio.sync.pull.salesstructure;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QSalesStructureGroupAssignmentChangeHistory implements QClass<SalesStructureGroupAssignmentChangeHistory> {
    /**
     * Returns the entity class that the other methods here read and write.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) SalesStructureGroupAssignmentChangeHistory.class;
    }

    /**
     * Copies each column present in the current cursor row into the entity. A column missing from
     * the projection (index -1) is skipped and leaves whatever the entity already held, so a
     * partial query updates only the fields it selected.
     */
    @Override
    public void populate(Cursor cursor, SalesStructureGroupAssignmentChangeHistory entity, ObjectMapper objectMapper) throws Exception {
        if (cursor.getColumnIndex("entityName") != -1) {
            entity.setEntityName(cursor.getString(cursor.getColumnIndex("entityName")));
        }
        if (cursor.getColumnIndex("entityUuid") != -1) {
            entity.setEntityUuid(cursor.getString(cursor.getColumnIndex("entityUuid")));
        }
        // Dates are read as epoch milliseconds, so a stored 86400000 becomes a Date one day after
        // the epoch. A NULL column is skipped rather than cleared, so an existing date on the
        // entity survives.
        if (cursor.getColumnIndex("dateChanged") != -1 && !cursor.isNull(cursor.getColumnIndex("dateChanged"))) {
            entity.setDateChanged(new Date(cursor.getLong(cursor.getColumnIndex("dateChanged"))));
        }
        if (cursor.getColumnIndex("latestSalesStructureGroupPath") != -1) {
            entity.setLatestSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("latestSalesStructureGroupPath")));
        }
        if (cursor.getColumnIndex("previousSalesStructureGroupPath") != -1) {
            entity.setPreviousSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("previousSalesStructureGroupPath")));
        }
        // The flag is true only when the stored integer is exactly 1, so 0, 2 or -1 all read as
        // false; this matches the 1L/0L that getFieldValues writes.
        if (cursor.getColumnIndex("isExecuted") != -1) {
            entity.setIsExecuted(cursor.getInt(cursor.getColumnIndex("isExecuted")) == 1);
        }
        if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
            entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }
        if (cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
            entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
        }
        if (cursor.getColumnIndex("createdByUserId") != -1) {
            entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        }
        if (cursor.getColumnIndex("updatedByUserId") != -1) {
            entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        }
        if (cursor.getColumnIndex("version") != -1) {
            entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
            entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        // Unlike the dates, a NULL origination type clears the entity's value. Non-null text must
        // exactly match an enum constant name, as written through name() in getFieldValues. Any
        // other text makes valueOf throw IllegalArgumentException, which keeps the fields already
        // set but aborts the rest, including _id and uuid.
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                entity.setDataOriginationType(null);
            }
        }
        // _id is read as an int, matching the Integer type in getFields, even though
        // getFieldValues writes it widened to Long.
        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Overwrites all fifteen fields from the map, and an absent key passes null to its setter.
     * Each value must already have the type listed in getFields (Date, Boolean, the enum, Integer
     * for _id); otherwise the cast throws ClassCastException. Column forms such as a Long
     * millisecond date or a String enum name are not accepted here.
     */
    @Override
    public void populate(Map<String, Object> fields, SalesStructureGroupAssignmentChangeHistory entity) {
        entity.setEntityName((String) fields.get("entityName"));
        entity.setEntityUuid((String) fields.get("entityUuid"));
        entity.setDateChanged((Date) fields.get("dateChanged"));
        entity.setLatestSalesStructureGroupPath((String) fields.get("latestSalesStructureGroupPath"));
        entity.setPreviousSalesStructureGroupPath((String) fields.get("previousSalesStructureGroupPath"));
        entity.setIsExecuted((Boolean) fields.get("isExecuted"));
        entity.setDateCreated((Date) fields.get("dateCreated"));
        entity.setDateUpdated((Date) fields.get("dateUpdated"));
        entity.setCreatedByUserId((String) fields.get("createdByUserId"));
        entity.setUpdatedByUserId((String) fields.get("updatedByUserId"));
        entity.setVersion((Long) fields.get("version"));
        entity.setMrpPrimaryKey((Long) fields.get("mrpPrimaryKey"));
        entity.setDataOriginationType((DataOriginationTypeEnum) fields.get("dataOriginationType"));
        entity.set_id((Integer) fields.get("_id"));
        entity.setUuid((String) fields.get("uuid"));
    }

    /**
     * Sets the one field whose name matches fieldName ignoring case, so "ISEXECUTED" targets
     * isExecuted. An unknown name changes nothing and raises no error. The value must have the
     * Java type from getFields, or the cast throws ClassCastException.
     */
    @Override
    public void setFieldValue(String fieldName, Object value, SalesStructureGroupAssignmentChangeHistory entity) {
        if ("entityName".equalsIgnoreCase(fieldName)) {
            entity.setEntityName((String) value);
        }
        if ("entityUuid".equalsIgnoreCase(fieldName)) {
            entity.setEntityUuid((String) value);
        }
        if ("dateChanged".equalsIgnoreCase(fieldName)) {
            entity.setDateChanged((Date) value);
        }
        if ("latestSalesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            entity.setLatestSalesStructureGroupPath((String) value);
        }
        if ("previousSalesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            entity.setPreviousSalesStructureGroupPath((String) value);
        }
        if ("isExecuted".equalsIgnoreCase(fieldName)) {
            entity.setIsExecuted((Boolean) value);
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            entity.setDateCreated((Date) value);
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            entity.setDateUpdated((Date) value);
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            entity.setCreatedByUserId((String) value);
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            entity.setUpdatedByUserId((String) value);
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            entity.setVersion((Long) value);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            entity.setMrpPrimaryKey((Long) value);
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            entity.setDataOriginationType((DataOriginationTypeEnum) value);
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            entity.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            entity.setUuid((String) value);
        }
    }

    /**
     * Returns the named field, matched ignoring case, in its Java type rather than the column form
     * getFieldValues produces. An unknown name returns null, which a caller cannot tell apart from
     * a field whose value is null.
     */
    @Override
    public Object getFieldValue(String fieldName, SalesStructureGroupAssignmentChangeHistory entity) {
        if ("entityName".equalsIgnoreCase(fieldName)) {
            return entity.getEntityName();
        }
        if ("entityUuid".equalsIgnoreCase(fieldName)) {
            return entity.getEntityUuid();
        }
        if ("dateChanged".equalsIgnoreCase(fieldName)) {
            return entity.getDateChanged();
        }
        if ("latestSalesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            return entity.getLatestSalesStructureGroupPath();
        }
        if ("previousSalesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            return entity.getPreviousSalesStructureGroupPath();
        }
        if ("isExecuted".equalsIgnoreCase(fieldName)) {
            return entity.getIsExecuted();
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            return entity.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            return entity.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            return entity.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            return entity.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            return entity.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            return entity.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            return entity.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            return entity.get_id();
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            return entity.getUuid();
        }
        return null;
    }

    /**
     * Builds column-name to value pairs in the same order as getFields, converted to forms a
     * database row can hold; nulls stay null rather than getting a default.
     */
    @Override
    public Map<String, Object> getFieldValues(SalesStructureGroupAssignmentChangeHistory entity) {
        Map<String, Object> fieldValues = new LinkedHashMap<>();
        fieldValues.put("entityName", entity.getEntityName());
        fieldValues.put("entityUuid", entity.getEntityUuid());
        // For example, a dateChanged of Date(1500) is stored as 1500L, which the cursor populate
        // turns back into an equal Date.
        fieldValues.put("dateChanged", entity.getDateChanged() == null ? null : entity.getDateChanged().getTime());
        fieldValues.put("latestSalesStructureGroupPath", entity.getLatestSalesStructureGroupPath());
        fieldValues.put("previousSalesStructureGroupPath", entity.getPreviousSalesStructureGroupPath());
        // true becomes 1L and false becomes 0L, the inverse of the == 1 test used when reading.
        fieldValues.put("isExecuted", entity.getIsExecuted() == null ? null : (entity.getIsExecuted() ? 1L : 0L));
        fieldValues.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
        fieldValues.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
        fieldValues.put("createdByUserId", entity.getCreatedByUserId());
        fieldValues.put("updatedByUserId", entity.getUpdatedByUserId());
        fieldValues.put("version", entity.getVersion());
        fieldValues.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        // Stored as the constant's name so that valueOf in the cursor populate can restore it.
        fieldValues.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
        // Widened to Long, so 42 becomes 42L, while the cursor populate reads it back with getInt.
        fieldValues.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
        fieldValues.put("uuid", entity.getUuid());
        return fieldValues;
    }

    /**
     * Declares each field's name and Java type, and the LinkedHashMap keeps this order, which
     * getFieldValues follows too. These are the entity's types, not the stored forms, so Date
     * appears here even though its column holds a long.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<>();
        fields.put("entityName", String.class);
        fields.put("entityUuid", String.class);
        fields.put("dateChanged", Date.class);
        fields.put("latestSalesStructureGroupPath", String.class);
        fields.put("previousSalesStructureGroupPath", String.class);
        fields.put("isExecuted", Boolean.class);
        fields.put("dateCreated", Date.class);
        fields.put("dateUpdated", Date.class);
        fields.put("createdByUserId", String.class);
        fields.put("updatedByUserId", String.class);
        fields.put("version", Long.class);
        fields.put("mrpPrimaryKey", Long.class);
        fields.put("dataOriginationType", DataOriginationTypeEnum.class);
        fields.put("_id", Integer.class);
        fields.put("uuid", String.class);
        return fields;
    }
}
