/*
 * Maps DeviceErrorLog entities to and from three forms: database cursor rows, maps of Java-typed
 * values, and single named fields. Both populate methods fill an object the caller supplies, one
 * from a cursor row and one from a map keyed by the seventeen names that getFields lists.
 * getFieldValues produces a widened form, with integers as Long, dates as epoch milliseconds and
 * the origination enum as its constant name, which are the same forms populate(Cursor) reads.
 * setFieldValue and getFieldValue give case-insensitive access to one field at a time by name.
 */
package com.sysatec.tangio.error;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.Map;

public class QDeviceErrorLog implements QClass<DeviceErrorLog> {

    @Override
    public void populate(Cursor c, DeviceErrorLog obj, ObjectMapper objectMapper) throws Exception {
        if(c.getColumnIndex("deviceId")!=-1) {
            obj.setDeviceId(c.getString(c.getColumnIndex("deviceId")));
        }
        if(c.getColumnIndex("errorCode")!=-1) {
            obj.setErrorCode(c.getInt(c.getColumnIndex("errorCode")));
        }
        if(c.getColumnIndex("message")!=-1) {
            obj.setMessage(c.getString(c.getColumnIndex("message")));
        }
        if(c.getColumnIndex("tag")!=-1) {
            obj.setTag(c.getString(c.getColumnIndex("tag")));
        }
        if(c.getColumnIndex("exceptionClass")!=-1) {
            obj.setExceptionClass(c.getString(c.getColumnIndex("exceptionClass")));
        }
        if(c.getColumnIndex("exceptionMessage")!=-1) {
            obj.setExceptionMessage(c.getString(c.getColumnIndex("exceptionMessage")));
        }
        if(c.getColumnIndex("appVersion")!=-1) {
            obj.setAppVersion(c.getString(c.getColumnIndex("appVersion")));
        }
        if(c.getColumnIndex("schemaVersion")!=-1) {
            obj.setSchemaVersion(c.getInt(c.getColumnIndex("schemaVersion")));
        }
        // Dates are read as epoch milliseconds, so a stored 1500 becomes new Date(1500). The extra
        // isNull check means a NULL column skips the setter and leaves the field unchanged.
        if(c.getColumnIndex("dateCreated")!=-1 && !c.isNull(c.getColumnIndex("dateCreated"))) {
            obj.setDateCreated(new java.util.Date(c.getLong(c.getColumnIndex("dateCreated"))));
        }
        if(c.getColumnIndex("dateUpdated")!=-1 && !c.isNull(c.getColumnIndex("dateUpdated"))) {
            obj.setDateUpdated(new java.util.Date(c.getLong(c.getColumnIndex("dateUpdated"))));
        }
        if(c.getColumnIndex("createdByUserId")!=-1) {
            obj.setCreatedByUserId(c.getString(c.getColumnIndex("createdByUserId")));
        }
        if(c.getColumnIndex("updatedByUserId")!=-1) {
            obj.setUpdatedByUserId(c.getString(c.getColumnIndex("updatedByUserId")));
        }
        if(c.getColumnIndex("version")!=-1) {
            obj.setVersion(c.getLong(c.getColumnIndex("version")));
        }
        if(c.getColumnIndex("mrpPrimaryKey")!=-1) {
            obj.setMrpPrimaryKey(c.getLong(c.getColumnIndex("mrpPrimaryKey")));
        }
        if(c.getColumnIndex("dataOriginationType")!=-1) {
            if(!c.isNull(c.getColumnIndex("dataOriginationType"))) {
                // The stored text must equal an enum constant's name exactly, as written by name()
                // in getFieldValues. Any other text makes valueOf throw IllegalArgumentException,
                // which propagates out of populate.
                obj.setDataOriginationType(DataOriginationTypeEnum.valueOf(c.getString(c.getColumnIndex("dataOriginationType")))); // act as a converter
            } else {
                // Unlike the dates, a NULL origination type clears the field instead of leaving it
                // unchanged.
                obj.setDataOriginationType(null);
            }
        }
        if(c.getColumnIndex("_id")!=-1) {
            obj.set_id(c.getInt(c.getColumnIndex("_id")));
        }
        if(c.getColumnIndex("uuid")!=-1) {
            obj.setUuid(c.getString(c.getColumnIndex("uuid")));
        }
    }

