/*
 * Converts Outlet entities to and from three forms: a database cursor row, a map of field values
 * keyed by field name, and single fields looked up by name at run time. The cursor path reads each
 * known column only if the cursor has it. It rebuilds referenced entities from their stored string
 * and enums from their stored name. getFieldValues and getFields emit the same keys in the same
 * order: one gives values, with enums, dates and _id turned into names, epoch milliseconds and a
 * long, and the other gives each field's declared Java type.
 */
package com.sysatec.tangio.outlet;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;
import com.sysatec.tangio.outlet.visit.OutletCallFrequency;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QOutlet implements QClass<Outlet> {

    /**
     * Copies the cursor's current row into result field by field, so the caller must have moved
     * the cursor onto a row first. A column missing from the cursor (getColumnIndex returns -1)
     * leaves that field as it was, so a query selecting only some columns fills just those fields.
     * contactPersons and outletTags are never read here.
     */
    @Override
    public void populate(Cursor cursor, Outlet result, ObjectMapper objectMapper) throws Exception {
        // The isAssignableFrom test depends only on the class hierarchy: if Client were not an
        // Entity subtype the column would be skipped entirely. Otherwise a non-NULL stored string
        // goes to createEntityInstance to build the referenced Client, and an SQL NULL clears the
        // reference instead of keeping an old one. address, outletType, salesStructureGroup and
        // callFrequency repeat this pattern.
        if (cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("client"))) {
                result.setClient(Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
            } else {
                result.setClient(null);
            }
        }
        // Text columns take whatever getString returns, with no isNull check, unlike the entity
        // and enum columns.
        if (cursor.getColumnIndex("name") != -1) {
            result.setName(cursor.getString(cursor.getColumnIndex("name")));
        }
        if (cursor.getColumnIndex("address") != -1 && Entity.class.isAssignableFrom(OutletAddress.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("address"))) {
                result.setAddress(OutletAddress.createEntityInstance(OutletAddress.class, cursor.getString(cursor.getColumnIndex("address"))));
            } else {
                result.setAddress(null);
            }
        }
        if (cursor.getColumnIndex("outletType") != -1 && Entity.class.isAssignableFrom(OutletType.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("outletType"))) {
                result.setOutletType(OutletType.createEntityInstance(OutletType.class, cursor.getString(cursor.getColumnIndex("outletType"))));
            } else {
                result.setOutletType(null);
            }
        }
        if (cursor.getColumnIndex("tin") != -1) {
            result.setTin(cursor.getString(cursor.getColumnIndex("tin")));
        }
        if (cursor.getColumnIndex("idNumber") != -1) {
            result.setIdNumber(cursor.getString(cursor.getColumnIndex("idNumber")));
        }
        if (cursor.getColumnIndex("salesStructureGroup") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("salesStructureGroup"))) {
                result.setSalesStructureGroup(SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("salesStructureGroup"))));
            } else {
                result.setSalesStructureGroup(null);
            }
        }
        if (cursor.getColumnIndex("callFrequency") != -1 && Entity.class.isAssignableFrom(OutletCallFrequency.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("callFrequency"))) {
                result.setCallFrequency(OutletCallFrequency.createEntityInstance(OutletCallFrequency.class, cursor.getString(cursor.getColumnIndex("callFrequency"))));
            } else {
                result.setCallFrequency(null);
            }
        }
        // Enums are stored by constant name and mapped back through valueOf. A string matching no
        // constant makes valueOf throw IllegalArgumentException, which escapes populate, so
        // renaming a constant stops rows written earlier from loading. outletStatusType and
        // dataOriginationType behave the same.
        if (cursor.getColumnIndex("paymentTerms") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("paymentTerms"))) {
                result.setPaymentTerms(OutletPaymentTermsEnum.valueOf(cursor.getString(cursor.getColumnIndex("paymentTerms"))));
            } else {
                result.setPaymentTerms(null);
            }
        }
        if (cursor.getColumnIndex("salesStructureGroupPath") != -1) {
            result.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
        }
        if (cursor.getColumnIndex("outletStatusType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("outletStatusType"))) {
                result.setOutletStatusType(OutletStatusTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("outletStatusType"))));
            } else {
                result.setOutletStatusType(null);
            }
        }
        // Dates are stored as epoch milliseconds, so 0 gives the epoch instant itself. Unlike the
        // other nullable columns, a NULL here leaves dateCreated, and dateUpdated below, untouched
        // rather than clearing it.
        if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
            result.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }
        if (cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
            result.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
        }
        if (cursor.getColumnIndex("createdByUserId") != -1) {
            result.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        }
        if (cursor.getColumnIndex("updatedByUserId") != -1) {
            result.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        }
        // getLong returns a primitive that is boxed on assignment, so when the column exists
        // version, and mrpPrimaryKey below, are always set to a non-null Long.
        if (cursor.getColumnIndex("version") != -1) {
            result.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
            result.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                result.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                result.setDataOriginationType(null);
            }
        }
        // _id is read as a 32-bit int, so the field only holds values in int range; getFieldValues
        // widens it back to a long.
        if (cursor.getColumnIndex("_id") != -1) {
            result.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            result.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Assigns every field from the map, including contactPersons and outletTags, so a missing key
     * sets that field to null rather than keeping it. Each value must already have the type
     * getFields lists, for example a Date rather than epoch milliseconds, or an enum constant
     * rather than its name; any other type makes the cast throw ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> map, Outlet entity) {
        entity.setClient((Client) map.get("client"));
        entity.setName((String) map.get("name"));
        entity.setAddress((OutletAddress) map.get("address"));
        entity.setContactPersons((List) map.get("contactPersons"));
        entity.setOutletType((OutletType) map.get("outletType"));
        entity.setTin((String) map.get("tin"));
        entity.setIdNumber((String) map.get("idNumber"));
        entity.setSalesStructureGroup((SalesStructureGroup) map.get("salesStructureGroup"));
        entity.setCallFrequency((OutletCallFrequency) map.get("callFrequency"));
        entity.setPaymentTerms((OutletPaymentTermsEnum) map.get("paymentTerms"));
        entity.setOutletTags((List) map.get("outletTags"));
        entity.setSalesStructureGroupPath((String) map.get("salesStructureGroupPath"));
        entity.setOutletStatusType((OutletStatusTypeEnum) map.get("outletStatusType"));
        entity.setDateCreated((Date) map.get("dateCreated"));
        entity.setDateUpdated((Date) map.get("dateUpdated"));
        entity.setCreatedByUserId((String) map.get("createdByUserId"));
        entity.setUpdatedByUserId((String) map.get("updatedByUserId"));
        // version and mrpPrimaryKey need a Long and _id needs an Integer; an Integer stored under
        // version fails the cast even though the number would fit.
        entity.setVersion((Long) map.get("version"));
        entity.setMrpPrimaryKey((Long) map.get("mrpPrimaryKey"));
        entity.setDataOriginationType((DataOriginationTypeEnum) map.get("dataOriginationType"));
        entity.set_id((Integer) map.get("_id"));
        entity.setUuid((String) map.get("uuid"));
    }

    /**
     * Sets the one field whose name matches fieldName ignoring case, so "NAME" and "name" both
     * reach setName. A name matching no field, or a null fieldName, changes nothing, and a value
     * of the wrong type throws ClassCastException. Every test runs, but the names differ even
     * ignoring case, so at most one setter fires.
     */
    @Override
    public void setFieldValue(String fieldName, Object value, Outlet entity) {
        if ("client".equalsIgnoreCase(fieldName)) {
            entity.setClient((Client) value);
        }
        if ("name".equalsIgnoreCase(fieldName)) {
            entity.setName((String) value);
        }
        if ("address".equalsIgnoreCase(fieldName)) {
            entity.setAddress((OutletAddress) value);
        }
        if ("contactPersons".equalsIgnoreCase(fieldName)) {
            entity.setContactPersons((List) value);
        }
        if ("outletType".equalsIgnoreCase(fieldName)) {
            entity.setOutletType((OutletType) value);
        }
        if ("tin".equalsIgnoreCase(fieldName)) {
            entity.setTin((String) value);
        }
        if ("idNumber".equalsIgnoreCase(fieldName)) {
            entity.setIdNumber((String) value);
        }
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            entity.setSalesStructureGroup((SalesStructureGroup) value);
        }
        if ("callFrequency".equalsIgnoreCase(fieldName)) {
            entity.setCallFrequency((OutletCallFrequency) value);
        }
        if ("paymentTerms".equalsIgnoreCase(fieldName)) {
            entity.setPaymentTerms((OutletPaymentTermsEnum) value);
        }
        if ("outletTags".equalsIgnoreCase(fieldName)) {
            entity.setOutletTags((List) value);
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            entity.setSalesStructureGroupPath((String) value);
        }
        if ("outletStatusType".equalsIgnoreCase(fieldName)) {
            entity.setOutletStatusType((OutletStatusTypeEnum) value);
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            entity.setDateCreated((Date) value);
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            entity.setDateUpdated((Date) value);
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            entity.setCreatedByUserId((String) value);
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            entity.setUpdatedByUserId((String) value);
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            entity.setVersion((Long) value);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            entity.setMrpPrimaryKey((Long) value);
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            entity.setDataOriginationType((DataOriginationTypeEnum) value);
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            entity.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            entity.setUuid((String) value);
        }
    }

    /**
     * Uses the same case-insensitive matching as setFieldValue and returns the field's own object,
     * so enums, dates and _id come back unconverted, unlike in getFieldValues.
     */
    @Override
    public Object getFieldValue(String fieldName, Outlet entity) {
        if ("client".equalsIgnoreCase(fieldName)) {
            return entity.getClient();
        }
        if ("name".equalsIgnoreCase(fieldName)) {
            return entity.getName();
        }
        if ("address".equalsIgnoreCase(fieldName)) {
            return entity.getAddress();
        }
        if ("contactPersons".equalsIgnoreCase(fieldName)) {
            return entity.getContactPersons();
        }
        if ("outletType".equalsIgnoreCase(fieldName)) {
            return entity.getOutletType();
        }
        if ("tin".equalsIgnoreCase(fieldName)) {
            return entity.getTin();
        }
        if ("idNumber".equalsIgnoreCase(fieldName)) {
            return entity.getIdNumber();
        }
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            return entity.getSalesStructureGroup();
        }
        if ("callFrequency".equalsIgnoreCase(fieldName)) {
            return entity.getCallFrequency();
        }
        if ("paymentTerms".equalsIgnoreCase(fieldName)) {
            return entity.getPaymentTerms();
        }
        if ("outletTags".equalsIgnoreCase(fieldName)) {
            return entity.getOutletTags();
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            return entity.getSalesStructureGroupPath();
        }
        if ("outletStatusType".equalsIgnoreCase(fieldName)) {
            return entity.getOutletStatusType();
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            return entity.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            return entity.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            return entity.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            return entity.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            return entity.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            return entity.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            return entity.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            return entity.get_id();
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            return entity.getUuid();
        }
        // Unknown names fall through to null, which a caller cannot tell apart from a field that
        // is itself null.
        return null;
    }

    /**
     * Builds a fresh map of every field in getFields order, since LinkedHashMap keeps insertion
     * order. Entity references and lists go in as objects. A null source field yields a null
     * entry, never a missing key.
     */
    @Override
    public Map<String, Object> getFieldValues(Outlet entity) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("client", entity.getClient());
        map.put("name", entity.getName());
        map.put("address", entity.getAddress());
        map.put("contactPersons", entity.getContactPersons());
        map.put("outletType", entity.getOutletType());
        map.put("tin", entity.getTin());
        map.put("idNumber", entity.getIdNumber());
        map.put("salesStructureGroup", entity.getSalesStructureGroup());
        map.put("callFrequency", entity.getCallFrequency());
        // Enum fields become their constant name, the form populate(Cursor) parses back with
        // valueOf.
        map.put("paymentTerms", entity.getPaymentTerms() == null ? null : entity.getPaymentTerms().name());
        map.put("outletTags", entity.getOutletTags());
        map.put("salesStructureGroupPath", entity.getSalesStructureGroupPath());
        map.put("outletStatusType", entity.getOutletStatusType() == null ? null : entity.getOutletStatusType().name());
        // Dates become epoch milliseconds as a Long, the form populate(Cursor) turns back into a
        // Date; one second past the epoch gives 1000.
        map.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
        map.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
        map.put("createdByUserId", entity.getCreatedByUserId());
        map.put("updatedByUserId", entity.getUpdatedByUserId());
        map.put("version", entity.getVersion());
        map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        map.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
        // _id is widened from Integer to Long, so 42 becomes 42L; the conditional's type is a
        // boxed Long, so a null _id stays null.
        map.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
        map.put("uuid", entity.getUuid());
        return map;
    }

    /**
     * Declares each field's Java type under the same keys and order as getFieldValues. The two
     * list fields report only List, with no element type.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> map = new LinkedHashMap<>();
        map.put("client", Client.class);
        map.put("name", String.class);
        map.put("address", OutletAddress.class);
        map.put("contactPersons", List.class);
        map.put("outletType", OutletType.class);
        map.put("tin", String.class);
        map.put("idNumber", String.class);
        map.put("salesStructureGroup", SalesStructureGroup.class);
        map.put("callFrequency", OutletCallFrequency.class);
        map.put("paymentTerms", OutletPaymentTermsEnum.class);
        map.put("outletTags", List.class);
        map.put("salesStructureGroupPath", String.class);
        map.put("outletStatusType", OutletStatusTypeEnum.class);
        map.put("dateCreated", Date.class);
        map.put("dateUpdated", Date.class);
        map.put("createdByUserId", String.class);
        map.put("updatedByUserId", String.class);
        map.put("version", Long.class);
        map.put("mrpPrimaryKey", Long.class);
        map.put("dataOriginationType", DataOriginationTypeEnum.class);
        map.put("_id", Integer.class);
        map.put("uuid", String.class);
        return map;
    }

    @Override
    public <T extends Entity> Class<T> getType() {
        // The double cast through raw Class is needed because Outlet.class cannot be cast straight
        // to Class<T>. The cast is unchecked, so nothing verifies at run time that T is Outlet.
        return (Class<T>) (Class) Outlet.class;
    }
}
