/*
 * Converts OutletCallFrequencyWeekDay entities, each pairing a weekDay number with its parent
 * OutletCallFrequency, to and from storage form in the same way as the call-frequency mapper. The
 * cursor populate fills an entity from the columns present in the current row. populate(Map) and
 * setFieldValue assign values that already have the entity's types, and getFieldValue reads one
 * field by case-insensitive name. getFieldValues encodes weekDay and _id as Long, in the key order
 * that getFields declares.
 */
package com.sysatec.tangio.outlet.visit;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletCallFrequencyWeekDay implements QClass<OutletCallFrequencyWeekDay> {
    /**
     * A column missing from the cursor (getColumnIndex gives -1) leaves its field unchanged, and a
     * weekDay that is present is read with getInt.
     */
    @Override
    public void populate(Cursor cur, OutletCallFrequencyWeekDay outletCallFrequencyWeekDay, ObjectMapper objectMapper) throws Exception {

        if (cur.getColumnIndex("weekDay") != -1) {
            Integer weekDay = cur.getInt(cur.getColumnIndex("weekDay"));
            outletCallFrequencyWeekDay.setWeekDay(weekDay);
        }
        // The parent is rebuilt from the stored string through
        // OutletCallFrequency.createEntityInstance. A SQL NULL clears the link rather than keeping
        // the previous parent.
        if (cur.getColumnIndex("outletCallFrequency") != -1 && Entity.class.isAssignableFrom(OutletCallFrequency.class)) {
            if (!cur.isNull(cur.getColumnIndex("outletCallFrequency"))) {
                OutletCallFrequency outletCallFrequency = OutletCallFrequency.createEntityInstance(OutletCallFrequency.class, cur.getString(cur.getColumnIndex("outletCallFrequency")));
                outletCallFrequencyWeekDay.setOutletCallFrequency(outletCallFrequency);
            } else
                outletCallFrequencyWeekDay.setOutletCallFrequency(null);
        }
        if (cur.getColumnIndex("_id") != -1) {
            Integer _id = cur.getInt(cur.getColumnIndex("_id"));
            outletCallFrequencyWeekDay.set_id(_id);
        }
        if (cur.getColumnIndex("uuid") != -1) {
            String _uuid = cur.getString(cur.getColumnIndex("uuid"));
            outletCallFrequencyWeekDay.setUuid(_uuid);
        }
    }
    /**
     * Sets all four fields, so a missing key yields null. weekDay must be an Integer, not the Long
     * that getFieldValues emits, or the cast throws ClassCastException.
     */
    @Override
    public void populate( Map<String, Object> fieldValueMap, OutletCallFrequencyWeekDay outletCallFrequencyWeekDay ) {
        outletCallFrequencyWeekDay.setWeekDay( (Integer) fieldValueMap.get("weekDay") );
        outletCallFrequencyWeekDay.setOutletCallFrequency( (OutletCallFrequency) fieldValueMap.get("outletCallFrequency") );
        outletCallFrequencyWeekDay.set_id( (Integer) fieldValueMap.get("_id") );
        outletCallFrequencyWeekDay.setUuid( (String) fieldValueMap.get("uuid") );
    }
    /**
     * Matches names without regard to case, and ignores an unknown name.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, OutletCallFrequencyWeekDay outletCallFrequencyWeekDay) {
        if ( "weekDay".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequencyWeekDay.setWeekDay( (Integer) fieldValue );
        }
        if ( "outletCallFrequency".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequencyWeekDay.setOutletCallFrequency( (OutletCallFrequency) fieldValue );
        }
        if ( "_id".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequencyWeekDay.set_id( (Integer) fieldValue );
        }
        if ( "uuid".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequencyWeekDay.setUuid( (String) fieldValue );
        }
    }
    /**
     * An unknown name returns null, the same result as a field that is null.
     */
    @Override
    public Object getFieldValue(String fieldName, OutletCallFrequencyWeekDay outletCallFrequencyWeekDay) {

        if ( "weekDay".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequencyWeekDay.getWeekDay();
        }
        if ( "outletCallFrequency".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequencyWeekDay.getOutletCallFrequency();
        }
        if ( "_id".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequencyWeekDay.get_id();
        }
        if ( "uuid".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequencyWeekDay.getUuid();
        }

        return null;
    }
    /**
     * Encodes for storage: weekDay 2 becomes 2L, and _id is widened the same way. The parent goes
     * in as the object itself, keyed in the order getFields uses.
     */
    @Override
    public Map<String,Object> getFieldValues(OutletCallFrequencyWeekDay outletCallFrequencyWeekDay) {

        Map<String, Object> fieldsMap = new LinkedHashMap<>();

        fieldsMap.put("weekDay", outletCallFrequencyWeekDay.getWeekDay() == null ? null : Long.valueOf(outletCallFrequencyWeekDay.getWeekDay()));
        fieldsMap.put("outletCallFrequency", outletCallFrequencyWeekDay.getOutletCallFrequency());

        fieldsMap.put("_id", outletCallFrequencyWeekDay.get_id() != null ? Long.valueOf( outletCallFrequencyWeekDay.get_id()) : null);
        fieldsMap.put("uuid", outletCallFrequencyWeekDay.getUuid());

        return fieldsMap;
    }

    @Override
    public Map<String,Class> getFields(){

        Map<String, Class> fieldsMap = new LinkedHashMap<>();

        fieldsMap.put("weekDay", Integer.class);
        fieldsMap.put("outletCallFrequency", OutletCallFrequency.class);

        fieldsMap.put("_id", Integer.class);
        fieldsMap.put("uuid", String.class);

        return fieldsMap;
    }

    /**
     * The cast is unchecked, and the caller's T is not checked against OutletCallFrequencyWeekDay.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) OutletCallFrequencyWeekDay.class;
    }
}
