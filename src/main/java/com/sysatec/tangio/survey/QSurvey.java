/*
 * Maps Survey entities to and from two forms: rows of an Android Cursor and maps keyed by field
 * name. The Cursor populate reads only the columns the row contains and turns epoch-millisecond
 * longs into Dates, 1 into true, and stored names into enum constants. getFieldValues goes the
 * other way and emits Long millis, 1L/0L and enum names. setFieldValue and getFieldValue give
 * single-field access by case-insensitive name, and getFields lists the same names with their Java
 * types, in the order getFieldValues emits them. No state is kept between calls.
 */
package com.sysatec.tangio.survey;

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

public class QSurvey implements QClass<Survey> {

    /**
     * Each column is looked up by name and skipped when getColumnIndex returns -1, so a partial
     * projection changes only the fields it contains and leaves the rest as they were on the
     * entity. surveyQuestions and outletTypes are never read here; they keep their earlier values.
     */
    public void populate(Cursor c, Survey e, ObjectMapper om) throws Exception {
        if (c.getColumnIndex("name") != -1) {
            e.setName(c.getString(c.getColumnIndex("name")));
        }
        // A non-null client column becomes a Client built by createEntityInstance from the stored
        // string, not a full row. A SQL NULL clears the client, whereas a missing column leaves it
        // untouched.
        if (c.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
            if (!c.isNull(c.getColumnIndex("client"))) {
                e.setClient(
                        Client.createEntityInstance(Client.class,
                                c.getString(c.getColumnIndex("client"))));
            } else {
                e.setClient(null);
            }
        }
        // Dates are stored as epoch milliseconds. On NULL the setter is not called, so an earlier
        // date on the entity stays instead of being cleared, unlike client and
        // dataOriginationType.
        if (c.getColumnIndex("dateStart") != -1) {
            if (!c.isNull(c.getColumnIndex("dateStart"))) {
                e.setDateStart(new Date(c.getLong(c.getColumnIndex("dateStart"))));
            }
        }
        if (c.getColumnIndex("dateEnd") != -1) {
            if (!c.isNull(c.getColumnIndex("dateEnd"))) {
                e.setDateEnd(new Date(c.getLong(c.getColumnIndex("dateEnd"))));
            }
        }
        // Only the integer 1 maps to true; 0, 2 or -1 all give false.
        if (c.getColumnIndex("isEnabled") != -1) {
            e.setIsEnabled(c.getInt(c.getColumnIndex("isEnabled")) == 1 ? true : false);
        }
        if (c.getColumnIndex("dateCreated") != -1) {
            if (!c.isNull(c.getColumnIndex("dateCreated"))) {
                e.setDateCreated(new Date(c.getLong(c.getColumnIndex("dateCreated"))));
            }
        }
        if (c.getColumnIndex("dateUpdated") != -1) {
            if (!c.isNull(c.getColumnIndex("dateUpdated"))) {
                e.setDateUpdated(new Date(c.getLong(c.getColumnIndex("dateUpdated"))));
            }
        }
        if (c.getColumnIndex("createdByUserId") != -1) {
            e.setCreatedByUserId(c.getString(c.getColumnIndex("createdByUserId")));
        }
        if (c.getColumnIndex("updatedByUserId") != -1) {
            e.setUpdatedByUserId(c.getString(c.getColumnIndex("updatedByUserId")));
        }
        // Unlike the date columns, version and mrpPrimaryKey are read with no isNull check.
        if (c.getColumnIndex("version") != -1) {
            e.setVersion(c.getLong(c.getColumnIndex("version")));
        }
        if (c.getColumnIndex("mrpPrimaryKey") != -1) {
            e.setMrpPrimaryKey(c.getLong(c.getColumnIndex("mrpPrimaryKey")));
        }
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for any
        // other text, which surfaces through populate's throws clause.
        if (c.getColumnIndex("dataOriginationType") != -1) {
            if (!c.isNull(c.getColumnIndex("dataOriginationType"))) {
                e.setDataOriginationType(DataOriginationTypeEnum.valueOf(c.
                        getString(c.getColumnIndex("dataOriginationType"))));
            } else {
                e.setDataOriginationType(null);
            }
        }
        if (c.getColumnIndex("_id") != -1) {
            e.set_id(c.getInt(c.getColumnIndex("_id")));
        }
        if (c.getColumnIndex("uuid") != -1) {
            e.setUuid(c.getString(c.getColumnIndex("uuid")));
        }
    }

