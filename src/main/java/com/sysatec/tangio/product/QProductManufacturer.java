/*
 * Converts ProductManufacturer entities between Cursor rows, typed maps and per-field access, for
 * eleven fields. It uses the same scheme as the brand mapper but has no manufacturer reference of
 * its own. The populate methods fill a given instance, and getFieldValues produces the storage
 * form, with dates as milliseconds, the enum as its name and _id as a Long. getFields and getType
 * describe the schema and the class it serves.
 */
package com.sysatec.tangio.product;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stateless; each call reads or writes only the ProductManufacturer handed to it.
 */
public class QProductManufacturer implements QClass<ProductManufacturer> {

    /**
     * Columns absent from the cursor are skipped, leaving those fields unchanged. The client
     * column's string is turned into a Client through createEntityInstance, and NULL sets the
     * client to null.
     */
    @Override
    public void populate(Cursor cursor, ProductManufacturer object, ObjectMapper mapper) throws Exception {
        if (cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("client"))) {
                object.setClient(Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
            } else {
                object.setClient(null);
            }
        }
        if (cursor.getColumnIndex("name") != -1) {
            object.setName(cursor.getString(cursor.getColumnIndex("name")));
        }
        // A NULL date column is skipped, so an existing date on the object survives instead of
        // being cleared.
        if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
            object.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }
        if (cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
            object.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
        }
        if (cursor.getColumnIndex("createdByUserId") != -1) {
            object.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        }
        if (cursor.getColumnIndex("updatedByUserId") != -1) {
            object.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        }
        // Read without a NULL check, unlike the date columns above.
        if (cursor.getColumnIndex("version") != -1) {
            object.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
            object.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        // valueOf needs the exact constant name and throws IllegalArgumentException for any other
        // text.
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                object.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                object.setDataOriginationType(null);
            }
        }
        if (cursor.getColumnIndex("_id") != -1) {
            object.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Missing keys overwrite their fields with null. Dates must be Date objects, the type must be
     * an enum constant and _id an Integer, or a ClassCastException is thrown.
     */
    @Override
    public void populate(Map<String, Object> map, ProductManufacturer object) {
        object.setClient((Client) map.get("client"));
        object.setName((String) map.get("name"));
        object.setDateCreated((Date) map.get("dateCreated"));
        object.setDateUpdated((Date) map.get("dateUpdated"));
        object.setCreatedByUserId((String) map.get("createdByUserId"));
        object.setUpdatedByUserId((String) map.get("updatedByUserId"));
        object.setVersion((Long) map.get("version"));
        object.setMrpPrimaryKey((Long) map.get("mrpPrimaryKey"));
        object.setDataOriginationType((DataOriginationTypeEnum) map.get("dataOriginationType"));
        object.set_id((Integer) map.get("_id"));
        object.setUuid((String) map.get("uuid"));
    }

    /**
     * Matching ignores case. A name that matches nothing is silently ignored, and a value of the
     * wrong type throws ClassCastException.
     */
    @Override
    public void setFieldValue(String field, Object value, ProductManufacturer object) {
        if ("client".equalsIgnoreCase(field)) {
            object.setClient((Client) value);
        }
        if ("name".equalsIgnoreCase(field)) {
            object.setName((String) value);
        }
        if ("dateCreated".equalsIgnoreCase(field)) {
            object.setDateCreated((Date) value);
        }
        if ("dateUpdated".equalsIgnoreCase(field)) {
            object.setDateUpdated((Date) value);
        }
        if ("createdByUserId".equalsIgnoreCase(field)) {
            object.setCreatedByUserId((String) value);
        }
        if ("updatedByUserId".equalsIgnoreCase(field)) {
            object.setUpdatedByUserId((String) value);
        }
        if ("version".equalsIgnoreCase(field)) {
            object.setVersion((Long) value);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(field)) {
            object.setMrpPrimaryKey((Long) value);
        }
        if ("dataOriginationType".equalsIgnoreCase(field)) {
            object.setDataOriginationType((DataOriginationTypeEnum) value);
        }
        if ("_id".equalsIgnoreCase(field)) {
            object.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(field)) {
            object.setUuid((String) value);
        }
    }

    /**
     * Returns the raw typed field value, or null when the name is not one of the eleven fields.
     */
    @Override
    public Object getFieldValue(String field, ProductManufacturer object) {
        if ("client".equalsIgnoreCase(field)) {
            return object.getClient();
        }
        if ("name".equalsIgnoreCase(field)) {
            return object.getName();
        }
        if ("dateCreated".equalsIgnoreCase(field)) {
            return object.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(field)) {
            return object.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(field)) {
            return object.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(field)) {
            return object.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(field)) {
            return object.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(field)) {
            return object.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(field)) {
            return object.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(field)) {
            return object.get_id();
        }
        if ("uuid".equalsIgnoreCase(field)) {
            return object.getUuid();
        }

        return null;
    }

    /**
     * Keys follow getFields order. Dates become milliseconds, the enum becomes its name and _id a
     * Long, for example 7 becomes 7L, and each null stays null.
     */
    @Override
    public Map<String, Object> getFieldValues(ProductManufacturer object) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("client", object.getClient());
        map.put("name", object.getName());
        map.put("dateCreated", object.getDateCreated() == null ? null : object.getDateCreated().getTime());
        map.put("dateUpdated", object.getDateUpdated() == null ? null : object.getDateUpdated().getTime());
        map.put("createdByUserId", object.getCreatedByUserId());
        map.put("updatedByUserId", object.getUpdatedByUserId());
        map.put("version", object.getVersion());
        map.put("mrpPrimaryKey", object.getMrpPrimaryKey());
        map.put("dataOriginationType", object.getDataOriginationType() == null ? null : object.getDataOriginationType().name());
        map.put("_id", object.get_id() != null ? object.get_id().longValue() : null);
        map.put("uuid", object.getUuid());
        return map;
    }

    /**
     * _id is declared as Integer here, even though getFieldValues emits a Long for it.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> map = new LinkedHashMap<>();
        map.put("client", Client.class);
        map.put("name", String.class);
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
     * Unchecked cast through the raw Class so the caller's chosen Entity type T is returned
     * without a compiler error.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) ProductManufacturer.class;
    }
}
