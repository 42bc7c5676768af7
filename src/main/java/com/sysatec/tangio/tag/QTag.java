/*
 * Converts Tag objects between Android database cursor rows, name-to-value maps and single fields
 * addressed by name. The cursor path turns stored enum names and epoch-millisecond longs back into
 * enums and Dates. getFieldValues goes the other way, giving enum names, millisecond longs and _id
 * widened to Long. getFields lists the in-memory Java type of each field in the same key order.
 * The class keeps no instance state, so every method depends only on its arguments.
 */
package com.sysatec.tangio.tag;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QTag implements QClass<Tag> {

    /**
     * Each column is looked up by name and skipped when getColumnIndex returns -1, so a query that
     * selects only some columns leaves the other Tag fields as they were. On SQL NULL, client,
     * tagType and dataOriginationType are set to null, while the two dates keep their earlier
     * values.
     */
    @Override
    public void populate(Cursor cursor, Tag tag, ObjectMapper objectMapper) throws Exception {
        if(cursor.getColumnIndex("client")!=-1) {
            // The client column is read only when Client is a subtype of Entity, and its stored
            // string is passed to createEntityInstance to build the Client.
            if(Entity.class.isAssignableFrom(Client.class)) {
                if(!cursor.isNull(cursor.getColumnIndex("client"))) {
                    tag.setClient(Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
                } else {
                    tag.setClient(null);
                }
            }
        }
        
        if(cursor.getColumnIndex("name")!=-1) {
            tag.setName(cursor.getString(cursor.getColumnIndex("name")));
        }
        
        if(cursor.getColumnIndex("value")!=-1) {
            tag.setValue(cursor.getString(cursor.getColumnIndex("value")));
        }
        
        if(cursor.getColumnIndex("tagType")!=-1) {
            if(!cursor.isNull(cursor.getColumnIndex("tagType"))) {
                // valueOf needs the exact, case-sensitive constant name. Stored text that matches
                // no constant throws IllegalArgumentException out of populate, after the fields
                // above have already been set and before the ones below.
                tag.setTagType(TagTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("tagType"))));
            } else {
                tag.setTagType(null);
            }
        }
        
        if(cursor.getColumnIndex("dateCreated")!=-1) {
            if(!cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
                // Dates are stored as epoch milliseconds, the same form getFieldValues writes; for
                // example, 1000 becomes one second after 1970-01-01T00:00:00Z.
                tag.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
            }
        }
        
        if(cursor.getColumnIndex("dateUpdated")!=-1) {
            if(!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
                tag.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
            }
        }
        
        if(cursor.getColumnIndex("createdByUserId")!=-1) {
            tag.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        }
        
        if(cursor.getColumnIndex("updatedByUserId")!=-1) {
            tag.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        }
        
        if(cursor.getColumnIndex("version")!=-1) {
            // Unlike the dates, version and mrpPrimaryKey are read without an isNull check, so
            // what a NULL column gives here depends on the Cursor implementation.
            tag.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        
        if(cursor.getColumnIndex("mrpPrimaryKey")!=-1) {
            tag.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        
        if(cursor.getColumnIndex("dataOriginationType")!=-1) {
            if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                tag.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                tag.setDataOriginationType(null);
            }
        }
        
        if(cursor.getColumnIndex("_id")!=-1) {
            // _id is read as an int, though getFieldValues hands it out widened to a long.
            tag.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        
        if(cursor.getColumnIndex("uuid")!=-1) {
            tag.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
        
    }

    @Override
    public void populate(Map<String, Object> inNameValueMap, Tag tag) {
        tag.setClient((Client) inNameValueMap.get("client"));
        tag.setName((String) inNameValueMap.get("name"));
        tag.setValue((String) inNameValueMap.get("value"));
        tag.setTagType((com.sysatec.tangio.tag.TagTypeEnum) inNameValueMap.get("tagType"));
        tag.setDateCreated((Date) inNameValueMap.get("dateCreated"));
        tag.setDateUpdated((Date) inNameValueMap.get("dateUpdated"));
        tag.setCreatedByUserId((String) inNameValueMap.get("createdByUserId"));
        tag.setUpdatedByUserId((String) inNameValueMap.get("updatedByUserId"));
        tag.setVersion((Long) inNameValueMap.get("version"));
        tag.setMrpPrimaryKey((Long) inNameValueMap.get("mrpPrimaryKey"));
        tag.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum) inNameValueMap.get("dataOriginationType"));
        tag.set_id((Integer) inNameValueMap.get("_id"));
        tag.setUuid((String) inNameValueMap.get("uuid"));
        
    }

    @Override
    public void setFieldValue(String inFieldName, Object inValue, Tag tag) {
        if("client".equalsIgnoreCase(inFieldName)) {
            tag.setClient((Client) inValue);
        }
        
        if("name".equalsIgnoreCase(inFieldName)) {
            tag.setName((String) inValue);
        }
        
        if("value".equalsIgnoreCase(inFieldName)) {
            tag.setValue((String) inValue);
        }
        
        if("tagType".equalsIgnoreCase(inFieldName)) {
            tag.setTagType((com.sysatec.tangio.tag.TagTypeEnum) inValue);
        }
        
        if("dateCreated".equalsIgnoreCase(inFieldName)) {
            tag.setDateCreated((Date) inValue);
        }
        
        if("dateUpdated".equalsIgnoreCase(inFieldName)) {
            tag.setDateUpdated((Date) inValue);
        }
        
        if("createdByUserId".equalsIgnoreCase(inFieldName)) {
            tag.setCreatedByUserId((String) inValue);
        }
        
        if("updatedByUserId".equalsIgnoreCase(inFieldName)) {
            tag.setUpdatedByUserId((String) inValue);
        }
        
        if("version".equalsIgnoreCase(inFieldName)) {
            tag.setVersion((Long) inValue);
        }
        
        if("mrpPrimaryKey".equalsIgnoreCase(inFieldName)) {
            tag.setMrpPrimaryKey((Long) inValue);
        }
        
        if("dataOriginationType".equalsIgnoreCase(inFieldName)) {
            tag.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum) inValue);
        }
        
        if("_id".equalsIgnoreCase(inFieldName)) {
            tag.set_id((Integer) inValue);
        }
        
        if("uuid".equalsIgnoreCase(inFieldName)) {
            tag.setUuid((String) inValue);
        }
        
    }

    @Override
    public Object getFieldValue(String inFieldName, Tag tag) {
        if("client".equalsIgnoreCase(inFieldName)) {
            return tag.getClient();
        } 
        
        if("name".equalsIgnoreCase(inFieldName)) {
            return tag.getName();
        } 
        
        if("value".equalsIgnoreCase(inFieldName)) {
            return tag.getValue();
        } 
        
        if("tagType".equalsIgnoreCase(inFieldName)) {
            return tag.getTagType();
        } 
        
        if("dateCreated".equalsIgnoreCase(inFieldName)) {
            return tag.getDateCreated();
        } 
        
        if("dateUpdated".equalsIgnoreCase(inFieldName)) {
            return tag.getDateUpdated();
        } 
        
        if("createdByUserId".equalsIgnoreCase(inFieldName)) {
            return tag.getCreatedByUserId();
        } 
        
        if("updatedByUserId".equalsIgnoreCase(inFieldName)) {
            return tag.getUpdatedByUserId();
        } 
        
        if("version".equalsIgnoreCase(inFieldName)) {
            return tag.getVersion();
        } 
        
        if("mrpPrimaryKey".equalsIgnoreCase(inFieldName)) {
            return tag.getMrpPrimaryKey();
        } 
        
        if("dataOriginationType".equalsIgnoreCase(inFieldName)) {
            return tag.getDataOriginationType();
        } 
        
        if("_id".equalsIgnoreCase(inFieldName)) {
            return tag.get_id();
        } 
        
        if("uuid".equalsIgnoreCase(inFieldName)) {
            return tag.getUuid();
        } 
        
        return null;
    }

    @Override
    public Map<String, Object> getFieldValues(Tag tag) {
        // LinkedHashMap keeps the keys in insertion order, matching the order of getFields.
        Map<String, Object> fieldNameValueMap = new LinkedHashMap<String, Object>();
        fieldNameValueMap.put("client", tag.getClient());
        fieldNameValueMap.put("name", tag.getName());
        fieldNameValueMap.put("value", tag.getValue());
        fieldNameValueMap.put("tagType", tag.getTagType()==null ? null : tag.getTagType().name());
        fieldNameValueMap.put("dateCreated", tag.getDateCreated()==null ? null : tag.getDateCreated().getTime());
        fieldNameValueMap.put("dateUpdated", tag.getDateUpdated()==null ? null : tag.getDateUpdated().getTime());
        fieldNameValueMap.put("createdByUserId", tag.getCreatedByUserId());
        fieldNameValueMap.put("updatedByUserId", tag.getUpdatedByUserId());
        fieldNameValueMap.put("version", tag.getVersion());
        fieldNameValueMap.put("mrpPrimaryKey", tag.getMrpPrimaryKey());
        fieldNameValueMap.put("dataOriginationType", tag.getDataOriginationType()==null ? null : tag.getDataOriginationType().name());
        fieldNameValueMap.put("_id", tag.get_id()!=null ? tag.get_id().longValue() : null);
        fieldNameValueMap.put("uuid", tag.getUuid());

        return fieldNameValueMap;
    }

    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fieldsAndTypes = new LinkedHashMap<String, Class>();
        fieldsAndTypes.put("client", Client.class);
        fieldsAndTypes.put("name", String.class);
        fieldsAndTypes.put("value", String.class);
        fieldsAndTypes.put("tagType", TagTypeEnum.class);
        fieldsAndTypes.put("dateCreated", Date.class);
        fieldsAndTypes.put("dateUpdated", Date.class);
        fieldsAndTypes.put("createdByUserId", String.class);
        fieldsAndTypes.put("updatedByUserId", String.class);
        fieldsAndTypes.put("version", Long.class);
        fieldsAndTypes.put("mrpPrimaryKey", Long.class);
        fieldsAndTypes.put("dataOriginationType", DataOriginationTypeEnum.class);
        fieldsAndTypes.put("_id", Integer.class);
        fieldsAndTypes.put("uuid", String.class);

        return fieldsAndTypes;
    }

    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) Tag.class;
    }

}
