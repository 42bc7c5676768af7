/*
 * Converts OutletAddress entities to and from a cursor row, a field-value map and by-name field
 * access, following the same pattern as the outlet converter in this package. Its references,
 * outlet and location, are rebuilt from a stored string, and the three coordinate doubles keep SQL
 * NULL as null. getFieldValues and getFields share one key order.
 */
package com.sysatec.tangio.outlet;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.location.Location;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletAddress implements QClass<OutletAddress> {

    /**
     * Copies the current cursor row into result. A column the cursor lacks leaves that field
     * unchanged, and line1, line2 and uuid take getString's result with no isNull check.
     */
    @Override
    public void populate(Cursor cursor, OutletAddress result, ObjectMapper objectMapper) throws Exception {
        // A non-NULL stored string is rebuilt into an Outlet through createEntityInstance, and a
        // NULL clears the reference. The isAssignableFrom guard would skip the column only if
        // Outlet were not an Entity. location follows the same steps below.
        if (cursor.getColumnIndex("outlet") != -1 && Entity.class.isAssignableFrom(Outlet.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("outlet"))) {
                result.setOutlet(Outlet.createEntityInstance(Outlet.class, cursor.getString(cursor.getColumnIndex("outlet"))));
            } else {
                result.setOutlet(null);
            }
        }
        if (cursor.getColumnIndex("line1") != -1) {
            result.setLine1(cursor.getString(cursor.getColumnIndex("line1")));
        }
        if (cursor.getColumnIndex("line2") != -1) {
            result.setLine2(cursor.getString(cursor.getColumnIndex("line2")));
        }
        if (cursor.getColumnIndex("location") != -1 && Entity.class.isAssignableFrom(Location.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("location"))) {
                result.setLocation(Location.createEntityInstance(Location.class, cursor.getString(cursor.getColumnIndex("location"))));
            } else {
                result.setLocation(null);
            }
        }
        // Coordinates check isNull first because getDouble returns a primitive, and without the
        // check a NULL latitude could not become null. The conditional's type is Double, so a
        // stored 51.5 is boxed to 51.5 and NULL stays null. longitude and accuracy do the same.
        if (cursor.getColumnIndex("latitude") != -1) {
            result.setLatitude(cursor.isNull(cursor.getColumnIndex("latitude")) ? null : cursor.getDouble(cursor.getColumnIndex("latitude")));
        }
        if (cursor.getColumnIndex("longitude") != -1) {
            result.setLongitude(cursor.isNull(cursor.getColumnIndex("longitude")) ? null : cursor.getDouble(cursor.getColumnIndex("longitude")));
        }
        if (cursor.getColumnIndex("accuracy") != -1) {
            result.setAccuracy(cursor.isNull(cursor.getColumnIndex("accuracy")) ? null : cursor.getDouble(cursor.getColumnIndex("accuracy")));
        }
        // getInt returns a primitive that is boxed on assignment, so when the column exists _id is
        // always set to a non-null Integer.
        if (cursor.getColumnIndex("_id") != -1) {
            result.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            result.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Assigns every field from the map, so an absent key nulls the field. Values must already be
     * Outlet, Location, Double, Integer or String; a Float latitude, for instance, throws
     * ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> map, OutletAddress entity) {
        entity.setOutlet((Outlet) map.get("outlet"));
        entity.setLine1((String) map.get("line1"));
        entity.setLine2((String) map.get("line2"));
        entity.setLocation((Location) map.get("location"));
        entity.setLatitude((Double) map.get("latitude"));
        entity.setLongitude((Double) map.get("longitude"));
        entity.setAccuracy((Double) map.get("accuracy"));
        entity.set_id((Integer) map.get("_id"));
        entity.setUuid((String) map.get("uuid"));
    }

    /**
     * Sets the field matching fieldName ignoring case; unknown or null names change nothing.
     */
    @Override
    public void setFieldValue(String fieldName, Object value, OutletAddress entity) {
        if ("outlet".equalsIgnoreCase(fieldName)) {
            entity.setOutlet((Outlet) value);
        }
        if ("line1".equalsIgnoreCase(fieldName)) {
            entity.setLine1((String) value);
        }
        if ("line2".equalsIgnoreCase(fieldName)) {
            entity.setLine2((String) value);
        }
        if ("location".equalsIgnoreCase(fieldName)) {
            entity.setLocation((Location) value);
        }
        if ("latitude".equalsIgnoreCase(fieldName)) {
            entity.setLatitude((Double) value);
        }
        if ("longitude".equalsIgnoreCase(fieldName)) {
            entity.setLongitude((Double) value);
        }
        if ("accuracy".equalsIgnoreCase(fieldName)) {
            entity.setAccuracy((Double) value);
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            entity.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            entity.setUuid((String) value);
        }
    }

    @Override
    public Object getFieldValue(String fieldName, OutletAddress entity) {
        if ("outlet".equalsIgnoreCase(fieldName)) {
            return entity.getOutlet();
        }
        if ("line1".equalsIgnoreCase(fieldName)) {
            return entity.getLine1();
        }
        if ("line2".equalsIgnoreCase(fieldName)) {
            return entity.getLine2();
        }
        if ("location".equalsIgnoreCase(fieldName)) {
            return entity.getLocation();
        }
        if ("latitude".equalsIgnoreCase(fieldName)) {
            return entity.getLatitude();
        }
        if ("longitude".equalsIgnoreCase(fieldName)) {
            return entity.getLongitude();
        }
        if ("accuracy".equalsIgnoreCase(fieldName)) {
            return entity.getAccuracy();
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            return entity.get_id();
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            return entity.getUuid();
        }
        // Unknown names return null, the same as a field that holds null.
        return null;
    }

    /**
     * Returns a new ordered map of all fields. Only _id is converted, widened to a Long so that 7
     * becomes 7L, while the references and coordinates go in as they are.
     */
    @Override
    public Map<String, Object> getFieldValues(OutletAddress entity) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("outlet", entity.getOutlet());
        map.put("line1", entity.getLine1());
        map.put("line2", entity.getLine2());
        map.put("location", entity.getLocation());
        map.put("latitude", entity.getLatitude());
        map.put("longitude", entity.getLongitude());
        map.put("accuracy", entity.getAccuracy());
        map.put("_id", entity.get_id() == null ? null : entity.get_id().longValue());
        map.put("uuid", entity.getUuid());
        return map;
    }

    /**
     * Declares field types in the same key order as getFieldValues, with Integer for _id even
     * though getFieldValues emits a Long.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> map = new LinkedHashMap<>();
        map.put("outlet", Outlet.class);
        map.put("line1", String.class);
        map.put("line2", String.class);
        map.put("location", Location.class);
        map.put("latitude", Double.class);
        map.put("longitude", Double.class);
        map.put("accuracy", Double.class);
        map.put("_id", Integer.class);
        map.put("uuid", String.class);
        return map;
    }

    @Override
    public <T extends Entity> Class<T> getType() {
        // Unchecked double cast through raw Class; nothing verifies at run time that T is
        // OutletAddress.
        return (Class<T>) (Class) OutletAddress.class;
    }
}
