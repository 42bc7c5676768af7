/*
 * Maps InboundSmsQueue entities to and from storage forms by field name. populate copies values
 * from a database Cursor or from a name-keyed map, setFieldValue and getFieldValue write or read
 * one field by case-insensitive name, and getFieldValues flattens an entity into storage
 * encodings. getFields describes each field's Java type. All methods share the same eighteen field
 * names, so adding a column means touching each of them. The Cursor and getFieldValues use storage
 * encodings (epoch milliseconds for dates, enum names, 0/1 for the flag, Long for integers), while
 * the map populate and setFieldValue expect already-typed Java objects.
 */
package com.sysatec.tangio.sync.sms;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * QClass implementation for InboundSmsQueue
 * Provides methods for Populating and Setting values
 * Provides similar methods for retrieving values
 */

public class QInboundSmsQueue implements QClass<InboundSmsQueue> {

    /**
     * Holds no state, so one instance can serve any number of entities.
     */
    public QInboundSmsQueue() {
    }

    /**
     * The cursor must already be positioned on a row. A column missing from the cursor (index -1)
     * is skipped and leaves the entity's current value, so a partial projection updates only the
     * selected fields. messageOrder, numberOfMessagesInThisGroup, version, mrpPrimaryKey and _id
     * are read without a null check, so what a null there produces depends on the Cursor
     * implementation.
     */
    public void populate(Cursor cursor, InboundSmsQueue entity, ObjectMapper mapper) throws Exception {
        if (cursor.getColumnIndex("fromAddress") != -1) {
            entity.setFromAddress(cursor.getString(cursor.getColumnIndex("fromAddress")));
        }

        if (cursor.getColumnIndex("message") != -1) {
            entity.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        }

        // The flag is stored as an integer. Only 1 maps to true; any other value maps to false, and
        // a null column clears the field.
        if (cursor.getColumnIndex("isBinary") != -1) {
            entity.setIsBinary(cursor.isNull(cursor.getColumnIndex("isBinary")) ? null : (cursor.getInt(cursor.getColumnIndex("isBinary")) == 1));
        }

        // Dates are stored as epoch milliseconds, for example 1000 becomes one second after
        // 1970-01-01T00:00:00Z. A null here leaves the entity's existing date untouched instead of
        // clearing it, unlike the enum and flag columns.
        if (cursor.getColumnIndex("receivedDate") != -1 && !cursor.isNull(cursor.getColumnIndex("receivedDate"))) {
            entity.setReceivedDate(new Date(cursor.getLong(cursor.getColumnIndex("receivedDate"))));
        }

        if (cursor.getColumnIndex("sentDate") != -1 && !cursor.isNull(cursor.getColumnIndex("sentDate"))) {
            entity.setSentDate(new Date(cursor.getLong(cursor.getColumnIndex("sentDate"))));
        }

        if (cursor.getColumnIndex("messageType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("messageType"))) {
                // valueOf needs the exact constant name, such as "PUSH_REQUEST". Any other stored
                // text throws IllegalArgumentException, which propagates out of populate.
                entity.setMessageType(SmsMessageTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("messageType"))));
            } else {
                entity.setMessageType(null);
            }
        }

        if (cursor.getColumnIndex("messageGroupId") != -1) {
            // A null group id is kept as null, unlike messageOrder below, which has no null check.
            entity.setMessageGroupId(cursor.isNull(cursor.getColumnIndex("messageGroupId")) ? null : cursor.getInt(cursor.getColumnIndex("messageGroupId")));
        }

        if (cursor.getColumnIndex("messageOrder") != -1) {
            entity.setMessageOrder(cursor.getInt(cursor.getColumnIndex("messageOrder")));
        }

        if (cursor.getColumnIndex("numberOfMessagesInThisGroup") != -1) {
            entity.setNumberOfMessagesInThisGroup(cursor.getInt(cursor.getColumnIndex("numberOfMessagesInThisGroup")));
        }

        if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
            entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }

        if (cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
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
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                // Decoded by constant name as for messageType. An unknown name throws, and a null
                // column clears the field.
                entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                entity.setDataOriginationType(null);
            }
        }

        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }

    /**
     * Every field is assigned, so a key missing from the map sets that field from null. Values
     * must already be the Java types listed by getFields. A storage form, such as a Long date or
     * an enum name string, causes a ClassCastException.
     */
    public void populate(Map<String, Object> data, InboundSmsQueue entity) {
        entity.setFromAddress((String) data.get("fromAddress"));
        entity.setMessage((String) data.get("message"));
        entity.setIsBinary((Boolean) data.get("isBinary"));
        entity.setReceivedDate((Date) data.get("receivedDate"));
        entity.setSentDate((Date) data.get("sentDate"));
        entity.setMessageType((SmsMessageTypeEnum) data.get("messageType"));
        // Integer fields need boxed Integer values; a Long as produced by getFieldValues would
        // fail this cast.
        entity.setMessageGroupId((Integer) data.get("messageGroupId"));
        entity.setMessageOrder((Integer) data.get("messageOrder"));
        entity.setNumberOfMessagesInThisGroup((Integer) data.get("numberOfMessagesInThisGroup"));
        entity.setDateCreated((Date) data.get("dateCreated"));
        entity.setDateUpdated((Date) data.get("dateUpdated"));
        entity.setCreatedByUserId((String) data.get("createdByUserId"));
        entity.setUpdatedByUserId((String) data.get("updatedByUserId"));
        entity.setVersion((Long) data.get("version"));
        entity.setMrpPrimaryKey((Long) data.get("mrpPrimaryKey"));
        entity.setDataOriginationType((DataOriginationTypeEnum) data.get("dataOriginationType"));
        entity.set_id((Integer) data.get("_id"));
        entity.setUuid((String) data.get("uuid"));
    }

    /**
     * Names match without regard to case, so "UUID" sets uuid. An unknown name changes nothing.
     * The names are distinct, so at most one branch assigns, even though every comparison runs.
     */
    public void setFieldValue(String name, Object value, InboundSmsQueue entity) {
        if ("fromAddress".equalsIgnoreCase(name)) {
            entity.setFromAddress((String) value);
        }
        if ("message".equalsIgnoreCase(name)) {
            entity.setMessage((String) value);
        }
        if ("isBinary".equalsIgnoreCase(name)) {
            entity.setIsBinary((Boolean) value);
        }
        if ("receivedDate".equalsIgnoreCase(name)) {
            entity.setReceivedDate((Date) value);
        }
        if ("sentDate".equalsIgnoreCase(name)) {
            entity.setSentDate((Date) value);
        }
        if ("messageType".equalsIgnoreCase(name)) {
            entity.setMessageType((SmsMessageTypeEnum) value);
        }
        if ("messageGroupId".equalsIgnoreCase(name)) {
            entity.setMessageGroupId((Integer) value);
        }
        if ("messageOrder".equalsIgnoreCase(name)) {
            entity.setMessageOrder((Integer) value);
        }
        if ("numberOfMessagesInThisGroup".equalsIgnoreCase(name)) {
            entity.setNumberOfMessagesInThisGroup((Integer) value);
        }
        if ("dateCreated".equalsIgnoreCase(name)) {
            entity.setDateCreated((Date) value);
        }
        if ("dateUpdated".equalsIgnoreCase(name)) {
            entity.setDateUpdated((Date) value);
        }
        if ("createdByUserId".equalsIgnoreCase(name)) {
            entity.setCreatedByUserId((String) value);
        }
        if ("updatedByUserId".equalsIgnoreCase(name)) {
            entity.setUpdatedByUserId((String) value);
        }
        if ("version".equalsIgnoreCase(name)) {
            entity.setVersion((Long) value);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(name)) {
            entity.setMrpPrimaryKey((Long) value);
        }
        if ("dataOriginationType".equalsIgnoreCase(name)) {
            entity.setDataOriginationType((DataOriginationTypeEnum) value);
        }
        if ("_id".equalsIgnoreCase(name)) {
            entity.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(name)) {
            entity.setUuid((String) value);
        }
    }

    /**
     * Returns the entity's typed value (Date, enum, Boolean), not the storage encoding from
     * getFieldValues. An unknown name yields null, which cannot be told apart from a field whose
     * value is null.
     */
    public Object getFieldValue(String name, InboundSmsQueue entity) {
        Object retVal = null;
        if ("fromAddress".equalsIgnoreCase(name)) {
            retVal = entity.getFromAddress();
        }
        if ("message".equalsIgnoreCase(name)) {
            retVal = entity.getMessage();
        }
        if ("isBinary".equalsIgnoreCase(name)) {
            retVal = entity.getIsBinary();
        }
        if ("receivedDate".equalsIgnoreCase(name)) {
            retVal = entity.getReceivedDate();
        }
        if ("sentDate".equalsIgnoreCase(name)) {
            retVal = entity.getSentDate();
        }
        if ("messageType".equalsIgnoreCase(name)) {
            retVal = entity.getMessageType();
        }
        if ("messageGroupId".equalsIgnoreCase(name)) {
            retVal = entity.getMessageGroupId();
        }
        if ("messageOrder".equalsIgnoreCase(name)) {
            retVal = entity.getMessageOrder();
        }
        if ("numberOfMessagesInThisGroup".equalsIgnoreCase(name)) {
            retVal = entity.getNumberOfMessagesInThisGroup();
        }
        if ("dateCreated".equalsIgnoreCase(name)) {
            retVal = entity.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(name)) {
            retVal = entity.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(name)) {
            retVal = entity.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(name)) {
            retVal = entity.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(name)) {
            retVal = entity.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(name)) {
            retVal = entity.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(name)) {
            retVal = entity.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(name)) {
            retVal = entity.get_id();
        }
        if ("uuid".equalsIgnoreCase(name)) {
            retVal = entity.getUuid();
        }
        return retVal;
    }

    /**
     * Produces the encodings that the cursor populate reads back: dates as epoch milliseconds,
     * enums by name(), the flag as 1L or 0L, and Integer fields widened to Long. The LinkedHashMap
     * keeps a stable insertion order. Example: a receivedDate of new Date(1000) is stored as 1000L
     * and read back as new Date(1000).
     */
    public Map<String, Object> getFieldValues(InboundSmsQueue entity) {
        Map<String, Object> retVal = new LinkedHashMap<>();
        retVal.put("fromAddress", entity.getFromAddress());
        retVal.put("message", entity.getMessage());
        // true becomes 1L and false becomes 0L. On read only 1 gives true, so both values
        // round-trip.
        retVal.put("isBinary", entity.getIsBinary() == null ? null : (entity.getIsBinary() ? 1L : 0L));
        retVal.put("receivedDate", entity.getReceivedDate() == null ? null : entity.getReceivedDate().getTime());
        retVal.put("sentDate", entity.getSentDate() == null ? null : entity.getSentDate().getTime());
        retVal.put("messageType", entity.getMessageType() == null ? null : entity.getMessageType().name());
        retVal.put("messageGroupId", entity.getMessageGroupId() == null ? null : entity.getMessageGroupId().longValue());
        retVal.put("messageOrder", entity.getMessageOrder() == null ? null : entity.getMessageOrder().longValue());
        retVal.put("numberOfMessagesInThisGroup", entity.getNumberOfMessagesInThisGroup() == null ? null : entity.getNumberOfMessagesInThisGroup().longValue());
        retVal.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
        retVal.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
        retVal.put("createdByUserId", entity.getCreatedByUserId());
        retVal.put("updatedByUserId", entity.getUpdatedByUserId());
        // version and mrpPrimaryKey are already Long and go in unchanged.
        retVal.put("version", entity.getVersion());
        retVal.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        retVal.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
        retVal.put("_id", entity.get_id() == null ? null : entity.get_id().longValue());
        retVal.put("uuid", entity.getUuid());
        return retVal;
    }

    /**
     * Lists the same eighteen names in the same order as getFieldValues. The types are the
     * entity-side ones that setFieldValue and the map populate accept, not the stored encodings.
     */
    public Map<String, Class> getFields() {
        Map<String, Class> retVal = new LinkedHashMap<>();
        retVal.put("fromAddress", String.class);
        retVal.put("message", String.class);
        retVal.put("isBinary", Boolean.class);
        retVal.put("receivedDate", Date.class);
        retVal.put("sentDate", Date.class);
        retVal.put("messageType", SmsMessageTypeEnum.class);
        retVal.put("messageGroupId", Integer.class);
        retVal.put("messageOrder", Integer.class);
        retVal.put("numberOfMessagesInThisGroup", Integer.class);
        retVal.put("dateCreated", Date.class);
        retVal.put("dateUpdated", Date.class);
        retVal.put("createdByUserId", String.class);
        retVal.put("updatedByUserId", String.class);
        retVal.put("version", Long.class);
        retVal.put("mrpPrimaryKey", Long.class);
        retVal.put("dataOriginationType", DataOriginationTypeEnum.class);
        retVal.put("_id", Integer.class);
        retVal.put("uuid", String.class);
        return retVal;
    }

    /**
     * The cast is unchecked: T is whatever the caller's context infers, while the method only ever
     * returns InboundSmsQueue.class.
     */
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) InboundSmsQueue.class;
    }

}
