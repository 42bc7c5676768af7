/*
 * Maps SynchronizationPullResponseQueue between its stored form and its fields by name, with each
 * field written out by hand rather than found by reflection. Rows are read from a database Cursor,
 * values go in and out as name-to-value maps, and single fields are read or set by name. getFields
 * declares each field's Java type. getFieldValues gives the storage form, with enums as their
 * names, dates as epoch milliseconds and integers widened to Long, which matches how
 * populate(Cursor) reads them back.
 */
package com.sysatec.tangio.sync.pull;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QSynchronizationPullResponseQueue implements QClass<SynchronizationPullResponseQueue> {
    /**
     * Only columns present in the cursor are read, since getColumnIndex returns -1 for an absent
     * column, so a partial projection leaves the other fields untouched.
     */
    @Override
    public void populate(Cursor cursor, SynchronizationPullResponseQueue entity, ObjectMapper objectMapper) throws Exception {
        if (cursor.getColumnIndex("entityName") != -1) {
            entity.setEntityName(cursor.getString(cursor.getColumnIndex("entityName")));
        }
        if (cursor.getColumnIndex("responseType") != -1) {
            // Enum columns hold the constant name; a SQL NULL sets the field to null, and a name
            // with no matching constant makes valueOf throw.
            if (!cursor.isNull(cursor.getColumnIndex("responseType")))
                entity.setResponseType(SynchronizationPullResponseTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("responseType"))));
            else
                entity.setResponseType(null);
        }
        if (cursor.getColumnIndex("orderIndex") != -1) {
            entity.setOrderIndex(cursor.getInt(cursor.getColumnIndex("orderIndex")));
        }
        if (cursor.getColumnIndex("entityJSON") != -1) {
            entity.setEntityJSON(cursor.getString(cursor.getColumnIndex("entityJSON")));
        }
        if (cursor.getColumnIndex("dateCreated") != -1) {
            // Date columns hold epoch milliseconds; unlike the enum columns, a SQL NULL leaves the
            // existing date in place instead of clearing it.
            if (!cursor.isNull(cursor.getColumnIndex("dateCreated")))
                entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }
        if (cursor.getColumnIndex("dateUpdated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateUpdated")))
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
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType")))
                entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            else
                entity.setDataOriginationType(null);
        }
        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Sets every field from fieldVals, so a key absent from the map passes null to that field's
     * setter. Each value must already have the field's Java type from getFields, for example a
     * Long for version, or the cast throws ClassCastException; EntityJsonDeserializer converts
     * values to those types before calling this.
     */
    @Override
    public void populate(Map<String, Object> fieldVals, SynchronizationPullResponseQueue entity) {
        entity.setEntityName((String) fieldVals.get("entityName"));
        entity.setResponseType((SynchronizationPullResponseTypeEnum) fieldVals.get("responseType"));
        entity.setOrderIndex((Integer) fieldVals.get("orderIndex"));
        entity.setEntityJSON((String) fieldVals.get("entityJSON"));
        entity.setDateCreated((Date) fieldVals.get("dateCreated"));
        entity.setDateUpdated((Date) fieldVals.get("dateUpdated"));
        entity.setCreatedByUserId((String) fieldVals.get("createdByUserId"));
        entity.setUpdatedByUserId((String) fieldVals.get("updatedByUserId"));
        entity.setVersion((Long) fieldVals.get("version"));
        entity.setMrpPrimaryKey((Long) fieldVals.get("mrpPrimaryKey"));
        entity.setDataOriginationType((DataOriginationTypeEnum) fieldVals.get("dataOriginationType"));
        entity.set_id((Integer) fieldVals.get("_id"));
        entity.setUuid((String) fieldVals.get("uuid"));
    }

    /**
     * Field names match case-insensitively, so ORDERINDEX sets orderIndex; a name matching no
     * field leaves the entity unchanged. The value must already have the field's declared type.
     */
    @Override
    public void setFieldValue(String fieldName, Object value, SynchronizationPullResponseQueue entity) {
        if ("entityName".equalsIgnoreCase(fieldName))
            entity.setEntityName((String) value);
        if ("responseType".equalsIgnoreCase(fieldName))
            entity.setResponseType((SynchronizationPullResponseTypeEnum) value);
        if ("orderIndex".equalsIgnoreCase(fieldName))
            entity.setOrderIndex((Integer) value);
        if ("entityJSON".equalsIgnoreCase(fieldName))
            entity.setEntityJSON((String) value);
        if ("dateCreated".equalsIgnoreCase(fieldName))
            entity.setDateCreated((Date) value);
        if ("dateUpdated".equalsIgnoreCase(fieldName))
            entity.setDateUpdated((Date) value);
        if ("createdByUserId".equalsIgnoreCase(fieldName))
            entity.setCreatedByUserId((String) value);
        if ("updatedByUserId".equalsIgnoreCase(fieldName))
            entity.setUpdatedByUserId((String) value);
        if ("version".equalsIgnoreCase(fieldName))
            entity.setVersion((Long) value);
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName))
            entity.setMrpPrimaryKey((Long) value);
        if ("dataOriginationType".equalsIgnoreCase(fieldName))
            entity.setDataOriginationType((DataOriginationTypeEnum) value);
        if ("_id".equalsIgnoreCase(fieldName))
            entity.set_id((Integer) value);
        if ("uuid".equalsIgnoreCase(fieldName))
            entity.setUuid((String) value);
    }

    /**
     * Name lookup is case-insensitive as in setFieldValue; an unknown name returns null, the same
     * as a field whose value is null.
     */
    @Override
    public Object getFieldValue(String fieldValue, SynchronizationPullResponseQueue entity) {
        if ("entityName".equalsIgnoreCase(fieldValue))
            return entity.getEntityName();
        if ("responseType".equalsIgnoreCase(fieldValue))
            return entity.getResponseType();
        if ("orderIndex".equalsIgnoreCase(fieldValue))
            return entity.getOrderIndex();
        if ("entityJSON".equalsIgnoreCase(fieldValue))
            return entity.getEntityJSON();
        if ("dateCreated".equalsIgnoreCase(fieldValue))
            return entity.getDateCreated();
        if ("dateUpdated".equalsIgnoreCase(fieldValue))
            return entity.getDateUpdated();
        if ("createdByUserId".equalsIgnoreCase(fieldValue))
            return entity.getCreatedByUserId();
        if ("updatedByUserId".equalsIgnoreCase(fieldValue))
            return entity.getUpdatedByUserId();
        if ("version".equalsIgnoreCase(fieldValue))
            return entity.getVersion();
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldValue))
            return entity.getMrpPrimaryKey();
        if ("dataOriginationType".equalsIgnoreCase(fieldValue))
            return entity.getDataOriginationType();
        if ("_id".equalsIgnoreCase(fieldValue))
            return entity.get_id();
        if ("uuid".equalsIgnoreCase(fieldValue))
            return entity.getUuid();
        return null;
    }

    /**
     * Produces the storage form in the same key order as getFields. For example, an orderIndex of
     * 3 is put as 3L and a dateCreated is put as its getTime() milliseconds; null values stay
     * null.
     */
    @Override
    public Map<String, Object> getFieldValues(SynchronizationPullResponseQueue entity) {
        Map<String, Object> rs = new LinkedHashMap< >();
        rs.put("entityName", entity.getEntityName());
        rs.put("responseType", entity.getResponseType() == null ? null : entity.getResponseType().name());
        rs.put("orderIndex", entity.getOrderIndex() == null ? null : entity.getOrderIndex().longValue());
        rs.put("entityJSON", entity.getEntityJSON());
        rs.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
        rs.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
        rs.put("createdByUserId", entity.getCreatedByUserId());
        rs.put("updatedByUserId", entity.getUpdatedByUserId());
        rs.put("version", entity.getVersion());
        rs.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        rs.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
        rs.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
        rs.put("uuid", entity.getUuid());
        return rs;
    }

    /**
     * Declared Java type per field, kept in a LinkedHashMap so callers see a fixed order;
     * EntityJsonDeserializer uses these types as conversion targets.
     */
    @Override
    public Map<String, Class> getFields() {
        Map< String, Class > rs = new LinkedHashMap< >();
        rs.put("entityName", String.class);
        rs.put("responseType", SynchronizationPullResponseTypeEnum.class);
        rs.put("orderIndex", Integer.class);
        rs.put("entityJSON", String.class);
        rs.put("dateCreated", Date.class);
        rs.put("dateUpdated", Date.class);
        rs.put("createdByUserId", String.class);
        rs.put("updatedByUserId", String.class);
        rs.put("version", Long.class);
        rs.put("mrpPrimaryKey", Long.class);
        rs.put("dataOriginationType", DataOriginationTypeEnum.class);
        rs.put("_id", Integer.class);
        rs.put("uuid", String.class);
        return rs;
    }

    /**
     * The double cast through the raw Class lets this fixed class satisfy the generic return type
     * for any T.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) SynchronizationPullResponseQueue.class;
    }
}
