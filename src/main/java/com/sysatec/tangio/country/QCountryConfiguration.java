/*
 * Maps the CountryConfiguration entity's twelve properties to and from names, plain value maps and
 * Android database cursor rows, for code written against QClass. getFields lists each property
 * name with its Java type, in the same order that getFieldValues emits its keys. getFieldValue and
 * setFieldValue dispatch on a case-insensitive name match. getFieldValues flattens dates to epoch
 * milliseconds, the enum to its name and _id to Long, and populate(Cursor) reverses those
 * conversions when it reads columns. populate(Map), by contrast, expects values already in their
 * entity types.
 */
package com.sysatec.tangio.country;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QCountryConfiguration implements QClass<CountryConfiguration> {

    /**
     * The cast is unchecked, so the returned Class is CountryConfiguration whatever T the caller
     * binds; a mismatched T shows up only as a ClassCastException where the result is used.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) CountryConfiguration.class;
    }

    @Override
    public Map<String, Class> getFields() {
        // A LinkedHashMap keeps insertion order, so callers that iterate the result see the fields
        // in the order listed below, which matches the key order of getFieldValues.
        Map<String, Class> fields = new LinkedHashMap<>();

        fields.put("country", String.class);
        fields.put("description", String.class);
        fields.put("currencyCode", String.class);
        fields.put("dateCreated", java.util.Date.class);
        fields.put("dateUpdated", java.util.Date.class);
        fields.put("createdByUserId", String.class);
        fields.put("updatedByUserId", String.class);
        fields.put("version", Long.class);
        fields.put("mrpPrimaryKey", Long.class);
        fields.put("dataOriginationType", DataOriginationTypeEnum.class);
        fields.put("_id", Integer.class);
        fields.put("uuid", String.class);
        return fields;
    }

    @Override
    public void setFieldValue(String fieldName, Object fieldValue, CountryConfiguration object) {
        // Each name is compared case-insensitively, so "CURRENCYCODE" sets currencyCode. An
        // unknown name changes nothing, and a value of the wrong type throws ClassCastException at
        // its cast. All twelve checks run even after a match, because none of them returns early.
        if ("country".equalsIgnoreCase(fieldName)) object.setCountry((String) fieldValue);
        if ("description".equalsIgnoreCase(fieldName)) object.setDescription((String) fieldValue);
        if ("currencyCode".equalsIgnoreCase(fieldName)) object.setCurrencyCode((String) fieldValue);
        if ("dateCreated".equalsIgnoreCase(fieldName)) object.setDateCreated((java.util.Date) fieldValue);
        if ("dateUpdated".equalsIgnoreCase(fieldName)) object.setDateUpdated((java.util.Date) fieldValue);
        if ("createdByUserId".equalsIgnoreCase(fieldName)) object.setCreatedByUserId((String) fieldValue);
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) object.setUpdatedByUserId((String) fieldValue);
        if ("version".equalsIgnoreCase(fieldName)) object.setVersion((Long) fieldValue);
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) object.setMrpPrimaryKey((Long) fieldValue);
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) object.setDataOriginationType((DataOriginationTypeEnum) fieldValue);
        if ("_id".equalsIgnoreCase(fieldName)) object.set_id((Integer) fieldValue);
        if ("uuid".equalsIgnoreCase(fieldName)) object.setUuid((String) fieldValue);
    }

    @Override
    public Object getFieldValue(String fieldName, CountryConfiguration object) {
        // Returns on the first case-insensitive match. An unknown name yields null, the same as a
        // known property whose value is null, so a null result does not tell the two apart. Unlike
        // getFieldValues, values come back in their entity types, for example a Date rather than
        // milliseconds.
        if ("country".equalsIgnoreCase(fieldName)) return object.getCountry();
        if ("description".equalsIgnoreCase(fieldName)) return object.getDescription();
        if ("currencyCode".equalsIgnoreCase(fieldName)) return object.getCurrencyCode();
        if ("dateCreated".equalsIgnoreCase(fieldName)) return object.getDateCreated();
        if ("dateUpdated".equalsIgnoreCase(fieldName)) return object.getDateUpdated();
        if ("createdByUserId".equalsIgnoreCase(fieldName)) return object.getCreatedByUserId();
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) return object.getUpdatedByUserId();
        if ("version".equalsIgnoreCase(fieldName)) return object.getVersion();
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) return object.getMrpPrimaryKey();
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) return object.getDataOriginationType();
        if ("_id".equalsIgnoreCase(fieldName)) return object.get_id();
        if ("uuid".equalsIgnoreCase(fieldName)) return object.getUuid();
        return null;
    }

    @Override
    public Map<String, Object> getFieldValues(CountryConfiguration object) {
        // Builds a storage-ready row keyed by the exact field names, in getFields order.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("country", object.getCountry());
        result.put("description", object.getDescription());
        result.put("currencyCode", object.getCurrencyCode());
        // Dates are stored as epoch milliseconds, so a Date 1000 ms after the epoch becomes 1000L;
        // a null date stays null instead of throwing.
        result.put("dateCreated", object.getDateCreated() == null?null:object.getDateCreated().getTime());
        result.put("dateUpdated", object.getDateUpdated() == null?null:object.getDateUpdated().getTime());
        result.put("createdByUserId", object.getCreatedByUserId());
        result.put("updatedByUserId", object.getUpdatedByUserId());
        result.put("version", object.getVersion());
        result.put("mrpPrimaryKey", object.getMrpPrimaryKey());
        // The enum is stored by its constant name, which populate(Cursor) turns back with valueOf,
        // so renaming a constant breaks reading rows already written.
        result.put("dataOriginationType", object.getDataOriginationType() == null?null:object.getDataOriginationType().name());
        // _id is widened from Integer to Long, and null stays null.
        result.put("_id", object.get_id() != null? Long.valueOf(object.get_id()):null);
        result.put("uuid", object.getUuid());
        return result;
    }

    @Override
    public void populate(Cursor cursor, CountryConfiguration object, ObjectMapper objectMapper) throws Exception {
        // Each column is read only if it is present in the cursor, because getColumnIndex returns
        // -1 otherwise; a projection with fewer columns leaves the other properties untouched. The
        // cursor must already be positioned on a row.
        if (cursor.getColumnIndex("country") != -1) object.setCountry(cursor.getString(cursor.getColumnIndex("country")));
        if (cursor.getColumnIndex("description") != -1) object.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        if (cursor.getColumnIndex("currencyCode") != -1) object.setCurrencyCode(cursor.getString(cursor.getColumnIndex("currencyCode")));
        // A null date cell is skipped and the object's current date is left as it is; a present
        // cell is rebuilt from epoch milliseconds.
        if (cursor.getColumnIndex("dateCreated") != -1) { if (!cursor.isNull(cursor.getColumnIndex("dateCreated"))) object.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated")))); }
        if (cursor.getColumnIndex("dateUpdated") != -1) { if (!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) object.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated")))); }
        if (cursor.getColumnIndex("createdByUserId") != -1) object.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        if (cursor.getColumnIndex("updatedByUserId") != -1) object.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        // version and mrpPrimaryKey are read with getLong and have no null check, unlike the dates
        // and the enum.
        if (cursor.getColumnIndex("version") != -1) object.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) object.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        // Unlike the dates, a null cell explicitly clears the enum. A stored name that matches no
        // constant makes valueOf throw IllegalArgumentException, which leaves through the method's
        // throws clause.
        if (cursor.getColumnIndex("dataOriginationType") != -1){ if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) object.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType")))); else object.setDataOriginationType(null);   }
        if (cursor.getColumnIndex("_id") != -1) object.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        if (cursor.getColumnIndex("uuid") != -1) object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
    }

    @Override
    public void populate(Map<String, Object> row, CountryConfiguration object) {
        // Every property is overwritten, and a missing key yields null from get and clears that
        // property. Values must already be Date, Long, Integer or the enum constant, so a map
        // shaped like getFieldValues output must be converted back before it is passed here.
        object.setCountry((String) row.get("country"));
        object.setDescription((String) row.get("description"));
        object.setCurrencyCode((String) row.get("currencyCode"));
        object.setDateCreated((java.util.Date) row.get("dateCreated"));
        object.setDateUpdated((java.util.Date) row.get("dateUpdated"));
        object.setCreatedByUserId((String) row.get("createdByUserId"));
        object.setUpdatedByUserId((String) row.get("updatedByUserId"));
        object.setVersion((Long) row.get("version"));
        object.setMrpPrimaryKey((Long) row.get("mrpPrimaryKey"));
        object.setDataOriginationType((DataOriginationTypeEnum) row.get("dataOriginationType"));
        object.set_id((Integer) row.get("_id"));
        object.setUuid((String) row.get("uuid"));
    }
}
