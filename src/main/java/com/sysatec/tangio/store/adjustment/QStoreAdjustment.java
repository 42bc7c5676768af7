/*
 * Maps StoreAdjustment entities between database rows, generic maps and name-keyed access for the
 * QClass repository layer. It covers four paths: filling an entity from a Cursor row, filling it
 * from a Map of typed values, reading or writing one field by name, and exporting all fields as a
 * column map. getFields lists the same sixteen names in the same order as getFieldValues, so
 * callers can pair each name with its type and value. References to Client, Store and
 * SalesStructureGroup are entity objects in memory but are read from a row as strings.
 */
package com.sysatec.tangio.store.adjustment;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.store.Store;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QStoreAdjustment implements QClass<StoreAdjustment> {

    /**
     * Copies only columns present in the cursor's projection. A column index of -1 leaves that
     * field untouched, so a partial query yields a partly filled entity. The cursor must already
     * be positioned on a row. The cursor path never sets storeAdjustmentItems.
     */
    @Override
    public void populate(Cursor cursor, StoreAdjustment entity, ObjectMapper objectMapper) throws Exception {
        // A non-null client column holds a string key, and only that string is passed to
        // createEntityInstance; no other client columns are read from this row. A SQL NULL clears
        // the reference explicitly.
        if (cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("client"))) {
                Client referencedEntity = Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client")));
                entity.setClient(referencedEntity);
            } else {
                entity.setClient(null);
            }
        }

        if (cursor.getColumnIndex("reason") != -1) {
            entity.setReason(cursor.getString(cursor.getColumnIndex("reason")));
        }

        if (cursor.getColumnIndex("store") != -1 && Entity.class.isAssignableFrom(Store.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("store"))) {
                Store referencedEntity = Store.createEntityInstance(Store.class, cursor.getString(cursor.getColumnIndex("store")));
                entity.setStore(referencedEntity);
            } else {
                entity.setStore(null);
            }
        }

        if (cursor.getColumnIndex("salesStructureGroup") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("salesStructureGroup"))) {
                SalesStructureGroup referencedEntity = SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("salesStructureGroup")));
                entity.setSalesStructureGroup(referencedEntity);
            } else {
                entity.setSalesStructureGroup(null);
            }
        }

        if (cursor.getColumnIndex("salesStructureGroupPath") != -1) {
            entity.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
        }

        // Dates are stored as epoch milliseconds, so a value of 1500 becomes new Date(1500).
        // Unlike the references, a NULL date leaves the entity's existing value in place instead
        // of setting null.
        if (cursor.getColumnIndex("appliedDate") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("appliedDate"))) {
                entity.setAppliedDate(new Date(cursor.getLong(cursor.getColumnIndex("appliedDate"))));
            }
        }

        if (cursor.getColumnIndex("dateCreated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
                entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
            }
        }

        if (cursor.getColumnIndex("dateUpdated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
                entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
            }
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

        // The column stores the enum constant's name. valueOf throws IllegalArgumentException for
        // any text that is not a DataOriginationTypeEnum name, and that exception propagates out
        // of populate.
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                entity.setDataOriginationType(null);
            }
        }

        // _id is read as an int here but exported as a long by getFieldValues.
        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Fills every field from the map, including storeAdjustmentItems, which the cursor path skips.
     * Each value is cast directly, so a missing key sets that field to null and a value of the
     * wrong type throws ClassCastException. Dates must be Date objects and dataOriginationType an
     * enum constant, not the millisecond Longs and name strings that getFieldValues produces.
     */
    @Override
    public void populate(Map<String, Object> data, StoreAdjustment entity) {
        entity.setClient((Client) data.get("client"));

        entity.setReason((String) data.get("reason"));

        entity.setStore((Store) data.get("store"));

        entity.setSalesStructureGroup((SalesStructureGroup) data.get("salesStructureGroup"));

        entity.setSalesStructureGroupPath((String) data.get("salesStructureGroupPath"));

        entity.setStoreAdjustmentItems((List<StoreAdjustmentItem>) data.get("storeAdjustmentItems"));

        entity.setAppliedDate((Date) data.get("appliedDate"));

        entity.setDateCreated((Date) data.get("dateCreated"));

        entity.setDateUpdated((Date) data.get("dateUpdated"));

        entity.setCreatedByUserId((String) data.get("createdByUserId"));

        entity.setUpdatedByUserId((String) data.get("updatedByUserId"));

        // version and _id expect boxed Long and Integer respectively; an Integer stored under
        // version, for example, fails the cast.
        entity.setVersion((Long) data.get("version"));

        entity.setMrpPrimaryKey((Long) data.get("mrpPrimaryKey"));

        entity.setDataOriginationType((DataOriginationTypeEnum) data.get("dataOriginationType"));

        entity.set_id((Integer) data.get("_id"));

        entity.setUuid((String) data.get("uuid"));
    }

    /**
     * Sets the one field whose name matches fieldName ignoring case, so "UUID" and "uuid" both
     * reach setUuid. An unknown name changes nothing. The value must already have the field's Java
     * type (Date, enum, Long), because it is cast without conversion.
     */
    @Override
    public void setFieldValue(String fieldName, Object value, StoreAdjustment entity) {
        if ("client".equalsIgnoreCase(fieldName)) {
            entity.setClient((Client) value);
        }

        if ("reason".equalsIgnoreCase(fieldName)) {
            entity.setReason((String) value);
        }

        if ("store".equalsIgnoreCase(fieldName)) {
            entity.setStore((Store) value);
        }

        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            entity.setSalesStructureGroup((SalesStructureGroup) value);
        }

        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            entity.setSalesStructureGroupPath((String) value);
        }

        if ("storeAdjustmentItems".equalsIgnoreCase(fieldName)) {
            entity.setStoreAdjustmentItems((List<StoreAdjustmentItem>) value);
        }

        if ("appliedDate".equalsIgnoreCase(fieldName)) {
            entity.setAppliedDate((Date) value);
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
     * Returns the raw field value (Date, enum, Integer) for a case-insensitive name, unlike
     * getFieldValues, which converts several of these types.
     */
    @Override
    public Object getFieldValue(String fieldName, StoreAdjustment entity) {
        if ("client".equalsIgnoreCase(fieldName)) {
            return entity.getClient();
        }

        if ("reason".equalsIgnoreCase(fieldName)) {
            return entity.getReason();
        }

        if ("store".equalsIgnoreCase(fieldName)) {
            return entity.getStore();
        }

        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            return entity.getSalesStructureGroup();
        }

        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            return entity.getSalesStructureGroupPath();
        }

        if ("storeAdjustmentItems".equalsIgnoreCase(fieldName)) {
            return entity.getStoreAdjustmentItems();
        }

        if ("appliedDate".equalsIgnoreCase(fieldName)) {
            return entity.getAppliedDate();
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
        // Unknown names fall through to null, which callers cannot tell apart from a field whose
        // value is null.
        return null;
    }

    /**
     * Builds the column-to-value map in storage form: dates become epoch-millisecond Longs, the
     * enum becomes its name() string, _id is widened to Long, and nulls stay null. References and
     * the item list are put in as objects without conversion. For example, an appliedDate of new
     * Date(1500) is stored as 1500L, which populate(Cursor) turns back into new Date(1500).
     */
    @Override
    public Map<String, Object> getFieldValues(StoreAdjustment entity) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("client", entity.getClient());
        values.put("reason", entity.getReason());
        values.put("store", entity.getStore());
        values.put("salesStructureGroup", entity.getSalesStructureGroup());
        values.put("salesStructureGroupPath", entity.getSalesStructureGroupPath());
        values.put("storeAdjustmentItems", entity.getStoreAdjustmentItems());
        values.put("appliedDate", (entity.getAppliedDate() == null) ? null : entity.getAppliedDate().getTime());
        values.put("dateCreated", (entity.getDateCreated() == null) ? null : entity.getDateCreated().getTime());
        values.put("dateUpdated", (entity.getDateUpdated() == null) ? null : entity.getDateUpdated().getTime());
        values.put("createdByUserId", entity.getCreatedByUserId());
        values.put("updatedByUserId", entity.getUpdatedByUserId());
        values.put("version", entity.getVersion());
        values.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        values.put("dataOriginationType", (entity.getDataOriginationType() == null) ? null : entity.getDataOriginationType().name());
        values.put("_id", (entity.get_id() != null) ? entity.get_id().longValue() : null);
        values.put("uuid", entity.getUuid());
        return values;
    }

    /**
     * Declares the Java type of each field, in the same order as getFieldValues.
     * storeAdjustmentItems is declared only as List, so the StoreAdjustmentItem element type
     * cannot be recovered from this map.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<>();
        fields.put("client", Client.class);
        fields.put("reason", String.class);
        fields.put("store", Store.class);
        fields.put("salesStructureGroup", SalesStructureGroup.class);
        fields.put("salesStructureGroupPath", String.class);
        fields.put("storeAdjustmentItems", List.class);
        fields.put("appliedDate", Date.class);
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

    /**
     * The double cast through the raw Class lets the fixed StoreAdjustment class satisfy whatever
     * T the caller chooses. The cast is unchecked, so a caller expecting another entity type only
     * fails later, on use.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) StoreAdjustment.class;
    }
}
