/*
 * Maps an OutletSequencingReference entity to and from three forms: a database Cursor row, a
 * name-to-value map, and individual fields looked up by name. Besides the common audit and
 * identity fields, it carries Client and SalesStructureGroup relationships, a group path string,
 * an OutletSortType sequence type and optional start and end coordinates. Both populate methods
 * fill an instance the caller supplies. getFields and getFieldValues list seventeen names in one
 * shared order. getFieldValues turns dates, enums and _id into storable primitives, while
 * getFieldValue, setFieldValue and populate(Map) work with the typed objects.
 */
package com.sysatec.tangio.outlet.sequencing;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.ui.list.OutletSortType;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletSequencingReference implements QClass<OutletSequencingReference> {

    /**
     * Reads only the cursor's current row, so the caller must position the cursor first. Each
     * column is fetched by name and skipped when it is absent from the row, in which case the
     * matching field keeps its previous value. A column that is present but NULL is handled per
     * field below.
     */
    @Override
    public void populate(Cursor cursor, OutletSequencingReference outletSequencingReference, ObjectMapper mapper) throws Exception {
        //store the relationships in memory
        if (cursor.getColumnIndex("client") != -1) {
            // The stored string in the client column is passed to createEntityInstance to build
            // the Client held by this reference. A NULL column sets the relationship to null.
            if (Entity.class.isAssignableFrom(com.sysatec.tangio.client.Client.class)) {
                if (!cursor.isNull(cursor.getColumnIndex("client"))) {
                    outletSequencingReference.setClient((Client) Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
                } else {
                    outletSequencingReference.setClient(null);
                }
            }
        }
        if (cursor.getColumnIndex("salesStructureGroup") != -1) {
            // The same rebuild applies to the sales structure group. This check depends only on
            // SalesStructureGroup's class hierarchy, not on the row.
            if (Entity.class.isAssignableFrom(com.sysatec.tangio.salesstructure.SalesStructureGroup.class)) {
                if (!cursor.isNull(cursor.getColumnIndex("salesStructureGroup"))) {
                    outletSequencingReference.setSalesStructureGroup((SalesStructureGroup) SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("salesStructureGroup"))));
                } else {
                    outletSequencingReference.setSalesStructureGroup(null);
                }
            }
        }
        // The path is copied as plain text and is neither derived from nor checked against the
        // salesStructureGroup column read above.
        if (cursor.getColumnIndex("salesStructureGroupPath") != -1) {
            outletSequencingReference.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
        }
        // The sequence type is stored by constant name. Text that is not an exact OutletSortType
        // name makes valueOf throw IllegalArgumentException, and every column after this one is
        // then left unread.
        if (cursor.getColumnIndex("sequenceType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("sequenceType"))) {
                outletSequencingReference.setSequenceType(OutletSortType.valueOf(cursor.getString(cursor.getColumnIndex("sequenceType"))));
            } else {
                outletSequencingReference.setSequenceType(null);
            }
        }
        // A NULL coordinate is read as null, so a missing start or end point stays missing.
        if (cursor.getColumnIndex("startLatitude") != -1) {
            // The conditional has type Double because one branch is null, so the double from
            // getDouble is boxed and the null branch is never unboxed. A primitive double from
            // getDouble alone could never be null.
            outletSequencingReference.setStartLatitude(cursor.isNull(cursor.getColumnIndex("startLatitude")) ? null : cursor.getDouble(cursor.getColumnIndex("startLatitude")));
        }
        if (cursor.getColumnIndex("startLongitude") != -1) {
            outletSequencingReference.setStartLongitude(cursor.isNull(cursor.getColumnIndex("startLongitude")) ? null : cursor.getDouble(cursor.getColumnIndex("startLongitude")));
        }
        if (cursor.getColumnIndex("endLatitude") != -1) {
            outletSequencingReference.setEndLatitude(cursor.isNull(cursor.getColumnIndex("endLatitude")) ? null : cursor.getDouble(cursor.getColumnIndex("endLatitude")));
        }
        if (cursor.getColumnIndex("endLongitude") != -1) {
            outletSequencingReference.setEndLongitude(cursor.isNull(cursor.getColumnIndex("endLongitude")) ? null : cursor.getDouble(cursor.getColumnIndex("endLongitude")));
        }
        // Dates arrive as epoch milliseconds, so a stored 3600000 becomes a Date one hour after
        // the epoch. A NULL date is skipped rather than written as null, unlike the coordinates
        // and relationships, so any date already on the instance is kept.
        if (cursor.getColumnIndex("dateCreated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
                outletSequencingReference.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
            }
        }
        if (cursor.getColumnIndex("dateUpdated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
                outletSequencingReference.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
            }
        }
        if (cursor.getColumnIndex("createdByUserId") != -1) {
            outletSequencingReference.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        }
        if (cursor.getColumnIndex("updatedByUserId") != -1) {
            outletSequencingReference.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        }
        if (cursor.getColumnIndex("version") != -1) {
            outletSequencingReference.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
            outletSequencingReference.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        // The origination type is matched by exact constant name, the form getFieldValues writes
        // with name(). Unknown text throws and stops the remaining _id and uuid reads.
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                outletSequencingReference.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                outletSequencingReference.setDataOriginationType(null);
            }
        }
        // _id is read as an int, and getFieldValues later stores it as a Long.
        if (cursor.getColumnIndex("_id") != -1) {
            outletSequencingReference.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            outletSequencingReference.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Sets all seventeen fields, so any key the map does not hold clears that field to null. Each
     * value must already be the type getFields declares: Double for coordinates (a Float or
     * Integer fails the cast), enum constants rather than their names, Date rather than millis,
     * and Integer for _id. Non-null dates, enum names or the Long _id taken from getFieldValues
     * therefore throw ClassCastException here.
     */
    @Override
    public void populate(Map<String, Object> fields, OutletSequencingReference outletSequencingReference) {
        outletSequencingReference.setClient((Client) fields.get("client"));
        outletSequencingReference.setSalesStructureGroup((SalesStructureGroup) fields.get("salesStructureGroup"));
        outletSequencingReference.setSalesStructureGroupPath((String) fields.get("salesStructureGroupPath"));
        outletSequencingReference.setSequenceType((OutletSortType) fields.get("sequenceType"));
        outletSequencingReference.setStartLatitude((Double) fields.get("startLatitude"));
        outletSequencingReference.setStartLongitude((Double) fields.get("startLongitude"));
        outletSequencingReference.setEndLatitude((Double) fields.get("endLatitude"));
        outletSequencingReference.setEndLongitude((Double) fields.get("endLongitude"));
        outletSequencingReference.setDateCreated((Date) fields.get("dateCreated"));
        outletSequencingReference.setDateUpdated((Date) fields.get("dateUpdated"));
        outletSequencingReference.setCreatedByUserId((String) fields.get("createdByUserId"));
        outletSequencingReference.setUpdatedByUserId((String) fields.get("updatedByUserId"));
        outletSequencingReference.setVersion((Long) fields.get("version"));
        outletSequencingReference.setMrpPrimaryKey((Long) fields.get("mrpPrimaryKey"));
        outletSequencingReference.setDataOriginationType((DataOriginationTypeEnum) fields.get("dataOriginationType"));
        outletSequencingReference.set_id((Integer) fields.get("_id"));
        outletSequencingReference.setUuid((String) fields.get("uuid"));
    }

    /**
     * Looks the name up ignoring case, so "endlatitude" sets endLatitude. The names are distinct,
     * so at most one branch applies, and an unknown name leaves the instance unchanged. A value of
     * the wrong type, such as a Float coordinate, throws ClassCastException from the cast.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, OutletSequencingReference outletSequencingReference) {
        if ("client".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setClient((Client) fieldValue);
        }
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setSalesStructureGroup((SalesStructureGroup) fieldValue);
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setSalesStructureGroupPath((String) fieldValue);
        }
        if ("sequenceType".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setSequenceType((OutletSortType) fieldValue);
        }
        if ("startLatitude".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setStartLatitude((Double) fieldValue);
        }
        if ("startLongitude".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setStartLongitude((Double) fieldValue);
        }
        if ("endLatitude".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setEndLatitude((Double) fieldValue);
        }
        if ("endLongitude".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setEndLongitude((Double) fieldValue);
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setDateCreated((Date) fieldValue);
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setDateUpdated((Date) fieldValue);
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setCreatedByUserId((String) fieldValue);
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setUpdatedByUserId((String) fieldValue);
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setVersion((Long) fieldValue);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setMrpPrimaryKey((Long) fieldValue);
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setDataOriginationType((DataOriginationTypeEnum) fieldValue);
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.set_id((Integer) fieldValue);
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            outletSequencingReference.setUuid((String) fieldValue);
        }
    }

    /**
     * Returns the field as the entity holds it: Date objects, enum constants, an Integer _id and
     * Double coordinates. An unknown name yields null, the same result as a known field that is
     * currently null, so callers cannot use it to test whether a name exists.
     */
    @Override
    public Object getFieldValue(String fieldName, OutletSequencingReference outletSequencingReference) {
        if ("client".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getClient();
        }
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getSalesStructureGroup();
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getSalesStructureGroupPath();
        }
        if ("sequenceType".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getSequenceType();
        }
        if ("startLatitude".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getStartLatitude();
        }
        if ("startLongitude".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getStartLongitude();
        }
        if ("endLatitude".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getEndLatitude();
        }
        if ("endLongitude".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getEndLongitude();
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.get_id();
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            return outletSequencingReference.getUuid();
        }
        return null;
    }

    /**
     * Produces the storable form of each field in the order getFields declares, relying on
     * LinkedHashMap to keep insertion order. Relationships are placed as the entity objects
     * themselves. Coordinates and strings pass through unchanged, including null.
     */
    @Override
    public Map<String, Object> getFieldValues(OutletSequencingReference outletSequencingReference) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("client", outletSequencingReference.getClient());
        fields.put("salesStructureGroup", outletSequencingReference.getSalesStructureGroup());
        fields.put("salesStructureGroupPath", outletSequencingReference.getSalesStructureGroupPath());
        // The sort type is stored by its constant name so that populate(Cursor) can restore it
        // with valueOf. A null sort type stays null instead of calling name() on it.
        fields.put("sequenceType", outletSequencingReference.getSequenceType() == null? null: outletSequencingReference.getSequenceType().name());
        fields.put("startLatitude", outletSequencingReference.getStartLatitude());
        fields.put("startLongitude", outletSequencingReference.getStartLongitude());
        fields.put("endLatitude", outletSequencingReference.getEndLatitude());
        fields.put("endLongitude", outletSequencingReference.getEndLongitude());
        // Dates are reduced to epoch milliseconds, the same long that populate(Cursor) wraps back
        // in a Date. A null date stays null.
        fields.put("dateCreated", outletSequencingReference.getDateCreated() == null? null: outletSequencingReference.getDateCreated().getTime());
        fields.put("dateUpdated", outletSequencingReference.getDateUpdated() == null? null: outletSequencingReference.getDateUpdated().getTime());
        fields.put("createdByUserId", outletSequencingReference.getCreatedByUserId());
        fields.put("updatedByUserId", outletSequencingReference.getUpdatedByUserId());
        fields.put("version", outletSequencingReference.getVersion());
        fields.put("mrpPrimaryKey", outletSequencingReference.getMrpPrimaryKey());
        fields.put("dataOriginationType", outletSequencingReference.getDataOriginationType() == null? null: outletSequencingReference.getDataOriginationType().name());
        // _id widens from Integer to Long, so for example 42 becomes 42L, although getFields
        // declares it Integer.
        fields.put("_id", outletSequencingReference.get_id() != null? outletSequencingReference.get_id().longValue(): null);
        fields.put("uuid", outletSequencingReference.getUuid());
        return fields;
    }

    /**
     * Declares the Java type each field name maps to, in the same order getFieldValues uses.
     * setFieldValue and populate(Map) cast incoming values to these types, while getFieldValues
     * converts the Date, enum and Integer entries to other forms.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<>();
        fields.put("client", Client.class);
        fields.put("salesStructureGroup", SalesStructureGroup.class);
        fields.put("salesStructureGroupPath", String.class);
        fields.put("sequenceType", OutletSortType.class);
        fields.put("startLatitude", Double.class);
        fields.put("startLongitude", Double.class);
        fields.put("endLatitude", Double.class);
        fields.put("endLongitude", Double.class);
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
     * Returns OutletSequencingReference.class through an unchecked cast via the raw Class type, so
     * the compiler does not check that the caller's T matches it.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) OutletSequencingReference.class;
    }
}