    @Override
    public void populate(Map<String, Object> map, DeviceErrorLog obj) {
        obj.setDeviceId((String)map.get("deviceId"));
        obj.setErrorCode((Integer)map.get("errorCode"));
        obj.setMessage((String)map.get("message"));
        obj.setTag((String)map.get("tag"));
        obj.setExceptionClass((String)map.get("exceptionClass"));
        obj.setExceptionMessage((String)map.get("exceptionMessage"));
        obj.setAppVersion((String)map.get("appVersion"));
        obj.setSchemaVersion((Integer)map.get("schemaVersion"));
        obj.setDateCreated((Date)map.get("dateCreated"));
        obj.setDateUpdated((Date)map.get("dateUpdated"));
        obj.setCreatedByUserId((String)map.get("createdByUserId"));
        obj.setUpdatedByUserId((String)map.get("updatedByUserId"));
        obj.setVersion((Long)map.get("version"));
        obj.setMrpPrimaryKey((Long)map.get("mrpPrimaryKey"));
        obj.setDataOriginationType((DataOriginationTypeEnum)map.get("dataOriginationType"));
        obj.set_id((Integer)map.get("_id"));
        obj.setUuid((String)map.get("uuid"));
    }



	@Override
    public void setFieldValue(String fieldName, Object value, DeviceErrorLog obj) {
        if("deviceId".equalsIgnoreCase(fieldName)){
            obj.setDeviceId((String)value);
        }
        if("errorCode".equalsIgnoreCase(fieldName)){
            obj.setErrorCode((Integer)value);
        }
        if("message".equalsIgnoreCase(fieldName)){
            obj.setMessage((String)value);
        }
        if("tag".equalsIgnoreCase(fieldName)){
            obj.setTag((String)value);
        }
        if("exceptionClass".equalsIgnoreCase(fieldName)){
            obj.setExceptionClass((String)value);
        }
        if("exceptionMessage".equalsIgnoreCase(fieldName)){
            obj.setExceptionMessage((String)value);
        }
        if("appVersion".equalsIgnoreCase(fieldName)){
            obj.setAppVersion((String)value);
        }
        if("schemaVersion".equalsIgnoreCase(fieldName)){
            obj.setSchemaVersion((Integer)value);
        }
        if("dateCreated".equalsIgnoreCase(fieldName)){
            obj.setDateCreated((Date)value);
        }
        if("dateUpdated".equalsIgnoreCase(fieldName)){
            obj.setDateUpdated((Date)value);
        }
        if("createdByUserId".equalsIgnoreCase(fieldName)){
            obj.setCreatedByUserId((String)value);
        }
        if("updatedByUserId".equalsIgnoreCase(fieldName)){
            obj.setUpdatedByUserId((String)value);
        }
        if("version".equalsIgnoreCase(fieldName)){
            obj.setVersion((Long)value);
        }
        if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
            obj.setMrpPrimaryKey((Long)value);
        }
        if("dataOriginationType".equalsIgnoreCase(fieldName)){
            obj.setDataOriginationType((DataOriginationTypeEnum)value);
        }
        if("_id".equalsIgnoreCase(fieldName)){
            obj.set_id((Integer)value);
        }
        if("uuid".equalsIgnoreCase(fieldName)){
            obj.setUuid((String)value);
        }
    }
	
	@Override
    public Object getFieldValue(String fieldName, DeviceErrorLog obj) {
        if("deviceId".equalsIgnoreCase(fieldName)){
            return obj.getDeviceId();
        }
        if("errorCode".equalsIgnoreCase(fieldName)){
            return obj.getErrorCode();
        }
        if("message".equalsIgnoreCase(fieldName)){
            return obj.getMessage();
        }
        if("tag".equalsIgnoreCase(fieldName)){
            return obj.getTag();
        }
        if("exceptionClass".equalsIgnoreCase(fieldName)){
            return obj.getExceptionClass();
        }
        if("exceptionMessage".equalsIgnoreCase(fieldName)){
            return obj.getExceptionMessage();
        }
        if("appVersion".equalsIgnoreCase(fieldName)){
            return obj.getAppVersion();
        }
        if("schemaVersion".equalsIgnoreCase(fieldName)){
            return obj.getSchemaVersion();
        }
        if("dateCreated".equalsIgnoreCase(fieldName)){
            return obj.getDateCreated();
        }
        if("dateUpdated".equalsIgnoreCase(fieldName)){
            return obj.getDateUpdated();
        }
        if("createdByUserId".equalsIgnoreCase(fieldName)){
            return obj.getCreatedByUserId();
        }
        if("updatedByUserId".equalsIgnoreCase(fieldName)){
            return obj.getUpdatedByUserId();
        }
        if("version".equalsIgnoreCase(fieldName)){
            return obj.getVersion();
        }
        if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
            return obj.getMrpPrimaryKey();
        }
        if("dataOriginationType".equalsIgnoreCase(fieldName)){
            return obj.getDataOriginationType();
        }
        if("_id".equalsIgnoreCase(fieldName)){
            return obj.get_id();
        }
        if("uuid".equalsIgnoreCase(fieldName)){
            return obj.getUuid();
        }
        return null;

    }

    @Override
    public Map<String, Object> getFieldValues(DeviceErrorLog obj) {
        Map<String, Object> output = new java.util.LinkedHashMap<String, Object>();
        output.put("deviceId",obj.getDeviceId());
        output.put("errorCode",obj.getErrorCode()==null?null:obj.getErrorCode().longValue());
        output.put("message",obj.getMessage());
        output.put("tag",obj.getTag());
        output.put("exceptionClass",obj.getExceptionClass());
        output.put("exceptionMessage",obj.getExceptionMessage());
        output.put("appVersion",obj.getAppVersion());
        output.put("schemaVersion",obj.getSchemaVersion()==null?null:obj.getSchemaVersion().longValue());
        output.put("dateCreated",obj.getDateCreated()==null?null:obj.getDateCreated().getTime());
        output.put("dateUpdated",obj.getDateUpdated()==null?null:obj.getDateUpdated().getTime());
        output.put("createdByUserId",obj.getCreatedByUserId());
        output.put("updatedByUserId",obj.getUpdatedByUserId());
        output.put("version",obj.getVersion());
        output.put("mrpPrimaryKey",obj.getMrpPrimaryKey());
        output.put("dataOriginationType",obj.getDataOriginationType()==null?null:obj.getDataOriginationType().name());
        output.put("_id",obj.get_id()==null?null:obj.get_id().longValue());
        output.put("uuid",obj.getUuid());
        return output;
    }

    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> output = new java.util.LinkedHashMap<String, Class>();
        output.put("deviceId", String.class);
        output.put("errorCode", Integer.class);
        output.put("message", String.class);
        output.put("tag", String.class);
        output.put("exceptionClass", String.class);
        output.put("exceptionMessage", String.class);
        output.put("appVersion", String.class);
        output.put("schemaVersion", Integer.class);
        output.put("dateCreated", Date.class);
        output.put("dateUpdated", Date.class);
        output.put("createdByUserId", String.class);
        output.put("updatedByUserId", String.class);
        output.put("version", Long.class);
        output.put("mrpPrimaryKey", Long.class);
        output.put("dataOriginationType", DataOriginationTypeEnum.class);
        output.put("_id", Integer.class);
        output.put("uuid", String.class);
        return output;
    }

    @Override
    public <T extends Entity> Class<T> getType() { return (Class<T>) DeviceErrorLog.class; }

}
