/*
 * Maps an OutletSequencing entity to and from three forms: a database Cursor row, a name-to-value
 * map, and single fields looked up by name. The caller supplies an existing instance to both
 * populate methods. With the Cursor form, any column absent from the row leaves its field
 * unchanged. getFields and getFieldValues list the same thirteen names in the same order.
 * getFieldValues turns dates, the enum and _id into storable primitives, while the other accessors
 * keep the typed objects. The Client, Outlet and OutletSequencingReference relationships are each
 * rebuilt from one stored string per column.
 */
package com.sysatec.tangio.outlet.sequencing;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.Outlet;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletSequencing implements QClass<OutletSequencing> {

    /**
     * Reads the current row only, so the caller must already have moved the cursor onto a row.
     * Every column is looked up by name and skipped when getColumnIndex returns -1, so a query
     * that selects a subset of columns fills just those fields.
     */
    @Override
    public void populate(Cursor cursor, OutletSequencing outletSequencing, ObjectMapper mapper) throws Exception {
        //store the relationships in memory
        if (cursor.getColumnIndex("client") != -1) {
            // This check depends only on Client's class hierarchy, not on the row. The stored
            // string is handed to createEntityInstance to build the Client. A NULL column clears
            // the relationship instead of keeping the old one.
            if (Entity.class.isAssignableFrom(com.sysatec.tangio.client.Client.class)) {
                if (!cursor.isNull(cursor.getColumnIndex("client"))) {
                    outletSequencing.setClient((Client) Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
                } else {
                    outletSequencing.setClient(null);
                }
            }
        }
        if (cursor.getColumnIndex("outlet") != -1) {
            if (Entity.class.isAssignableFrom(com.sysatec.tangio.outlet.Outlet.class)) {
                if (!cursor.isNull(cursor.getColumnIndex("outlet"))) {
                    outletSequencing.setOutlet((Outlet) Outlet.createEntityInstance(Outlet.class, cursor.getString(cursor.getColumnIndex("outlet"))));
                } else {
                    outletSequencing.setOutlet(null);
                }
            }
        }
        if (cursor.getColumnIndex("sequencingIndex") != -1) {
            outletSequencing.setSequencingIndex(cursor.getLong(cursor.getColumnIndex("sequencingIndex")));
        }
        if (cursor.getColumnIndex("outletSequencingReference") != -1) {
            if (Entity.class.isAssignableFrom(OutletSequencingReference.class)) {
                if (!cursor.isNull(cursor.getColumnIndex("outletSequencingReference"))) {
                    outletSequencing.setOutletSequencingReference((OutletSequencingReference) OutletSequencingReference.createEntityInstance(OutletSequencingReference.class, cursor.getString(cursor.getColumnIndex("outletSequencingReference"))));
                } else {
                    outletSequencing.setOutletSequencingReference(null);
                }
            }
        }
        // Dates are stored as epoch milliseconds, so a stored 90000 becomes a Date 90 seconds
        // after the epoch. Unlike the relationship and enum columns, a NULL date is skipped rather
        // than written as null, so the instance keeps whatever date it already held.
        if (cursor.getColumnIndex("dateCreated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
                outletSequencing.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
            }
        }
        if (cursor.getColumnIndex("dateUpdated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
                outletSequencing.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
            }
        }
        if (cursor.getColumnIndex("createdByUserId") != -1) {
            outletSequencing.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        }
        if (cursor.getColumnIndex("updatedByUserId") != -1) {
            outletSequencing.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        }
        if (cursor.getColumnIndex("version") != -1) {
            outletSequencing.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
            outletSequencing.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        // The text must equal a constant's name exactly, as getFieldValues writes it through
        // name(). Any other text makes valueOf throw IllegalArgumentException, which leaves the
        // _id and uuid columns below unread.
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                outletSequencing.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                outletSequencing.setDataOriginationType(null);
            }
        }
        // _id is read as an int here, and getFieldValues writes it back as a long.
        if (cursor.getColumnIndex("_id") != -1) {
            outletSequencing.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            outletSequencing.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Overwrites every field from the map, setting null for any key the map does not hold. Values
     * must already have the types getFields lists, such as Date for the dates, the enum constant
     * itself and Integer for _id. The non-null Long millis, enum name and Long _id that
     * getFieldValues produces fail these casts with ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> fields, OutletSequencing outletSequencing) {
        outletSequencing.setClient((Client) fields.get("client"));
        outletSequencing.setOutlet((Outlet) fields.get("outlet"));
        outletSequencing.setSequencingIndex((Long) fields.get("sequencingIndex"));
        outletSequencing.setOutletSequencingReference((OutletSequencingReference) fields.get("outletSequencingReference"));
        outletSequencing.setDateCreated((Date) fields.get("dateCreated"));
        outletSequencing.setDateUpdated((Date) fields.get("dateUpdated"));
        outletSequencing.setCreatedByUserId((String) fields.get("createdByUserId"));
        outletSequencing.setUpdatedByUserId((String) fields.get("updatedByUserId"));
        outletSequencing.setVersion((Long) fields.get("version"));
        outletSequencing.setMrpPrimaryKey((Long) fields.get("mrpPrimaryKey"));
        outletSequencing.setDataOriginationType((DataOriginationTypeEnum) fields.get("dataOriginationType"));
        outletSequencing.set_id((Integer) fields.get("_id"));
        outletSequencing.setUuid((String) fields.get("uuid"));
    }

    /**
     * Matches the name ignoring case, so "SEQUENCINGINDEX" sets sequencingIndex. The names are
     * distinct, so at most one branch runs, and an unknown name changes nothing. The value must be
     * the type getFields lists for that name, or the cast throws ClassCastException.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, OutletSequencing outletSequencing) {
        if ("client".equalsIgnoreCase(fieldName)) {
            outletSequencing.setClient((Client) fieldValue);
        }
        if ("outlet".equalsIgnoreCase(fieldName)) {
            outletSequencing.setOutlet((Outlet) fieldValue);
        }
        if ("sequencingIndex".equalsIgnoreCase(fieldName)) {
            outletSequencing.setSequencingIndex((Long) fieldValue);
        }
        if ("outletSequencingReference".equalsIgnoreCase(fieldName)) {
            outletSequencing.setOutletSequencingReference((OutletSequencingReference) fieldValue);
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            outletSequencing.setDateCreated((Date) fieldValue);
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            outletSequencing.setDateUpdated((Date) fieldValue);
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            outletSequencing.setCreatedByUserId((String) fieldValue);
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            outletSequencing.setUpdatedByUserId((String) fieldValue);
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            outletSequencing.setVersion((Long) fieldValue);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            outletSequencing.setMrpPrimaryKey((Long) fieldValue);
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            outletSequencing.setDataOriginationType((DataOriginationTypeEnum) fieldValue);
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            outletSequencing.set_id((Integer) fieldValue);
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            outletSequencing.setUuid((String) fieldValue);
        }
    }

    /**
     * Returns the typed value as the entity holds it, such as a Date or an enum constant, unlike
     * getFieldValues. An unknown name returns null, which cannot be told apart from a field that
     * is null.
     */
    @Override
    public Object getFieldValue(String fieldName, OutletSequencing outletSequencing) {
        if ("client".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getClient();
        }
        if ("outlet".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getOutlet();
        }
        if ("sequencingIndex".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getSequencingIndex();
        }
        if ("outletSequencingReference".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getOutletSequencingReference();
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            return outletSequencing.get_id();
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            return outletSequencing.getUuid();
        }
        return null;
    }

    /**
     * Builds the storable form of every field in the same order as getFields, since LinkedHashMap
     * keeps insertion order. Relationship fields stay as entity objects, while the conversions
     * below turn the remaining values into plain numbers and strings.
     */
    @Override
    public Map<String, Object> getFieldValues(OutletSequencing outletSequencing) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("client", outletSequencing.getClient());
        fields.put("outlet", outletSequencing.getOutlet());
        fields.put("sequencingIndex", outletSequencing.getSequencingIndex());
        fields.put("outletSequencingReference", outletSequencing.getOutletSequencingReference());
        // A Date becomes its epoch-millisecond Long, the form populate(Cursor) turns back into a
        // Date. A null date stays null, so getTime is never called on it.
        fields.put("dateCreated", outletSequencing.getDateCreated() == null? null: outletSequencing.getDateCreated().getTime());
        fields.put("dateUpdated", outletSequencing.getDateUpdated() == null? null: outletSequencing.getDateUpdated().getTime());
        fields.put("createdByUserId", outletSequencing.getCreatedByUserId());
        fields.put("updatedByUserId", outletSequencing.getUpdatedByUserId());
        fields.put("version", outletSequencing.getVersion());
        fields.put("mrpPrimaryKey", outletSequencing.getMrpPrimaryKey());
        // The enum is stored by name, matching the valueOf lookup in populate(Cursor).
        fields.put("dataOriginationType", outletSequencing.getDataOriginationType() == null? null: outletSequencing.getDataOriginationType().name());
        // _id is widened from Integer to Long, so 7 becomes 7L, although getFields still declares
        // Integer for it.
        fields.put("_id", outletSequencing.get_id() != null? outletSequencing.get_id().longValue(): null);
        fields.put("uuid", outletSequencing.getUuid());
        return fields;
    }

    /**
     * Declares the Java type of each field in the order getFieldValues uses. setFieldValue and
     * populate(Map) cast incoming values to these types.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<>();
        fields.put("client", Client.class);
        fields.put("outlet", Outlet.class);
        fields.put("sequencingIndex", Long.class);
        fields.put("outletSequencingReference", OutletSequencingReference.class);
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
     * Returns OutletSequencing.class through an unchecked cast via the raw Class, so the compiler
     * does not verify that the caller's T matches this class.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) OutletSequencing.class;
    }
}
