/*
 * Maps TrackedLocation entities to and from three forms: an Android Cursor row, a map keyed by
 * field name, and single named fields. populate(Cursor) reads only the columns the row actually
 * has, so a partial projection leaves the other fields untouched. getFields declares the Java type
 * of each of the seventeen fields in a fixed order, and getFieldValues uses the same order.
 * getFieldValues converts some values for storage (dates to epoch milliseconds, status and _id to
 * Long, the enum to its name), and populate(Cursor) reverses those conversions when reading. The
 * class holds no state, so one instance can serve any number of entities.
 */
package com.sysatec.tangio.location.tracking;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QTrackedLocation implements QClass<TrackedLocation>
{
    /**
     * Copies each column present in the cursor's current row into the entity. getColumnIndex
     * returns -1 for a column the query did not select, and such fields keep whatever value the
     * entity already had. The cursor must already be positioned on a row, and the objectMapper
     * parameter is not read here.
     */
    public void populate(Cursor cursor, TrackedLocation entity, ObjectMapper objectMapper) throws Exception
    {

        // Plain numeric and string columns like this one are read without an isNull check, unlike
        // user, the two dates and dataOriginationType.
        if(cursor.getColumnIndex("latitude") != -1) entity.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        if(cursor.getColumnIndex("longitude") != -1) entity.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        if(cursor.getColumnIndex("accuracy") != -1) entity.setAccuracy(cursor.getDouble(cursor.getColumnIndex("accuracy")));
        if(cursor.getColumnIndex("status") != -1) entity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        // The user column is only read when User is an Entity subtype. A stored NULL clears the
        // user; otherwise the stored string is handed to createEntityInstance to build a User.
        if(cursor.getColumnIndex("user") != -1 &&
                Entity.class.isAssignableFrom(User.class)) {
            if(!cursor.isNull(cursor.getColumnIndex("user"))) {
                entity.setUser(User.createEntityInstance(User.class,
                        cursor.getString(cursor.getColumnIndex("user"))));
            } else {entity.setUser(null);} }
        if(cursor.getColumnIndex("speed") != -1) entity.setSpeed(cursor.getDouble(cursor.getColumnIndex("speed")));
        if(cursor.getColumnIndex("bearing") != -1) entity.setBearing(cursor.getDouble(cursor.getColumnIndex("bearing")));
        if(cursor.getColumnIndex("altitude") != -1) entity.setAltitude(cursor.getDouble(cursor.getColumnIndex("altitude")));
        // Dates are stored as epoch milliseconds, so a stored 1000 becomes a Date one second after
        // the epoch. A NULL column is skipped, which leaves the existing date in place instead of
        // clearing it.
        if(cursor.getColumnIndex("dateCreated") != -1 &&
                !cursor.isNull(cursor.getColumnIndex("dateCreated")))
        {
            entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }
        if(cursor.getColumnIndex("dateUpdated") != -1 &&
                !cursor.isNull(cursor.getColumnIndex("dateUpdated")))
        {
            entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
        }
        if(cursor.getColumnIndex("createdByUserId") != -1) entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        if(cursor.getColumnIndex("updatedByUserId") != -1) entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        if(cursor.getColumnIndex("version") != -1) entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        if(cursor.getColumnIndex("mrpPrimaryKey") != -1) entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        if(cursor.getColumnIndex("dataOriginationType") != -1) {
            if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                // valueOf needs the exact constant name, as written by getFieldValues. Any other
                // text throws IllegalArgumentException, which escapes through the method's throws
                // clause.
                entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {entity.setDataOriginationType(null);} }
        if(cursor.getColumnIndex("_id") != -1) entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        if(cursor.getColumnIndex("uuid") != -1) entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));

    }

    /**
     * Sets all seventeen fields from the map, so any key absent from the map becomes null. Each
     * value must already have the type getFields lists. A Long where an Integer is expected, which
     * is what getFieldValues produces for status and _id, throws ClassCastException.
     */
    public void populate(Map<String, Object> fields, TrackedLocation entity) {
        entity.setLatitude((java.lang.Double) fields.get("latitude"));
        entity.setLongitude((java.lang.Double) fields.get("longitude"));
        entity.setAccuracy((java.lang.Double) fields.get("accuracy"));
        entity.setStatus((java.lang.Integer) fields.get("status"));
        entity.setUser((com.sysatec.tangio.user.User) fields.get("user"));
        entity.setSpeed((java.lang.Double) fields.get("speed"));
        entity.setBearing((java.lang.Double) fields.get("bearing"));
        entity.setAltitude((java.lang.Double) fields.get("altitude"));
        entity.setDateCreated((java.util.Date) fields.get("dateCreated"));
        entity.setDateUpdated((java.util.Date) fields.get("dateUpdated"));
        entity.setCreatedByUserId((java.lang.String) fields.get("createdByUserId"));
        entity.setUpdatedByUserId((java.lang.String) fields.get("updatedByUserId"));
        entity.setVersion((java.lang.Long) fields.get("version"));
        entity.setMrpPrimaryKey((java.lang.Long) fields.get("mrpPrimaryKey"));
        entity.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum) fields.get("dataOriginationType"));
        entity.set_id((java.lang.Integer) fields.get("_id"));
        entity.setUuid((java.lang.String) fields.get("uuid"));

    }

    /**
     * Field names match case-insensitively, so LATITUDE sets latitude. A name that matches none of
     * the checks leaves the entity unchanged, and a value of the wrong type throws
     * ClassCastException.
     */
    public void setFieldValue(String fieldName, Object value, TrackedLocation entity) {

        if("latitude".equalsIgnoreCase(fieldName)) entity.setLatitude((java.lang.Double) value);
        if("longitude".equalsIgnoreCase(fieldName)) entity.setLongitude((java.lang.Double) value);
        if("accuracy".equalsIgnoreCase(fieldName)) entity.setAccuracy((java.lang.Double) value);
        if("status".equalsIgnoreCase(fieldName)) entity.setStatus((java.lang.Integer) value);
        if("user".equalsIgnoreCase(fieldName)) entity.setUser((com.sysatec.tangio.user.User) value);
        if("speed".equalsIgnoreCase(fieldName)) entity.setSpeed((java.lang.Double) value);
        if("bearing".equalsIgnoreCase(fieldName)) entity.setBearing((java.lang.Double) value);
        if("altitude".equalsIgnoreCase(fieldName)) entity.setAltitude((java.lang.Double) value);
        if("dateCreated".equalsIgnoreCase(fieldName)) entity.setDateCreated((java.util.Date) value);
        if("dateUpdated".equalsIgnoreCase(fieldName)) entity.setDateUpdated((java.util.Date) value);
        if("createdByUserId".equalsIgnoreCase(fieldName)) entity.setCreatedByUserId((java.lang.String) value);
        if("updatedByUserId".equalsIgnoreCase(fieldName)) entity.setUpdatedByUserId((java.lang.String) value);
        if("version".equalsIgnoreCase(fieldName)) entity.setVersion((java.lang.Long) value);
        if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) entity.setMrpPrimaryKey((java.lang.Long) value);
        if("dataOriginationType".equalsIgnoreCase(fieldName)) entity.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum) value);
        if("_id".equalsIgnoreCase(fieldName)) entity.set_id((java.lang.Integer) value);
        if("uuid".equalsIgnoreCase(fieldName)) entity.setUuid((java.lang.String) value);

    }

    /**
     * Returns the field's value in its entity type, without the storage conversions of
     * getFieldValues. It returns null for an unknown name as well as for a field that is null.
     */
    public Object getFieldValue(String fieldName, TrackedLocation entity) {

        if("latitude".equalsIgnoreCase(fieldName)) return entity.getLatitude();
        if("longitude".equalsIgnoreCase(fieldName)) return entity.getLongitude();
        if("accuracy".equalsIgnoreCase(fieldName)) return entity.getAccuracy();
        if("status".equalsIgnoreCase(fieldName)) return entity.getStatus();
        if("user".equalsIgnoreCase(fieldName)) return entity.getUser();
        if("speed".equalsIgnoreCase(fieldName)) return entity.getSpeed();
        if("bearing".equalsIgnoreCase(fieldName)) return entity.getBearing();
        if("altitude".equalsIgnoreCase(fieldName)) return entity.getAltitude();
        if("dateCreated".equalsIgnoreCase(fieldName)) return entity.getDateCreated();
        if("dateUpdated".equalsIgnoreCase(fieldName)) return entity.getDateUpdated();
        if("createdByUserId".equalsIgnoreCase(fieldName)) return entity.getCreatedByUserId();
        if("updatedByUserId".equalsIgnoreCase(fieldName)) return entity.getUpdatedByUserId();
        if("version".equalsIgnoreCase(fieldName)) return entity.getVersion();
        if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) return entity.getMrpPrimaryKey();
        if("dataOriginationType".equalsIgnoreCase(fieldName)) return entity.getDataOriginationType();
        if("_id".equalsIgnoreCase(fieldName)) return entity.get_id();
        if("uuid".equalsIgnoreCase(fieldName)) return entity.getUuid();
        return null;
    }

    /**
     * Builds a row-ready map in the same key order as getFields; the LinkedHashMap keeps that
     * order for callers that iterate it.
     */
    public Map<String, Object> getFieldValues(TrackedLocation entity) {

        Map<String, Object> map = new LinkedHashMap<>();

        map.put("latitude", entity.getLatitude());
        map.put("longitude", entity.getLongitude());
        map.put("accuracy", entity.getAccuracy());
        // status and _id are widened to Long, so a status of 2 is stored as 2L; a null stays null.
        map.put("status", entity.getStatus() == null ? null : entity.getStatus().longValue());
        map.put("user", entity.getUser());
        map.put("speed", entity.getSpeed());
        map.put("bearing", entity.getBearing());
        map.put("altitude", entity.getAltitude());
        // Dates go out as epoch milliseconds, the form populate(Cursor) reads back with getLong.
        map.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
        map.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
        map.put("createdByUserId", entity.getCreatedByUserId());
        map.put("updatedByUserId", entity.getUpdatedByUserId());
        map.put("version", entity.getVersion());
        map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        // The enum is stored by name so populate(Cursor) can restore it with valueOf.
        map.put("dataOriginationType",
                entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
        map.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
        map.put("uuid", entity.getUuid());

        return map;
    }

    /**
     * These are the entity types, not the converted storage types that getFieldValues emits; for
     * example, status is Integer here but Long in that map.
     */
    public Map<String, Class> getFields() {

        Map<String, Class> map = new LinkedHashMap<>();

        map.put("latitude", java.lang.Double.class);
        map.put("longitude", java.lang.Double.class);
        map.put("accuracy", java.lang.Double.class);
        map.put("status", java.lang.Integer.class);
        map.put("user", com.sysatec.tangio.user.User.class);
        map.put("speed", java.lang.Double.class);
        map.put("bearing", java.lang.Double.class);
        map.put("altitude", java.lang.Double.class);
        map.put("dateCreated", java.util.Date.class);
        map.put("dateUpdated", java.util.Date.class);
        map.put("createdByUserId", java.lang.String.class);
        map.put("updatedByUserId", java.lang.String.class);
        map.put("version", java.lang.Long.class);
        map.put("mrpPrimaryKey", java.lang.Long.class);
        map.put("dataOriginationType", com.sysatec.tangio.common.DataOriginationTypeEnum.class);
        map.put("_id", java.lang.Integer.class);
        map.put("uuid", java.lang.String.class);

        return map;
    }

    /**
     * The cast is unchecked, so a caller that binds T to anything other than TrackedLocation gets
     * a mismatched Class at run time.
     */
    public <T extends Entity> Class<T> getType() {
        return (Class<T>)TrackedLocation.class;
    }
}