    /**
     * Every field is assigned, so a key absent from the map sets that field to null. Values must
     * already be in object form (Date, Boolean, Integer _id). The Long millis, 1L/0L and enum-name
     * forms from getFieldValues would fail these casts with ClassCastException.
     */
    public void populate(Map<String, Object> m, Survey e) {
        e.setName((String) m.get("name"));
        e.setClient((Client) m.get("client"));
        e.setSurveyQuestions((List) m.get("surveyQuestions"));
        e.setDateStart((Date) m.get("dateStart"));
        e.setDateEnd((Date) m.get("dateEnd"));
        e.setIsEnabled((Boolean) m.get("isEnabled"));
        e.setOutletTypes((List) m.get("outletTypes"));
        e.setDateCreated((Date) m.get("dateCreated"));
        e.setDateUpdated((Date) m.get("dateUpdated"));
        e.setCreatedByUserId((String) m.get("createdByUserId"));
        e.setUpdatedByUserId((String) m.get("updatedByUserId"));
        e.setVersion((Long) m.get("version"));
        e.setMrpPrimaryKey((Long) m.get("mrpPrimaryKey"));
        e.setDataOriginationType((DataOriginationTypeEnum) m.get("dataOriginationType"));
        e.set_id((Integer) m.get("_id"));
        e.setUuid((String) m.get("uuid"));
    }

    /**
     * Matching ignores case, so "ISENABLED" sets isEnabled. An unknown name changes nothing and
     * raises no error. The value must be the Java type listed in getFields, or the cast throws.
     */
    public void setFieldValue(String field, Object value, Survey e) {
        if ("name".equalsIgnoreCase(field)) {
            e.setName((String) value);
        }
        if ("client".equalsIgnoreCase(field)) {
            e.setClient((Client) value);
        }
        if ("surveyQuestions".equalsIgnoreCase(field)) {
            e.setSurveyQuestions((List) value);
        }
        if ("dateStart".equalsIgnoreCase(field)) {
            e.setDateStart((Date) value);
        }
        if ("dateEnd".equalsIgnoreCase(field)) {
            e.setDateEnd((Date) value);
        }
        if ("isEnabled".equalsIgnoreCase(field)) {
            e.setIsEnabled((Boolean) value);
        }
        if ("outletTypes".equalsIgnoreCase(field)) {
            e.setOutletTypes((List) value);
        }
        if ("dateCreated".equalsIgnoreCase(field)) {
            e.setDateCreated((Date) value);
        }
        if ("dateUpdated".equalsIgnoreCase(field)) {
            e.setDateUpdated((Date) value);
        }
        if ("createdByUserId".equalsIgnoreCase(field)) {
            e.setCreatedByUserId((String) value);
        }
        if ("updatedByUserId".equalsIgnoreCase(field)) {
            e.setUpdatedByUserId((String) value);
        }
        if ("version".equalsIgnoreCase(field)) {
            e.setVersion((Long) value);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(field)) {
            e.setMrpPrimaryKey((Long) value);
        }
        if ("dataOriginationType".equalsIgnoreCase(field)) {
            e.setDataOriginationType((DataOriginationTypeEnum) value);
        }
        if ("_id".equalsIgnoreCase(field)) {
            e.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(field)) {
            e.setUuid((String) value);
        }
    }

