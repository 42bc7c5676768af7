/*
 * Maps ProductBrand objects to and from storage rows and untyped maps, using its twelve fields.
 * Reads go through the two populate methods, which fill an existing instance from a database
 * Cursor or from a map of typed values. Writes use getFieldValues, which turns dates into epoch
 * milliseconds, the enum into its constant name and _id into a Long. setFieldValue and
 * getFieldValue give access to one field by name, matched case-insensitively, and getFields and
 * getType describe the columns and the entity class.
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
 * Holds no state, so one instance can serve any number of ProductBrand objects; every method acts
 * only on the object passed in.
 */
public class QProductBrand implements QClass<ProductBrand> {

    /**
     * Each column is read only if the cursor's projection includes it, so a partial query leaves
     * the other fields of the object as they were. Client and productManufacturer come back as
     * instances built by createEntityInstance from the stored string, and a SQL NULL clears the
     * reference.
     */
    @Override
    public void populate(Cursor cursor, ProductBrand object, ObjectMapper mapper) throws Exception {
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
        if (cursor.getColumnIndex("productManufacturer") != -1 && Entity.class.isAssignableFrom(ProductManufacturer.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("productManufacturer"))) {
                object.setProductManufacturer(ProductManufacturer.createEntityInstance(ProductManufacturer.class, cursor.getString(cursor.getColumnIndex("productManufacturer"))));
            } else {
                object.setProductManufacturer(null);
            }
        }
        // Dates are stored as epoch milliseconds, for example 1000 becomes one second after the
        // epoch, and a NULL column leaves the current date untouched rather than clearing it.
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
        // Unlike the dates, version and mrpPrimaryKey are read with getLong and no NULL check.
        if (cursor.getColumnIndex("version") != -1) {
            object.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
            object.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        // The column holds the enum constant's name, as getFieldValues writes it, and valueOf
        // throws IllegalArgumentException if the stored text matches no constant.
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
     * Every field is assigned, so a key missing from the map sets that field to null. Values must
     * already be typed (Date, DataOriginationTypeEnum, Integer), not the milliseconds, name and
     * Long forms getFieldValues produces, or the casts throw ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> map, ProductBrand object) {
        object.setClient((Client) map.get("client"));
        object.setName((String) map.get("name"));
        object.setProductManufacturer((ProductManufacturer) map.get("productManufacturer"));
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
     * Field names match case-insensitively, so "NAME" sets name, and an unknown name changes
     * nothing and raises no error. A value of the wrong type throws ClassCastException, and null
     * clears the field.
     */
    @Override
    public void setFieldValue(String field, Object value, ProductBrand object) {
        if ("client".equalsIgnoreCase(field)) {
            object.setClient((Client) value);
        }
        if ("name".equalsIgnoreCase(field)) {
            object.setName((String) value);
        }
        if ("productManufacturer".equalsIgnoreCase(field)) {
            object.setProductManufacturer((ProductManufacturer) value);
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
     * Returns the field's own type, for example a Date or an enum constant, not the converted form
     * from getFieldValues. It also returns null for an unknown field name, which cannot be told
     * apart from a field whose value is null.
     */
    @Override
    public Object getFieldValue(String field, ProductBrand object) {
        if ("client".equalsIgnoreCase(field)) {
            return object.getClient();
        }
        if ("name".equalsIgnoreCase(field)) {
            return object.getName();
        }
        if ("productManufacturer".equalsIgnoreCase(field)) {
            return object.getProductManufacturer();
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
     * The LinkedHashMap keeps the keys in the same order as getFields.
     */
    @Override
    public Map<String, Object> getFieldValues(ProductBrand object) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("client", object.getClient());
        map.put("name", object.getName());
        map.put("productManufacturer", object.getProductManufacturer());
        // A Date becomes its millisecond count and a null Date stays null, matching the
        // epoch-millisecond form populate(Cursor) reads back.
        map.put("dateCreated", object.getDateCreated() == null ? null : object.getDateCreated().getTime());
        map.put("dateUpdated", object.getDateUpdated() == null ? null : object.getDateUpdated().getTime());
        map.put("createdByUserId", object.getCreatedByUserId());
        map.put("updatedByUserId", object.getUpdatedByUserId());
        map.put("version", object.getVersion());
        map.put("mrpPrimaryKey", object.getMrpPrimaryKey());
        // Stored as the constant's name so that valueOf in populate(Cursor) can restore it.
        map.put("dataOriginationType", object.getDataOriginationType() == null ? null : object.getDataOriginationType().name());
        // Widens the Integer id to a Long, for example 42 becomes 42L, while null stays null.
        map.put("_id", object.get_id() != null ? object.get_id().longValue() : null);
        map.put("uuid", object.getUuid());
        return map;
    }

    /**
     * Lists each field name with its Java type in a fixed order. _id is declared as Integer even
     * though getFieldValues emits it as a Long.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> map = new LinkedHashMap<>();
        map.put("client", Client.class);
        map.put("name", String.class);
        map.put("productManufacturer", ProductManufacturer.class);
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
     * The double cast through the raw Class lets the ProductBrand class be returned as whatever
     * Entity subtype the caller infers for T, without a compile-time check.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) ProductBrand.class;
    }
}
