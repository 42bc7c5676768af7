/*
 * Converts OutletCallFrequency entities to and from their storage form without reflection. One
 * populate fills an entity from the current row of an Android Cursor, and the other fills it from
 * a field-name map; setFieldValue and getFieldValue write or read one field by case-insensitive
 * name. getFieldValues encodes the entity into an ordered map: Integer fields become Long, enums
 * become their names and dates become epoch milliseconds. getFields lists each field's declared
 * type in the same key order, and the cursor populate turns enum names and millisecond values back
 * with valueOf and new Date. No state is kept between calls, since every method works only on the
 * entity passed in.
 */
package com.sysatec.tangio.outlet.visit;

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

/**
 * Holds no fields, so one instance can serve any number of entities, each passed in as an
 * argument.
 */
public class QOutletCallFrequency implements QClass<OutletCallFrequency> {
    /**
     * Reads only the columns the cursor actually has: getColumnIndex returns -1 for an absent
     * column, so a projection that leaves out a column leaves that field as it was. The cursor
     * must already be positioned on a row. weekDays is never read here, so it keeps whatever the
     * entity already held.
     */
    @Override
    public void populate(Cursor cur, OutletCallFrequency outletCallFrequency, ObjectMapper objectMapper) throws Exception {

        // The client column holds a string from which Client.createEntityInstance builds the
        // referenced Client. The Entity subtype test decides whether this column is handled at
        // all. A SQL NULL clears the reference instead of keeping the old one.
        if (cur.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
            if (!cur.isNull(cur.getColumnIndex("client"))) {
                Client client = Client.createEntityInstance(Client.class, cur.getString(cur.getColumnIndex("client")));
                outletCallFrequency.setClient(client);
            } else
                outletCallFrequency.setClient(null);
        }
        if (cur.getColumnIndex("name") != -1) {
            String name = cur.getString(cur.getColumnIndex("name"));
            outletCallFrequency.setName(name);
        }
        if (cur.getColumnIndex("frequency") != -1) {
            Integer frequency = cur.getInt(cur.getColumnIndex("frequency"));
            outletCallFrequency.setFrequency(frequency);
        }
        if (cur.getColumnIndex("monthDay") != -1) {
            Integer monthDay = cur.getInt(cur.getColumnIndex("monthDay"));
            outletCallFrequency.setMonthDay(monthDay);
        }
        if (cur.getColumnIndex("callFrequencyType") != -1) {
            // The stored text must match an OutletCallFrequencyEnum constant name exactly, which
            // is the form getFieldValues writes with name(). Otherwise valueOf throws
            // IllegalArgumentException, and the fields set above this point stay written.
            if(!cur.isNull(cur.getColumnIndex("callFrequencyType")))
                outletCallFrequency.setCallFrequencyType(OutletCallFrequencyEnum.valueOf(cur.getString(cur.getColumnIndex("callFrequencyType"))));
            else
                outletCallFrequency.setCallFrequencyType(null);
        }
        // Dates are stored as epoch milliseconds, matching getTime() in getFieldValues; for
        // example 86400000 becomes a Date one day after the epoch. Unlike client, a NULL here
        // leaves the existing date untouched rather than clearing it.
        if(cur.getColumnIndex("dateCreated") != -1 && !cur.isNull(cur.getColumnIndex("dateCreated"))){
            Date dateCreated = new Date(cur.getLong(cur.getColumnIndex("dateCreated")));
            outletCallFrequency.setDateCreated(dateCreated);
        }
        if(cur.getColumnIndex("dateUpdated") != -1 && !cur.isNull(cur.getColumnIndex("dateUpdated"))){
            Date dateUpdated = new Date(cur.getLong(cur.getColumnIndex("dateUpdated")));
            outletCallFrequency.setDateUpdated(dateUpdated);
        }
        if (cur.getColumnIndex("createdByUserId") != -1) {
            outletCallFrequency.setCreatedByUserId(cur.getString(cur.getColumnIndex("createdByUserId")));
        }
        if (cur.getColumnIndex("updatedByUserId") != -1) {
            outletCallFrequency.setUpdatedByUserId(cur.getString(cur.getColumnIndex("updatedByUserId")));
        }
        if (cur.getColumnIndex("version") != -1) {
            outletCallFrequency.setVersion(cur.getLong(cur.getColumnIndex("version")));
        }
        if (cur.getColumnIndex("mrpPrimaryKey") != -1) {
            outletCallFrequency.setMrpPrimaryKey(cur.getLong(cur.getColumnIndex("mrpPrimaryKey")));
        }
        // Follows the same rule as callFrequencyType: the name must match a
        // DataOriginationTypeEnum constant, and NULL clears the field.
        if (cur.getColumnIndex("dataOriginationType") != -1) {
            if(!cur.isNull(cur.getColumnIndex("dataOriginationType")))
                outletCallFrequency.setDataOriginationType(DataOriginationTypeEnum.valueOf(cur.getString(cur.getColumnIndex("dataOriginationType"))));
            else
                outletCallFrequency.setDataOriginationType(null);
        }
        if (cur.getColumnIndex("_id") != -1) {
            Integer _id = cur.getInt(cur.getColumnIndex("_id"));
            outletCallFrequency.set_id(_id);
        }
        if (cur.getColumnIndex("uuid") != -1) {
            String _uuid = cur.getString(cur.getColumnIndex("uuid"));
            outletCallFrequency.setUuid(_uuid);
        }
    }
    /**
     * Assigns every field, including weekDays, so a key missing from the map sets that field to
     * null. Values must already have the types getFields lists, not the encoded forms from
     * getFieldValues; for example, a Long under frequency fails the Integer cast with
     * ClassCastException.
     */
    @Override
    public void populate( Map<String, Object> fieldValueMap, OutletCallFrequency outletCallFrequency ) {
        outletCallFrequency.setClient( (Client) fieldValueMap.get("client") );
        outletCallFrequency.setName( (String) fieldValueMap.get("name") );
        outletCallFrequency.setFrequency( (Integer) fieldValueMap.get("frequency") );
        outletCallFrequency.setMonthDay( (Integer) fieldValueMap.get("monthDay") );
        outletCallFrequency.setCallFrequencyType( (OutletCallFrequencyEnum) fieldValueMap.get("callFrequencyType") );
        // The cast is unchecked because of erasure, so an element of the wrong type only shows up
        // when the list is used.
        outletCallFrequency.setWeekDays( (List<OutletCallFrequencyWeekDay>) fieldValueMap.get("weekDays") );
        outletCallFrequency.setDateCreated( (Date) fieldValueMap.get("dateCreated") );
        outletCallFrequency.setDateUpdated( (Date) fieldValueMap.get("dateUpdated") );
        outletCallFrequency.setCreatedByUserId( (String) fieldValueMap.get("createdByUserId") );
        outletCallFrequency.setUpdatedByUserId( (String) fieldValueMap.get("updatedByUserId") );
        outletCallFrequency.setVersion( (Long) fieldValueMap.get("version") );
        outletCallFrequency.setMrpPrimaryKey( (Long) fieldValueMap.get("mrpPrimaryKey") );
        outletCallFrequency.setDataOriginationType( (DataOriginationTypeEnum) fieldValueMap.get("dataOriginationType") );
        outletCallFrequency.set_id( (Integer) fieldValueMap.get("_id") );
        outletCallFrequency.setUuid( (String) fieldValueMap.get("uuid") );
    }
    /**
     * Each name is tested separately and without regard to case, so "MONTHDAY" sets monthDay. An
     * unknown name changes nothing, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, OutletCallFrequency outletCallFrequency) {
        if ( "client".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setClient( (Client) fieldValue );
        }
        if ( "name".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setName( (String) fieldValue );
        }
        if ( "frequency".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setFrequency( (Integer) fieldValue );
        }
        if ( "monthDay".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setMonthDay( (Integer) fieldValue );
        }
        if ( "callFrequencyType".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setCallFrequencyType( (OutletCallFrequencyEnum) fieldValue );
        }
        if ( "weekDays".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setWeekDays( (List<OutletCallFrequencyWeekDay>) fieldValue );
        }
        if ( "dateCreated".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setDateCreated( (Date) fieldValue );
        }
        if ( "dateUpdated".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setDateUpdated( (Date) fieldValue );
        }
        if ( "createdByUserId".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setCreatedByUserId( (String) fieldValue );
        }
        if ( "updatedByUserId".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setUpdatedByUserId( (String) fieldValue );
        }
        if ( "version".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setVersion( (Long) fieldValue );
        }
        if ( "mrpPrimaryKey".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setMrpPrimaryKey( (Long) fieldValue );
        }
        if ( "dataOriginationType".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setDataOriginationType( (DataOriginationTypeEnum) fieldValue );
        }
        if ( "_id".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.set_id( (Integer) fieldValue );
        }
        if ( "uuid".equalsIgnoreCase( fieldName ) ) {
            outletCallFrequency.setUuid( (String) fieldValue );
        }
    }
    /**
     * Returns the field exactly as the entity holds it, without the Long, name or millisecond
     * encoding of getFieldValues. An unknown name returns null, which looks the same as a field
     * that is null.
     */
    @Override
    public Object getFieldValue(String fieldName, OutletCallFrequency outletCallFrequency) {

        if ( "client".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getClient();
        }
        if ( "name".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getName();
        }
        if ( "frequency".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getFrequency();
        }
        if ( "monthDay".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getMonthDay();
        }
        if ( "callFrequencyType".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getCallFrequencyType();
        }
        if ( "weekDays".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getWeekDays();
        }
        if ( "dateCreated".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getDateCreated();
        }
        if ( "dateUpdated".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getDateUpdated();
        }
        if ( "createdByUserId".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getCreatedByUserId();
        }
        if ( "updatedByUserId".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getUpdatedByUserId();
        }
        if ( "version".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getVersion();
        }
        if ( "mrpPrimaryKey".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getMrpPrimaryKey();
        }
        if ( "dataOriginationType".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getDataOriginationType();
        }
        if ( "_id".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.get_id();
        }
        if ( "uuid".equalsIgnoreCase( fieldName ) ) {
            return outletCallFrequency.getUuid();
        }

        return null;
    }
    /**
     * Builds a LinkedHashMap so the keys come out in the same order as getFields. Values are
     * encoded for storage: frequency 3 becomes 3L, a callFrequencyType constant becomes its name
     * string, and dates become getTime() milliseconds, while null stays null. client and weekDays
     * go in as objects, not encoded.
     */
    @Override
    public Map<String,Object> getFieldValues(OutletCallFrequency outletCallFrequency){

        Map<String, Object> fieldsMap = new LinkedHashMap<>();

        fieldsMap.put("client", outletCallFrequency.getClient());
        fieldsMap.put("name", outletCallFrequency.getName());
        fieldsMap.put("frequency", outletCallFrequency.getFrequency() == null ? null : Long.valueOf(outletCallFrequency.getFrequency()));
        fieldsMap.put("monthDay", outletCallFrequency.getMonthDay() == null ? null : Long.valueOf(outletCallFrequency.getMonthDay()));
        fieldsMap.put("callFrequencyType", outletCallFrequency.getCallFrequencyType() == null ? null : outletCallFrequency.getCallFrequencyType().name());
        fieldsMap.put("weekDays", outletCallFrequency.getWeekDays());
        fieldsMap.put("dateCreated", outletCallFrequency.getDateCreated() == null ? null : Long.valueOf(outletCallFrequency.getDateCreated().getTime()));
        fieldsMap.put("dateUpdated", outletCallFrequency.getDateUpdated() == null ? null : Long.valueOf(outletCallFrequency.getDateUpdated().getTime()));
        fieldsMap.put("createdByUserId", outletCallFrequency.getCreatedByUserId());
        fieldsMap.put("updatedByUserId", outletCallFrequency.getUpdatedByUserId());
        fieldsMap.put("version", outletCallFrequency.getVersion());
        fieldsMap.put("mrpPrimaryKey", outletCallFrequency.getMrpPrimaryKey());
        fieldsMap.put("dataOriginationType", outletCallFrequency.getDataOriginationType() == null ? null : outletCallFrequency.getDataOriginationType().name());

        // _id is widened to Long here, although getFields declares it as Integer.
        fieldsMap.put("_id", outletCallFrequency.get_id() != null ? Long.valueOf( outletCallFrequency.get_id()) : null);
        fieldsMap.put("uuid", outletCallFrequency.getUuid());

        return fieldsMap;

    }
    /**
     * Declares the entity-side type of each field, which is the type populate(Map) and
     * setFieldValue cast to. weekDays is recorded only as the raw List type, so its element type
     * is not listed.
     */
    @Override
    public Map<String,Class> getFields(){

        Map<String, Class> fieldsMap = new LinkedHashMap<>();

        fieldsMap.put("client", Client.class);
        fieldsMap.put("name", String.class);
        fieldsMap.put("frequency", Integer.class);
        fieldsMap.put("monthDay", Integer.class);
        fieldsMap.put("callFrequencyType", OutletCallFrequencyEnum.class);
        fieldsMap.put("weekDays", List.class);
        fieldsMap.put("dateCreated", Date.class);
        fieldsMap.put("dateUpdated", Date.class);
        fieldsMap.put("createdByUserId", String.class);
        fieldsMap.put("updatedByUserId", String.class);
        fieldsMap.put("version", Long.class);
        fieldsMap.put("mrpPrimaryKey", Long.class);
        fieldsMap.put("dataOriginationType", DataOriginationTypeEnum.class);

        fieldsMap.put("_id", Integer.class);
        fieldsMap.put("uuid", String.class);

        return fieldsMap;
    }
    /**
     * The cast is unchecked: the caller chooses T, and nothing here checks that it matches
     * OutletCallFrequency.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) OutletCallFrequency.class;
    }
}
