/*
 * Maps Asset objects to and from stored rows and generic field maps, holding no state between
 * calls. One populate reads an Android Cursor row by column name, and the other copies a
 * name-keyed map of typed values onto an Asset. setFieldValue and getFieldValue give access to a
 * single field by name, compared case-insensitively. getFieldValues flattens an Asset for storage:
 * dates become epoch milliseconds, the enum becomes its name and _id becomes a long. getFields
 * lists each field's declared type under the same thirteen keys, though the cursor path reads no
 * "tags" column.
 */
package com.sysatec.tangio.asset;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QAsset implements QClass<Asset> {

    /**
     * Each field is set only when its column is present (getColumnIndex returns -1 when absent),
     * so a cursor with a narrower projection leaves the other fields of target unchanged.
     */
    @Override
    public void populate(Cursor c, Asset target, ObjectMapper om) throws Exception {
        // The stored string is passed to Client.createEntityInstance to build the Client, and a
        // SQL NULL in the column clears the client on target.
        if (c.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
            if (!c.isNull(c.getColumnIndex("client"))) {
                target.setClient((Client) Client.createEntityInstance(Client.class, (String) c.getString(c.getColumnIndex("client"))));
            } else {
                target.setClient(null);
            }
        }
        if (c.getColumnIndex("name") != -1) {
            target.setName(c.getString(c.getColumnIndex("name")));
        }
        if (c.getColumnIndex("description") != -1) {
            target.setDescription(c.getString(c.getColumnIndex("description")));
        }
        // Dates are stored as epoch milliseconds, e.g. 1000 becomes one second after
        // 1970-01-01T00:00Z; unlike client and dataOriginationType, a NULL here leaves the
        // existing date on target untouched.
        if (c.getColumnIndex("dateCreated") != -1) {
            if (!c.isNull(c.getColumnIndex("dateCreated"))) {
                target.setDateCreated(new Date(c.getLong(c.getColumnIndex("dateCreated"))));
            }
        }
        if (c.getColumnIndex("dateUpdated") != -1) {
            if (!c.isNull(c.getColumnIndex("dateUpdated"))) {
                target.setDateUpdated(new Date(c.getLong(c.getColumnIndex("dateUpdated"))));
            }
        }
        if (c.getColumnIndex("createdByUserId") != -1) {
            target.setCreatedByUserId(c.getString(c.getColumnIndex("createdByUserId")));
        }
        if (c.getColumnIndex("updatedByUserId") != -1) {
            target.setUpdatedByUserId(c.getString(c.getColumnIndex("updatedByUserId")));
        }
        if (c.getColumnIndex("version") != -1) {
            target.setVersion(c.getLong(c.getColumnIndex("version")));
        }
        if (c.getColumnIndex("mrpPrimaryKey") != -1) {
            target.setMrpPrimaryKey(c.getLong(c.getColumnIndex("mrpPrimaryKey")));
        }
        // The column holds the constant's name as written by getFieldValues; valueOf throws
        // IllegalArgumentException for a name with no matching constant, and that exception leaves
        // populate with the fields before it already set.
        if (c.getColumnIndex("dataOriginationType") != -1) {
            if (!c.isNull(c.getColumnIndex("dataOriginationType"))) {
                target.setDataOriginationType(DataOriginationTypeEnum.valueOf(c.getString(c.getColumnIndex("dataOriginationType"))));
            } else {
                target.setDataOriginationType(null);
            }
        }
        if (c.getColumnIndex("_id") != -1) {
            target.set_id(c.getInt(c.getColumnIndex("_id")));
        }
        if (c.getColumnIndex("uuid") != -1) {
            target.setUuid(c.getString(c.getColumnIndex("uuid")));
        }

    }

    /**
     * Every field, tags included, is overwritten, and a key missing from the map sets its field to
     * null. The values must already have the types from getFields, so a Date is needed under
     * "dateCreated" and an Integer under "_id"; the Long millis and Long id produced by
     * getFieldValues would fail these casts with ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> values, Asset source) {
        source.setClient((Client) values.get("client"));
        source.setName((String) values.get("name"));
        source.setDescription((String) values.get("description"));
        source.setTags((List) values.get("tags"));
        source.setDateCreated((Date) values.get("dateCreated"));
        source.setDateUpdated((Date) values.get("dateUpdated"));
        source.setCreatedByUserId((String) values.get("createdByUserId"));
        source.setUpdatedByUserId((String) values.get("updatedByUserId"));
        source.setVersion((Long) values.get("version"));
        source.setMrpPrimaryKey((Long) values.get("mrpPrimaryKey"));
        source.setDataOriginationType((DataOriginationTypeEnum) values.get("dataOriginationType"));
        source.set_id((Integer) values.get("_id"));
        source.setUuid((String) values.get("uuid"));
    }

    /**
     * Each name is compared case-insensitively, so "UUID" and "uuid" both reach setUuid; an
     * unknown name changes nothing, and a value of the wrong type throws ClassCastException at the
     * cast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setFieldValue(String fieldName, Object value, Asset instance) {
        if ("client".equalsIgnoreCase(fieldName)) {
            instance.setClient((Client) value);
        }
        if ("name".equalsIgnoreCase(fieldName)) {
            instance.setName((String) value);
        }
        if ("description".equalsIgnoreCase(fieldName)) {
            instance.setDescription((String) value);
        }
        if ("tags".equalsIgnoreCase(fieldName)) {
            instance.setTags((List) value);
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            instance.setDateCreated((Date) value);
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            instance.setDateUpdated((Date) value);
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            instance.setCreatedByUserId((String) value);
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            instance.setUpdatedByUserId((String) value);
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            instance.setVersion((Long) value);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            instance.setMrpPrimaryKey((Long) value);
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            instance.setDataOriginationType((DataOriginationTypeEnum) value);
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            instance.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            instance.setUuid((String) value);
        }

    }

    /**
     * Returns the value of the first field whose name matches case-insensitively, without
     * conversion, so dates come back as Date and _id as Integer.
     */
    @Override
    public Object getFieldValue(String fieldName, Asset instance) {
        if ("client".equalsIgnoreCase(fieldName)) {
            return instance.getClient();
        }
        if ("name".equalsIgnoreCase(fieldName)) {
            return instance.getName();
        }
        if ("description".equalsIgnoreCase(fieldName)) {
            return instance.getDescription();
        }
        if ("tags".equalsIgnoreCase(fieldName)) {
            return instance.getTags();
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            return instance.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            return instance.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            return instance.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            return instance.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            return instance.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            return instance.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            return instance.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            return instance.get_id();
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            return instance.getUuid();
        }

        // An unknown field name gives null, the same result as a known field whose value is null,
        // so callers cannot tell the two apart from the return value.
        return null;
    }

    /**
     * A LinkedHashMap keeps insertion order, so callers iterating the result always see the keys
     * in the same fixed order as getFields.
     */
    @Override
    public Map<String, Object> getFieldValues(Asset instance) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("client", instance.getClient());
        map.put("name", instance.getName());
        map.put("description", instance.getDescription());
        map.put("tags", instance.getTags());
        // A date of 1000 ms after the epoch is stored as the Long 1000, and a null date stays null
        // instead of throwing.
        map.put("dateCreated", (instance.getDateCreated() == null) ? null : instance.getDateCreated().getTime());
        map.put("dateUpdated", (instance.getDateUpdated() == null) ? null : instance.getDateUpdated().getTime());
        map.put("createdByUserId", instance.getCreatedByUserId());
        map.put("updatedByUserId", instance.getUpdatedByUserId());
        map.put("version", instance.getVersion());
        map.put("mrpPrimaryKey", instance.getMrpPrimaryKey());
        // The enum is stored by name(), which is the exact form the cursor populate turns back
        // into a constant with valueOf.
        map.put("dataOriginationType",
                (instance.getDataOriginationType() == null) ? null : instance.getDataOriginationType().name());
        // The Integer id is widened to a long, e.g. 42 becomes 42L, and a null id stays null.
        map.put("_id", ((instance.get_id()) != null) ? instance.get_id().longValue() : null);
        map.put("uuid", instance.getUuid());
        return map;
    }

    /**
     * The declared Java types of the Asset fields, keyed by the same names as getFieldValues;
     * these are the in-memory types, so _id is Integer and the dates are Date even though
     * getFieldValues writes Long values for them.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> map = new LinkedHashMap<String, Class>();
        map.put("client", Client.class);
        map.put("name", String.class);
        map.put("description", String.class);
        map.put("tags", List.class);
        map.put("dateCreated", Date.class);
        map.put("dateUpdated", Date.class);
        map.put("createdByUserId", String.class);
        map.put("updatedByUserId", String.class);
        map.put("version", Long.class);
        map.put("mrpPrimaryKey", Long.class);
        map.put("dataOriginationType", DataOriginationTypeEnum.class);
        map.put("_id", Integer.class);
        map.put("uuid", String.class);
        return map;
    }

    /**
     * Class<Asset> cannot be cast straight to Class<T>, so the cast goes through the raw Class
     * type; the caller's choice of T is unchecked and must be Asset or a supertype of it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) Asset.class;
    }
}
