/*
 * Maps SurveyResult entities to and from their stored and generic forms: populate(Cursor) fills an
 * entity from a database row, populate(Map) and setFieldValue assign already-typed objects, and
 * getFieldValue, getFieldValues and getFields expose the fields by name. All of these methods work
 * over one set of nineteen field names, and getFields and getFieldValues list them in the same
 * order. In the row, dates are epoch milliseconds, the enum is its constant name, related entities
 * are strings handed to createEntityInstance, and data is JSON text. getFieldValues uses the same
 * millisecond and name encodings for dates and the enum.
 */
package com.sysatec.tangio.survey;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The suppression covers the raw HashMap and Map casts and the double cast in getType.
 */
@SuppressWarnings("unchecked")
public class QSurveyResult implements QClass<SurveyResult> {

    @Override
    public void populate(Cursor cursor, SurveyResult entity, ObjectMapper mapper) throws Exception {
        // getColumnIndex returns -1 when the column is not in the cursor's projection, so any
        // missing column leaves that field untouched; a cursor holding only _id and uuid sets just
        // those two. The isAssignableFrom test admits the column only when Survey is an Entity
        // subtype. Unlike the date columns, a NULL here clears the field to null.
        if (cursor.getColumnIndex("survey") != -1 && Entity.class.isAssignableFrom(Survey.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("survey")))
                entity.setSurvey(Survey.createEntityInstance(Survey.class, cursor.getString(cursor.getColumnIndex("survey"))));
            else entity.setSurvey(null);
        }
        if (cursor.getColumnIndex("outlet") != -1 && Entity.class.isAssignableFrom(Outlet.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("outlet")))
                entity.setOutlet(Outlet.createEntityInstance(Outlet.class, cursor.getString(cursor.getColumnIndex("outlet"))));
            else entity.setOutlet(null);
        }
        // A NULL in these three columns is read as null, not as 0.0.
        if (cursor.getColumnIndex("latitude") != -1) entity.setLatitude(cursor.isNull(cursor.getColumnIndex("latitude")) ? null : cursor.getDouble(cursor.getColumnIndex("latitude")));
        if (cursor.getColumnIndex("longitude") != -1) entity.setLongitude(cursor.isNull(cursor.getColumnIndex("longitude")) ? null : cursor.getDouble(cursor.getColumnIndex("longitude")));
        if (cursor.getColumnIndex("accuracy") != -1) entity.setAccuracy(cursor.isNull(cursor.getColumnIndex("accuracy")) ? null : cursor.getDouble(cursor.getColumnIndex("accuracy")));
        // The JSON text is parsed into a raw HashMap; malformed JSON makes readValue throw, and
        // the exception leaves populate with the fields before this one already set.
        if (cursor.getColumnIndex("data") != -1)
            entity.setData(cursor.isNull(cursor.getColumnIndex("data")) ? null
                    : mapper.readValue(cursor.getString(cursor.getColumnIndex("data")), new HashMap().getClass()));
        // A NULL date does not call the setter, so the entity keeps whatever date it already held
        // rather than being cleared. A value of 1000 becomes a Date one second after the epoch.
        if (cursor.getColumnIndex("dateCompleted") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCompleted")))
            entity.setDateCompleted(new Date(cursor.getLong(cursor.getColumnIndex("dateCompleted"))));
        if (cursor.getColumnIndex("outletVisit") != -1 && Entity.class.isAssignableFrom(OutletVisit.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("outletVisit")))
                entity.setOutletVisit(OutletVisit.createEntityInstance(OutletVisit.class, cursor.getString(cursor.getColumnIndex("outletVisit"))));
            else entity.setOutletVisit(null);
        }
        // There is no isNull check here; the string is passed to the setter exactly as getString
        // returns it.
        if (cursor.getColumnIndex("salesStructureGroupPath") != -1) entity.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
        if (cursor.getColumnIndex("salesStructureGroup") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("salesStructureGroup")))
                entity.setSalesStructureGroup(SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("salesStructureGroup"))));
            else entity.setSalesStructureGroup(null);
        }
        if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated")))
            entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        if (cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated")))
            entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
        if (cursor.getColumnIndex("createdByUserId") != -1) entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        if (cursor.getColumnIndex("updatedByUserId") != -1) entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        // version and mrpPrimaryKey are read with getLong and have no null branch, unlike
        // latitude, longitude and accuracy.
        if (cursor.getColumnIndex("version") != -1) entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        // The stored text must match an enum constant name exactly; valueOf throws
        // IllegalArgumentException for any other string.
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType")))
                entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            else entity.setDataOriginationType(null);
        }
        // _id is read as an int even though getFieldValues writes it out as a long.
        if (cursor.getColumnIndex("_id") != -1) entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        if (cursor.getColumnIndex("uuid") != -1) entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
    }

    /**
     * Every field is assigned, so any key absent from the map sets that field to null. Values must
     * already be the entity's types, such as Date, Survey or the enum, not the millisecond or name
     * forms; a value of another type throws ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> map, SurveyResult entity) {
        entity.setSurvey((com.sysatec.tangio.survey.Survey) map.get("survey"));
        entity.setOutlet((com.sysatec.tangio.outlet.Outlet) map.get("outlet"));
        entity.setLatitude((java.lang.Double) map.get("latitude"));
        entity.setLongitude((java.lang.Double) map.get("longitude"));
        entity.setAccuracy((java.lang.Double) map.get("accuracy"));
        entity.setData((java.util.Map) map.get("data"));
        entity.setDateCompleted((java.util.Date) map.get("dateCompleted"));
        entity.setOutletVisit((com.sysatec.tangio.outlet.visit.OutletVisit) map.get("outletVisit"));
        entity.setSalesStructureGroupPath((java.lang.String) map.get("salesStructureGroupPath"));
        entity.setSalesStructureGroup((com.sysatec.tangio.salesstructure.SalesStructureGroup) map.get("salesStructureGroup"));
        entity.setDateCreated((java.util.Date) map.get("dateCreated"));
        entity.setDateUpdated((java.util.Date) map.get("dateUpdated"));
        entity.setCreatedByUserId((java.lang.String) map.get("createdByUserId"));
        entity.setUpdatedByUserId((java.lang.String) map.get("updatedByUserId"));
        entity.setVersion((java.lang.Long) map.get("version"));
        entity.setMrpPrimaryKey((java.lang.Long) map.get("mrpPrimaryKey"));
        entity.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum) map.get("dataOriginationType"));
        entity.set_id((java.lang.Integer) map.get("_id"));
        entity.setUuid((java.lang.String) map.get("uuid"));
    }

    /**
     * Names match without regard to case, so "UUID" and "uuid" both set uuid. An unknown name
     * changes nothing and raises no error. No two names are equal ignoring case, so at most one
     * branch runs even though the branches are separate ifs.
     */
    @Override
    public void setFieldValue(String fieldName, Object value, SurveyResult entity) {
        if ("survey".equalsIgnoreCase(fieldName)) entity.setSurvey((com.sysatec.tangio.survey.Survey) value);
        if ("outlet".equalsIgnoreCase(fieldName)) entity.setOutlet((com.sysatec.tangio.outlet.Outlet) value);
        if ("latitude".equalsIgnoreCase(fieldName)) entity.setLatitude((java.lang.Double) value);
        if ("longitude".equalsIgnoreCase(fieldName)) entity.setLongitude((java.lang.Double) value);
        if ("accuracy".equalsIgnoreCase(fieldName)) entity.setAccuracy((java.lang.Double) value);
        if ("data".equalsIgnoreCase(fieldName)) entity.setData((java.util.Map) value);
        if ("dateCompleted".equalsIgnoreCase(fieldName)) entity.setDateCompleted((java.util.Date) value);
        if ("outletVisit".equalsIgnoreCase(fieldName)) entity.setOutletVisit((com.sysatec.tangio.outlet.visit.OutletVisit) value);
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) entity.setSalesStructureGroupPath((java.lang.String) value);
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) entity.setSalesStructureGroup((com.sysatec.tangio.salesstructure.SalesStructureGroup) value);
        if ("dateCreated".equalsIgnoreCase(fieldName)) entity.setDateCreated((java.util.Date) value);
        if ("dateUpdated".equalsIgnoreCase(fieldName)) entity.setDateUpdated((java.util.Date) value);
        if ("createdByUserId".equalsIgnoreCase(fieldName)) entity.setCreatedByUserId((java.lang.String) value);
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) entity.setUpdatedByUserId((java.lang.String) value);
        if ("version".equalsIgnoreCase(fieldName)) entity.setVersion((java.lang.Long) value);
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) entity.setMrpPrimaryKey((java.lang.Long) value);
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) entity.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum) value);
        if ("_id".equalsIgnoreCase(fieldName)) entity.set_id((java.lang.Integer) value);
        if ("uuid".equalsIgnoreCase(fieldName)) entity.setUuid((java.lang.String) value);
    }

    /**
     * Matching ignores case as in setFieldValue. An unknown name returns null, which cannot be
     * told apart from a known field whose value is null. Dates and the enum are returned as
     * objects, not in the encoded forms used by getFieldValues.
     */
    @Override
    public Object getFieldValue(String fieldName, SurveyResult entity) {
        if ("survey".equalsIgnoreCase(fieldName)) return entity.getSurvey();
        if ("outlet".equalsIgnoreCase(fieldName)) return entity.getOutlet();
        if ("latitude".equalsIgnoreCase(fieldName)) return entity.getLatitude();
        if ("longitude".equalsIgnoreCase(fieldName)) return entity.getLongitude();
        if ("accuracy".equalsIgnoreCase(fieldName)) return entity.getAccuracy();
        if ("data".equalsIgnoreCase(fieldName)) return entity.getData();
        if ("dateCompleted".equalsIgnoreCase(fieldName)) return entity.getDateCompleted();
        if ("outletVisit".equalsIgnoreCase(fieldName)) return entity.getOutletVisit();
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) return entity.getSalesStructureGroupPath();
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) return entity.getSalesStructureGroup();
        if ("dateCreated".equalsIgnoreCase(fieldName)) return entity.getDateCreated();
        if ("dateUpdated".equalsIgnoreCase(fieldName)) return entity.getDateUpdated();
        if ("createdByUserId".equalsIgnoreCase(fieldName)) return entity.getCreatedByUserId();
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) return entity.getUpdatedByUserId();
        if ("version".equalsIgnoreCase(fieldName)) return entity.getVersion();
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) return entity.getMrpPrimaryKey();
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) return entity.getDataOriginationType();
        if ("_id".equalsIgnoreCase(fieldName)) return entity.get_id();
        if ("uuid".equalsIgnoreCase(fieldName)) return entity.getUuid();
        return null;
    }

    /**
     * LinkedHashMap keeps insertion order, so keys come out in the same order as getFields. All
     * nineteen keys are always present, even when their values are null.
     */
    @Override
    public Map<String, Object> getFieldValues(SurveyResult entity) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("survey", entity.getSurvey());
        map.put("outlet", entity.getOutlet());
        map.put("latitude", entity.getLatitude());
        map.put("longitude", entity.getLongitude());
        map.put("accuracy", entity.getAccuracy());
        map.put("data", entity.getData());
        // Dates become epoch milliseconds, the same form populate(Cursor) turns back into Date; a
        // null date stays null instead of throwing on getTime.
        map.put("dateCompleted", entity.getDateCompleted() == null ? null : entity.getDateCompleted().getTime());
        map.put("outletVisit", entity.getOutletVisit());
        map.put("salesStructureGroupPath", entity.getSalesStructureGroupPath());
        map.put("salesStructureGroup", entity.getSalesStructureGroup());
        map.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
        map.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
        map.put("createdByUserId", entity.getCreatedByUserId());
        map.put("updatedByUserId", entity.getUpdatedByUserId());
        map.put("version", entity.getVersion());
        map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        // The enum is stored by its name(), which is the string valueOf expects in
        // populate(Cursor).
        map.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
        // _id is widened from Integer to Long, and a null _id stays null.
        map.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
        map.put("uuid", entity.getUuid());
        return map;
    }

    /**
     * Built as a new map on each call, so callers may change the result. The types given are the
     * entity's Java types, so the dates are listed as Date even though getFieldValues emits them
     * as Long.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<>();
        fields.put("survey", Survey.class);
        fields.put("outlet", Outlet.class);
        fields.put("latitude", Double.class);
        fields.put("longitude", Double.class);
        fields.put("accuracy", Double.class);
        fields.put("data", java.util.Map.class);
        fields.put("dateCompleted", Date.class);
        fields.put("outletVisit", OutletVisit.class);
        fields.put("salesStructureGroupPath", String.class);
        fields.put("salesStructureGroup", SalesStructureGroup.class);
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
     * SurveyResult.class is cast first to the raw Class and then to Class<T>, since it cannot be
     * cast to Class<T> directly. The cast is unchecked, so a caller that chooses a T other than
     * SurveyResult is not stopped here.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) SurveyResult.class;
    }
}