    /**
     * Returns the entity's own objects (Date, Boolean, Integer), not the storage forms built by
     * getFieldValues. An unknown field name and a field holding null both give null.
     */
    public Object getFieldValue(String field, Survey e) {
        if ("name".equalsIgnoreCase(field)) {
            return e.getName();
        }
        if ("client".equalsIgnoreCase(field)) {
            return e.getClient();
        }
        if ("surveyQuestions".equalsIgnoreCase(field)) {
            return e.getSurveyQuestions();
        }
        if ("dateStart".equalsIgnoreCase(field)) {
            return e.getDateStart();
        }
        if ("dateEnd".equalsIgnoreCase(field)) {
            return e.getDateEnd();
        }
        if ("isEnabled".equalsIgnoreCase(field)) {
            return e.getIsEnabled();
        }
        if ("outletTypes".equalsIgnoreCase(field)) {
            return e.getOutletTypes();
        }
        if ("dateCreated".equalsIgnoreCase(field)) {
            return e.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(field)) {
            return e.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(field)) {
            return e.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(field)) {
            return e.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(field)) {
            return e.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(field)) {
            return e.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(field)) {
            return e.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(field)) {
            return e.get_id();
        }
        if ("uuid".equalsIgnoreCase(field)) {
            return e.getUuid();
        }
        return null;
    }

    /**
     * The LinkedHashMap keeps insertion order, so keys come out in the same order as getFields.
     * Client and the two lists are passed through as objects, while scalar fields are converted to
     * the forms the Cursor populate reads back.
     */
    public Map<String, Object> getFieldValues(Survey e) {
        Map<String, Object> fieldValues = new LinkedHashMap<String, Object>();
        fieldValues.put("name", e.getName());
        fieldValues.put("client", e.getClient());
        fieldValues.put("surveyQuestions", e.getSurveyQuestions());
        // A Date one second after the epoch becomes 1000L; a null date stays null rather than 0.
        fieldValues.put("dateStart", e.getDateStart() == null ? null : e.getDateStart().getTime());
        fieldValues.put("dateEnd", e.getDateEnd() == null ? null : e.getDateEnd().getTime());
        // true becomes 1L and false 0L, matching the Cursor populate's test for 1; null stays
        // null.
        fieldValues.put("isEnabled", e.getIsEnabled() == null ? null : (e.getIsEnabled() ? 1L : 0L));
        fieldValues.put("outletTypes", e.getOutletTypes());
        fieldValues.put("dateCreated", e.getDateCreated() == null ? null : e.getDateCreated().getTime());
        fieldValues.put("dateUpdated", e.getDateUpdated() == null ? null : e.getDateUpdated().getTime());
        fieldValues.put("createdByUserId", e.getCreatedByUserId());
        fieldValues.put("updatedByUserId", e.getUpdatedByUserId());
        fieldValues.put("version", e.getVersion());
        fieldValues.put("mrpPrimaryKey", e.getMrpPrimaryKey());
        fieldValues.put("dataOriginationType", e.getDataOriginationType() == null ? null : e.getDataOriginationType().name());
        // _id is widened from Integer to Long, so the value 7 appears as 7L.
        fieldValues.put("_id", e.get_id() != null ? e.get_id().longValue() : null);
        fieldValues.put("uuid", e.getUuid());
        return fieldValues;
    }

    /**
     * Declares the object-side Java type of each field. isEnabled is listed as Boolean and the
     * dates as Date, even though getFieldValues emits Longs for them.
     */
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<String, Class>();
        fields.put("name", String.class);
        fields.put("client", Client.class);
        fields.put("surveyQuestions", List.class);
        fields.put("dateStart", Date.class);
        fields.put("dateEnd", Date.class);
        fields.put("isEnabled", Boolean.class);
        fields.put("outletTypes", List.class);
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

    @Override
    public <T extends Entity> Class<T> getType() {
        // Casting through the raw Class lets the fixed Survey.class satisfy the caller-chosen T.
        // It is unchecked, so a caller that picks a different T gets a ClassCastException only
        // where the result is used.
        return (Class<T>) (Class) Survey.class;
    }

}
