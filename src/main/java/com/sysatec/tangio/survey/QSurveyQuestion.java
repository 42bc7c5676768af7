/*
 * Maps SurveyQuestion entities between Android Cursor rows and maps keyed by field name, in the
 * same way as the survey mapper. The Cursor populate reads each present column, turning a stored
 * name into a FieldTypeEnum, 1 into true and the survey column into a Survey reference.
 * getFieldValues produces the storage forms, with enum names and Long-widened integers. getFields
 * lists every name with its Java type, in the order getFieldValues uses, and setFieldValue and
 * getFieldValue match names case-insensitively.
 */
package com.sysatec.tangio.survey;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.survey.field.type.FieldTypeEnum;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QSurveyQuestion implements QClass<SurveyQuestion> {

    /**
     * Absent columns leave their fields unchanged. outletTypes is never read from the row.
     */
    public void populate(Cursor c, SurveyQuestion e, ObjectMapper om) throws Exception {
        // A NULL fieldType clears the field. Any text that is not an exact constant name makes
        // valueOf throw IllegalArgumentException.
        if (c.getColumnIndex("fieldType") != -1) {
            if (!c.isNull(c.getColumnIndex("fieldType"))) {
                e.setFieldType(FieldTypeEnum.valueOf(c.
                        getString(c.getColumnIndex("fieldType"))));
            } else {
                e.setFieldType(null);
            }
        }
        if (c.getColumnIndex("fieldSchema") != -1) {
            e.setFieldSchema(c.getString(c.getColumnIndex("fieldSchema")));
        }
        // orderIndex and groupId are read with getInt and no isNull check, unlike fieldType and
        // survey.
        if (c.getColumnIndex("orderIndex") != -1) {
            e.setOrderIndex(c.getInt(c.getColumnIndex("orderIndex")));
        }
        if (c.getColumnIndex("groupId") != -1) {
            e.setGroupId(c.getInt(c.getColumnIndex("groupId")));
        }
        if (c.getColumnIndex("isEnabled") != -1) {
            e.setIsEnabled(c.getInt(c.getColumnIndex("isEnabled")) == 1 ? true : false);
        }
        // The survey column holds a string from which createEntityInstance builds a Survey
        // reference. NULL clears the link, and a missing column leaves it untouched.
        if (c.getColumnIndex("survey") != -1 && Entity.class.isAssignableFrom(Survey.class)) {
            if (!c.isNull(c.getColumnIndex("survey"))) {
                e.setSurvey(
                        Survey.createEntityInstance(Survey.class,
                                c.getString(c.getColumnIndex("survey"))));
            } else {
                e.setSurvey(null);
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
     * Every field is assigned, so missing keys become null. Values must be objects such as
     * FieldTypeEnum and Integer; the enum names and Longs emitted by getFieldValues would fail
     * these casts.
     */
    public void populate(Map<String, Object> m, SurveyQuestion e) {
        e.setFieldType((FieldTypeEnum) m.get("fieldType"));
        e.setFieldSchema((String) m.get("fieldSchema"));
        e.setOrderIndex((Integer) m.get("orderIndex"));
        e.setGroupId((Integer) m.get("groupId"));
        e.setIsEnabled((Boolean) m.get("isEnabled"));
        e.setSurvey((Survey) m.get("survey"));
        e.setOutletTypes((List) m.get("outletTypes"));
        e.set_id((Integer) m.get("_id"));
        e.setUuid((String) m.get("uuid"));
    }

    /**
     * Names match case-insensitively, and an unknown name is silently ignored.
     */
    public void setFieldValue(String field, Object value, SurveyQuestion e) {
        if ("fieldType".equalsIgnoreCase(field)) {
            e.setFieldType((FieldTypeEnum) value);
        }
        if ("fieldSchema".equalsIgnoreCase(field)) {
            e.setFieldSchema((String) value);
        }
        if ("orderIndex".equalsIgnoreCase(field)) {
            e.setOrderIndex((Integer) value);
        }
        if ("groupId".equalsIgnoreCase(field)) {
            e.setGroupId((Integer) value);
        }
        if ("isEnabled".equalsIgnoreCase(field)) {
            e.setIsEnabled((Boolean) value);
        }
        if ("survey".equalsIgnoreCase(field)) {
            e.setSurvey((Survey) value);
        }
        if ("outletTypes".equalsIgnoreCase(field)) {
            e.setOutletTypes((List) value);
        }
        if ("_id".equalsIgnoreCase(field)) {
            e.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(field)) {
            e.setUuid((String) value);
        }
    }

    /**
     * Returns the stored objects unchanged; an unknown name yields null, the same as a field
     * holding null.
     */
    public Object getFieldValue(String field, SurveyQuestion e) {
        if ("fieldType".equalsIgnoreCase(field)) {
            return e.getFieldType();
        }
        if ("fieldSchema".equalsIgnoreCase(field)) {
            return e.getFieldSchema();
        }
        if ("orderIndex".equalsIgnoreCase(field)) {
            return e.getOrderIndex();
        }
        if ("groupId".equalsIgnoreCase(field)) {
            return e.getGroupId();
        }
        if ("isEnabled".equalsIgnoreCase(field)) {
            return e.getIsEnabled();
        }
        if ("survey".equalsIgnoreCase(field)) {
            return e.getSurvey();
        }
        if ("outletTypes".equalsIgnoreCase(field)) {
            return e.getOutletTypes();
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
     * Scalars take their storage forms and keep getFields order. fieldType becomes its constant
     * name, and orderIndex 3 becomes 3L. isEnabled becomes 1L or 0L. survey and outletTypes pass
     * through as objects.
     */
    public Map<String, Object> getFieldValues(SurveyQuestion e) {
        Map<String, Object> fieldValues = new LinkedHashMap<String, Object>();
        fieldValues.put("fieldType", e.getFieldType() == null ? null : e.getFieldType().name());
        fieldValues.put("fieldSchema", e.getFieldSchema());
        fieldValues.put("orderIndex", e.getOrderIndex() == null ? null : e.getOrderIndex().longValue());
        fieldValues.put("groupId", e.getGroupId() == null ? null : e.getGroupId().longValue());
        fieldValues.put("isEnabled", e.getIsEnabled() == null ? null : (e.getIsEnabled() ? 1L : 0L));
        fieldValues.put("survey", e.getSurvey());
        fieldValues.put("outletTypes", e.getOutletTypes());
        fieldValues.put("_id", e.get_id() != null ? e.get_id().longValue() : null);
        fieldValues.put("uuid", e.getUuid());
        return fieldValues;
    }

    /**
     * orderIndex and groupId are declared Integer here even though getFieldValues widens them to
     * Long.
     */
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<String, Class>();
        fields.put("fieldType", FieldTypeEnum.class);
        fields.put("fieldSchema", String.class);
        fields.put("orderIndex", Integer.class);
        fields.put("groupId", Integer.class);
        fields.put("isEnabled", Boolean.class);
        fields.put("survey", Survey.class);
        fields.put("outletTypes", List.class);
        fields.put("_id", Integer.class);
        fields.put("uuid", String.class);
        return fields;
    }

    @Override
    public <T extends Entity> Class<T> getType() {
        // The raw-Class double cast hands back SurveyQuestion.class under whatever T the caller
        // picks, without a runtime check.
        return (Class<T>) (Class) SurveyQuestion.class;
    }

}
