/*
 * Maps ClientAddress objects to and from a Cursor row, a name-to-value Map and single named
 * fields, following the same pattern as the Client mapper. Its client and location fields are
 * embedded entities built from a column string through createEntityInstance. _id is the only field
 * converted for storage, widened to Long in getFieldValues. getFields declares the six fields and
 * their types in the same order that getFieldValues uses.
 */
package com.sysatec.tangio.client;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.location.Location;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QClientAddress implements QClass<ClientAddress> {

    /**
     * Fills entity from the cursor's current row and skips any column the row lacks
     * (getColumnIndex returns -1), so those fields keep their old values.
     */
    @Override
    public void populate(Cursor cursor, ClientAddress entity, ObjectMapper objectMapper) throws Exception {

        if (cursor.getColumnIndex("client") != -1) {
            // The else belongs to the isNull check: a null column clears the client, and a
            // non-null one is built from its string by createEntityInstance. If the type check
            // fails, nothing is set.
            if (Entity.class.isAssignableFrom(Client.class))
                if (!cursor.isNull(cursor.getColumnIndex("client")))
                    entity.setClient(Client.createEntityInstance(Client.class,
                            cursor.getString(cursor.getColumnIndex("client"))));
                else
                    entity.setClient(null);
        }

        if (cursor.getColumnIndex("line1") != -1) {
            // line1 and line2 are copied as they are, with no null or blank check.
            entity.setLine1(cursor.getString(cursor.getColumnIndex("line1")));
        }

        if (cursor.getColumnIndex("line2") != -1) {
            entity.setLine2(cursor.getString(cursor.getColumnIndex("line2")));
        }

        if (cursor.getColumnIndex("location") != -1) {
            // Same handling as client: a null column clears the location, otherwise its string is
            // turned into a Location.
            if (Entity.class.isAssignableFrom(Location.class))
                if (!cursor.isNull(cursor.getColumnIndex("location")))
                    entity.setLocation(Location.createEntityInstance(Location.class,
                            cursor.getString(cursor.getColumnIndex("location"))));
                else
                    entity.setLocation(null);
        }

        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }

    /**
     * Plain casts, so _id must arrive as an Integer, not the Long that getFieldValues emits. A
     * missing key sets its field to null.
     */
    @Override
    public void populate(Map<String, Object> fields, ClientAddress entity) {

        entity.setClient((Client) fields.get("client"));

        entity.setLine1((String) fields.get("line1"));

        entity.setLine2((String) fields.get("line2"));

        entity.setLocation((Location) fields.get("location"));

        entity.set_id((Integer) fields.get("_id"));

        entity.setUuid((String) fields.get("uuid"));

    }

    /**
     * Name matching is case-insensitive and unknown names are ignored. A value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, ClientAddress entity) {

        if ("client".equalsIgnoreCase(fieldName))
            entity.setClient((Client) fieldValue);

        if ("line1".equalsIgnoreCase(fieldName))
            entity.setLine1((String) fieldValue);

        if ("line2".equalsIgnoreCase(fieldName))
            entity.setLine2((String) fieldValue);

        if ("location".equalsIgnoreCase(fieldName))
            entity.setLocation((Location) fieldValue);

        if ("_id".equalsIgnoreCase(fieldName))
            entity.set_id((Integer) fieldValue);

        if ("uuid".equalsIgnoreCase(fieldName))
            entity.setUuid((String) fieldValue);

    }

    /**
     * An unknown name returns null, the same result as a field that is null.
     */
    @Override
    public Object getFieldValue(String fieldName, ClientAddress entity) {

        if ("client".equalsIgnoreCase(fieldName))
            return entity.getClient();

        if ("line1".equalsIgnoreCase(fieldName))
            return entity.getLine1();

        if ("line2".equalsIgnoreCase(fieldName))
            return entity.getLine2();

        if ("location".equalsIgnoreCase(fieldName))
            return entity.getLocation();

        if ("_id".equalsIgnoreCase(fieldName))
            return entity.get_id();

        if ("uuid".equalsIgnoreCase(fieldName))
            return entity.getUuid();

        return null;
    }

    @Override
    public Map<String, Object> getFieldValues(ClientAddress entity) {
        Map<String, Object> fields = new LinkedHashMap<>();

        fields.put("client", entity.getClient());

        fields.put("line1", entity.getLine1());

        fields.put("line2", entity.getLine2());

        fields.put("location", entity.getLocation());

        // Integer 12 becomes 12L, and null stays null.
        fields.put("_id", entity.get_id() == null ? null : entity.get_id().longValue());

        fields.put("uuid", entity.getUuid());

        return fields;
    }

    /**
     * Lists the object types, so _id appears as Integer even though getFieldValues stores it as
     * Long.
     */
    @Override
    public Map<String, Class> getFields() {

        Map<String, Class> fields = new LinkedHashMap<>();

        fields.put("client", Client.class);

        fields.put("line1", String.class);

        fields.put("line2", String.class);

        fields.put("location", Location.class);

        fields.put("_id", Integer.class);

        fields.put("uuid", String.class);

        return fields;
    }

    /**
     * Unchecked double cast, so the compiler cannot confirm that T is ClientAddress.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) ClientAddress.class;
    }


}
