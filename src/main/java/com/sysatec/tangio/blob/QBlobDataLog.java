package com.sysatec.tangio.blob;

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
 * Class to generically fetch properties for {@link com.sysatec.tangio.blob.BlobDataLog}.
 */
public class QBlobDataLog implements QClass<BlobDataLog> {

    /**
     * Populates the given instance from the current cursor record.
     *
     * @param c A database cursor positioned over the record representing the given instance.
     * @param e The entity instance to populate.
     * @param om Object mapper instance to convert JSON to objects.
     * @throws Exception If an exception is encountered resolving the field's value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void populate(final Cursor c, final BlobDataLog e, ObjectMapper om) throws Exception {
        // A column index of -1 means the column is not in the cursor's projection. The field is
        // then left untouched, so partial queries do not clear values. Enum columns hold constant
        // names; valueOf() throws on an unknown name.
        if (c.getColumnIndex("blobDataType") != -1) { //non-primitive data type
            if (!c.isNull(c.getColumnIndex("blobDataType"))) {
                e.setBlobDataType(BlobDataTypeEnum.valueOf(c.getString(c.getColumnIndex("blobDataType"))));
            } else {
                e.setBlobDataType(null);
            }
        }

        if (c.getColumnIndex("blobUuid") != -1) { //non-primitive data type
            e.setBlobUuid(c.getString(c.getColumnIndex("blobUuid")));
        }

        if (c.getColumnIndex("isPulled") != -1) { //non-primitive data type
            // Stored as an integer; only 1 reads as true, and any other value reads as false.
            e.setIsPulled((c.getInt(c.getColumnIndex("isPulled"))) == 1);
        }

        if (c.getColumnIndex("client") != -1) {
            // Only the client uuid string is stored. The entity is rebuilt from it, not loaded
            // with its other fields.
            if (Entity.class.isAssignableFrom(Client.class)) { //non-primitive data type
                if (!c.isNull(c.getColumnIndex("client"))) {
                    e.setClient(Client.createEntityInstance(Client.class,
                            c.getString(c.getColumnIndex("client"))));
                } else {
                    e.setClient(null);
                }
            }
        }

        if (c.getColumnIndex("dateCreated") != -1) {
            // Dates are stored as epoch milliseconds. A NULL column leaves the existing date in
            // place, whereas enums and client are set to null.
            if (!c.isNull(c.getColumnIndex("dateCreated"))) { //non-primitive data type
                e.setDateCreated(new java.util.Date(c.getLong(c.getColumnIndex("dateCreated"))));
            }
        }

        if (c.getColumnIndex("dateUpdated") != -1) {
            if (!c.isNull(c.getColumnIndex("dateUpdated"))) { //non-primitive data type
                e.setDateUpdated(new java.util.Date(c.getLong(c.getColumnIndex("dateUpdated"))));
            }
        }

        if (c.getColumnIndex("createdByUserId") != -1) { //non-primitive data type
            e.setCreatedByUserId(c.getString(c.getColumnIndex("createdByUserId")));
        }

        if (c.getColumnIndex("updatedByUserId") != -1) { //non-primitive data type
            e.setUpdatedByUserId(c.getString(c.getColumnIndex("updatedByUserId")));
        }

        if (c.getColumnIndex("version") != -1) { //non-primitive data type
            e.setVersion((c.getLong(c.getColumnIndex("version"))));
        }

        if (c.getColumnIndex("mrpPrimaryKey") != -1) { //non-primitive data type
            e.setMrpPrimaryKey((c.getLong(c.getColumnIndex("mrpPrimaryKey"))));
        }

        if (c.getColumnIndex("dataOriginationType") != -1) { //non-primitive data type
            if (!c.isNull(c.getColumnIndex("dataOriginationType"))) {
                e.setDataOriginationType(DataOriginationTypeEnum.valueOf(c.getString(c.getColumnIndex("dataOriginationType"))));
            } else {
                e.setDataOriginationType(null);
            }
        }

        if (c.getColumnIndex("_id") != -1) { //non-primitive data type
            e.set_id(c.getInt(c.getColumnIndex("_id")));
        }

        if (c.getColumnIndex("uuid") != -1) { //non-primitive data type
            e.setUuid(c.getString(c.getColumnIndex("uuid")));
        }

    }

    /**
     * Provides the indicated field's value in the output bean.
     *
     * @param map Contains the input map to suck the values from.
     * @param e The entity instance to populate.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void populate(final Map<String, Object> map, final BlobDataLog e) {
        // Expects typed values (enum constants, Date, Boolean, Integer), not the stored forms from
        // getFieldValues(). A Long for _id or a String for an enum fails the cast. Absent keys set
        // the field to null.
        e.setBlobDataType((BlobDataTypeEnum) map.get("blobDataType")); //non-primitive data type
        e.setBlobUuid((String) map.get("blobUuid")); //non-primitive data type
        e.setIsPulled((Boolean) map.get("isPulled")); //non-primitive data type
        e.setClient((Client) map.get("client")); //non-primitive data type
        e.setDateCreated((java.util.Date) map.get("dateCreated")); //non-primitive data type
        e.setDateUpdated((java.util.Date) map.get("dateUpdated")); //non-primitive data type
        e.setCreatedByUserId((String) map.get("createdByUserId")); //non-primitive data type
        e.setUpdatedByUserId((String) map.get("updatedByUserId")); //non-primitive data type
        e.setVersion((Long) map.get("version")); //non-primitive data type
        e.setMrpPrimaryKey((Long) map.get("mrpPrimaryKey")); //non-primitive data type
        e.setDataOriginationType((DataOriginationTypeEnum) map.get("dataOriginationType")); //non-primitive data type
        e.set_id((Integer) map.get("_id")); //non-primitive data type
        e.setUuid((String) map.get("uuid")); //non-primitive data type
    }

    /**
     * Sets the named property on the provided object with a given value.
     *
     * @param property The name of the property to set.
     * @param value The value to set.
     * @param t The instance to set values on.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setFieldValue (String property, Object value, BlobDataLog t) {
        // Names match ignoring case. An unknown property is ignored without error. The value must
        // already be the field's type or the cast throws.
        if ("blobDataType".equalsIgnoreCase(property)) { //non-primitive value
            t.setBlobDataType((BlobDataTypeEnum) value);
        }

        if ("blobUuid".equalsIgnoreCase(property)) { //non-primitive value
            t.setBlobUuid((String) value);
        }

        if ("isPulled".equalsIgnoreCase(property)) { //non-primitive value
            t.setIsPulled((Boolean) value);
        }

        if ("client".equalsIgnoreCase(property)) { //non-primitive value
            t.setClient((Client) value);
        }

        if ("dateCreated".equalsIgnoreCase(property)) { //non-primitive value
            t.setDateCreated((java.util.Date) value);
        }

        if ("dateUpdated".equalsIgnoreCase(property)) { //non-primitive value
            t.setDateUpdated((java.util.Date) value);
        }

        if ("createdByUserId".equalsIgnoreCase(property)) { //non-primitive value
            t.setCreatedByUserId((String) value);
        }

        if ("updatedByUserId".equalsIgnoreCase(property)) { //non-primitive value
            t.setUpdatedByUserId((String) value);
        }

        if ("version".equalsIgnoreCase(property)) { //non-primitive value
            t.setVersion((Long) value);
        }

        if ("mrpPrimaryKey".equalsIgnoreCase(property)) { //non-primitive value
            t.setMrpPrimaryKey((Long) value);
        }

        if ("dataOriginationType".equalsIgnoreCase(property)) { //non-primitive value
            t.setDataOriginationType((DataOriginationTypeEnum) value);
        }

        if ("_id".equalsIgnoreCase(property)) { //non-primitive value
            t.set_id((Integer) value);
        }

        if ("uuid".equalsIgnoreCase(property)) { //non-primitive value
            t.setUuid((String) value);
        }

    }

    /**
     * Resolves the value of a field for a property on an instance.
     *
     * @param field The field of the entity to resolve a value for.
     * @param e The entity to resolve a value from.
     * @return The value to set.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object getFieldValue(String field, BlobDataLog e) {
        // Returns the entity-side value, not the stored form. An unknown field also returns null,
        // which looks the same as a null value.
        if ("blobDataType".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getBlobDataType();
        }

        if ("blobUuid".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getBlobUuid();
        }

        if ("isPulled".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getIsPulled();
        }

        if ("client".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getClient();
        }

        if ("dateCreated".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getDateCreated();
        }

        if ("dateUpdated".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getDateUpdated();
        }

        if ("createdByUserId".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getCreatedByUserId();
        }

        if ("updatedByUserId".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getUpdatedByUserId();
        }

        if ("version".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getVersion();
        }

        if ("mrpPrimaryKey".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getMrpPrimaryKey();
        }

        if ("dataOriginationType".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getDataOriginationType();
        }

        if ("_id".equalsIgnoreCase(field)) { //non-primitive data type
            return e.get_id();
        }

        if ("uuid".equalsIgnoreCase(field)) { //non-primitive data type
            return e.getUuid();
        }

        return null;
    }

    /**
     * Resolves a mapping of the entity's field names to their respective
     * values.
     *
     * @param e The instance to get the fields names from.
     * @return A map of the entity field names to their respective values.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getFieldValues(BlobDataLog e) {
        // Stored form for writing rows. Enums become names, isPulled becomes 1L or 0L, dates
        // become millis (a date at 1000 ms after the epoch gives 1000L), and _id is widened to
        // long. Insertion order matches getFields().
        Map<String, Object> map = new LinkedHashMap();

        //append the blobDataType
        map.put("blobDataType", e.getBlobDataType() == null ? null : e.getBlobDataType().name());

        //append the blobUuid
        map.put("blobUuid", e.getBlobUuid()); //this condition is for non-primitive types

        //append the isPulled
        map.put("isPulled", e.getIsPulled() == null ? null : (e.getIsPulled() ? 1l : 0l)); //this condition is for non-primitive types

        //append the client
        map.put("client", e.getClient()); //this condition is for non-primitive types

        //append the dateCreated
        map.put("dateCreated", e.getDateCreated() == null ? null : e.getDateCreated().getTime()); //this condition is for non-primitive types

        //append the dateUpdated
        map.put("dateUpdated", e.getDateUpdated() == null ? null : e.getDateUpdated().getTime()); //this condition is for non-primitive types

        //append the createdByUserId
        map.put("createdByUserId", e.getCreatedByUserId()); //this condition is for non-primitive types

        //append the updatedByUserId
        map.put("updatedByUserId", e.getUpdatedByUserId()); //this condition is for non-primitive types

        //append the version
        map.put("version", e.getVersion()); //this condition is for non-primitive types

        //append the mrpPrimaryKey
        map.put("mrpPrimaryKey", e.getMrpPrimaryKey()); //this condition is for non-primitive types

        //append the dataOriginationType
        map.put("dataOriginationType", e.getDataOriginationType() == null ? null : e.getDataOriginationType().name());

        //append the _id
        map.put("_id", e.get_id() != null ? e.get_id().longValue() : null); //this condition is for non-primitive types

        //append the uuid
        map.put("uuid", e.getUuid()); //this condition is for non-primitive types

        return map;
    }

    /**
     * Resolves a mapping of the entity's field to types.
     *
     * @return A map of the entity field names to their types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Class> getFields() {
        // Declares entity-side types, such as Boolean and Date, not the integer and long forms
        // getFieldValues() stores.
        Map<String, Class> fields = new LinkedHashMap();

        fields.put("blobDataType", com.sysatec.tangio.blob.BlobDataTypeEnum.class);
        fields.put("blobUuid", String.class);
        fields.put("isPulled", Boolean.class);
        fields.put("client", com.sysatec.tangio.client.Client.class);
        fields.put("dateCreated", Date.class);
        fields.put("dateUpdated", Date.class);
        fields.put("createdByUserId", String.class);
        fields.put("updatedByUserId", String.class);
        fields.put("version", Long.class);
        fields.put("mrpPrimaryKey", Long.class);
        fields.put("dataOriginationType", DataOriginationTypeEnum.class);
        fields.put("_id", Integer.class);
        fields.put("uuid", String.class);

        return fields;
    }

    /**
     * Resolves the entity type associated with a given instance.
     *
     * @return The entity's type.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        // Going through the raw Class lets the cast compile for any T. The caller must ask for
        // BlobDataLog, or a later use fails with a ClassCastException.
        return (Class<T>) (Class) BlobDataLog.class;
    }
}
