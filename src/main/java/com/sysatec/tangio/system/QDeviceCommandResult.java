/*
 * Converts a DeviceCommandResult entity between typed fields and stored values, following the same
 * QClass contract as the command mapper. populate(Cursor) rebuilds two references, client and
 * deviceCommand, from stored strings, the result type from its constant name, and dates from epoch
 * milliseconds. getFieldValues produces that stored form, while populate(Map), setFieldValue and
 * getFieldValue handle typed values only. getFields lists the thirteen fields in the same order
 * used by getFieldValues. The class keeps no state between calls.
 */
package com.sysatec.tangio.system;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QDeviceCommandResult implements QClass<DeviceCommandResult>{

	/**
	 * Columns absent from the cursor (index -1) leave their fields unchanged, so partial
	 * projections fill only the selected fields.
	 */
	@Override
	@SuppressWarnings({"unchecked","rawtypes"})
	public void populate(Cursor cursor, DeviceCommandResult entity, ObjectMapper om) throws Exception {
		// A non-null client string is turned into a Client instance by createEntityInstance, and
		// NULL clears the reference.
		if(cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)){
			if(!cursor.isNull(cursor.getColumnIndex("client"))){
				Entity value = Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client")));
				entity.setClient((Client)value);
			} else {
				entity.setClient((Client)null);
			}
		};
		// The command reference is rebuilt the same way, through
		// DeviceCommand.createEntityInstance from the stored string, and NULL clears the link.
		if(cursor.getColumnIndex("deviceCommand") != -1 && Entity.class.isAssignableFrom(DeviceCommand.class)){
			if(!cursor.isNull(cursor.getColumnIndex("deviceCommand"))){
				Entity value = DeviceCommand.createEntityInstance(DeviceCommand.class, cursor.getString(cursor.getColumnIndex("deviceCommand")));
				entity.setDeviceCommand((DeviceCommand)value);
			} else {
				entity.setDeviceCommand((DeviceCommand)null);
			}
		};
		if(cursor.getColumnIndex("resultMessage") != -1) entity.setResultMessage((String)cursor.getString(cursor.getColumnIndex("resultMessage")));;
		// The stored constant name is turned back into a constant by valueOf. An unmatched name
		// throws IllegalArgumentException out of this method, and NULL clears the field.
		if(cursor.getColumnIndex("deviceCommandResultType") != -1){
			if(!cursor.isNull(cursor.getColumnIndex("deviceCommandResultType"))){
				entity.setDeviceCommandResultType((DeviceCommandResultTypeEnum)DeviceCommandResultTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("deviceCommandResultType"))));
			} else {
				entity.setDeviceCommandResultType((DeviceCommandResultTypeEnum)null);
			}
		};
		// A stored 1500 becomes new Date(1500). A NULL date keeps the entity's existing value
		// rather than clearing it.
		if(cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))){
			entity.setDateCreated((Date)new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
		};
		if(cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))){
			entity.setDateUpdated((Date)new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
		};
		if(cursor.getColumnIndex("createdByUserId") != -1) entity.setCreatedByUserId((String)cursor.getString(cursor.getColumnIndex("createdByUserId")));;
		if(cursor.getColumnIndex("updatedByUserId") != -1) entity.setUpdatedByUserId((String)cursor.getString(cursor.getColumnIndex("updatedByUserId")));;
		// version and mrpPrimaryKey are read with getLong and boxed, with no isNull check.
		if(cursor.getColumnIndex("version") != -1) entity.setVersion((Long)cursor.getLong(cursor.getColumnIndex("version")));;
		if(cursor.getColumnIndex("mrpPrimaryKey") != -1) entity.setMrpPrimaryKey((Long)cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));;
		// Uses the same name-to-constant rule as the result type.
		if(cursor.getColumnIndex("dataOriginationType") != -1){
			if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))){
				entity.setDataOriginationType((DataOriginationTypeEnum)DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			} else {
				entity.setDataOriginationType((DataOriginationTypeEnum)null);
			}
		};
		// Read with getInt to fit the Integer field, though getFieldValues writes _id as a long.
		if(cursor.getColumnIndex("_id") != -1) entity.set_id((Integer)cursor.getInt(cursor.getColumnIndex("_id")));;
		if(cursor.getColumnIndex("uuid") != -1) entity.setUuid((String)cursor.getString(cursor.getColumnIndex("uuid")));;
	}
	
	/**
	 * Every field is assigned from the map, so a missing key sets that field to null. Values must
	 * already have field types: passing getFieldValues output fails on the String it holds for
	 * deviceCommandResultType with ClassCastException.
	 */
	@Override
	public void populate(Map<String, Object> dbValues, DeviceCommandResult entity) {
		entity.setClient((Client)dbValues.get("client"));
		entity.setDeviceCommand((DeviceCommand)dbValues.get("deviceCommand"));
		entity.setResultMessage((String)dbValues.get("resultMessage"));
		entity.setDeviceCommandResultType((DeviceCommandResultTypeEnum)dbValues.get("deviceCommandResultType"));
		entity.setDateCreated((Date)dbValues.get("dateCreated"));
		entity.setDateUpdated((Date)dbValues.get("dateUpdated"));
		entity.setCreatedByUserId((String)dbValues.get("createdByUserId"));
		entity.setUpdatedByUserId((String)dbValues.get("updatedByUserId"));
		entity.setVersion((Long)dbValues.get("version"));
		entity.setMrpPrimaryKey((Long)dbValues.get("mrpPrimaryKey"));
		entity.setDataOriginationType((DataOriginationTypeEnum)dbValues.get("dataOriginationType"));
		entity.set_id((Integer)dbValues.get("_id"));
		entity.setUuid((String)dbValues.get("uuid"));
	}

	/**
	 * Compares each field name case-insensitively, so "resultmessage" sets resultMessage, and an
	 * unknown name is a no-op. A value of the wrong type throws ClassCastException.
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
	public void setFieldValue(String fieldName, Object value, DeviceCommandResult entity) {
		if("client".equalsIgnoreCase(fieldName)) entity.setClient((Client)value);
		if("deviceCommand".equalsIgnoreCase(fieldName)) entity.setDeviceCommand((DeviceCommand)value);
		if("resultMessage".equalsIgnoreCase(fieldName)) entity.setResultMessage((String)value);
		if("deviceCommandResultType".equalsIgnoreCase(fieldName)) entity.setDeviceCommandResultType((DeviceCommandResultTypeEnum)value);
		if("dateCreated".equalsIgnoreCase(fieldName)) entity.setDateCreated((Date)value);
		if("dateUpdated".equalsIgnoreCase(fieldName)) entity.setDateUpdated((Date)value);
		if("createdByUserId".equalsIgnoreCase(fieldName)) entity.setCreatedByUserId((String)value);
		if("updatedByUserId".equalsIgnoreCase(fieldName)) entity.setUpdatedByUserId((String)value);
		if("version".equalsIgnoreCase(fieldName)) entity.setVersion((Long)value);
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) entity.setMrpPrimaryKey((Long)value);
		if("dataOriginationType".equalsIgnoreCase(fieldName)) entity.setDataOriginationType((DataOriginationTypeEnum)value);
		if("_id".equalsIgnoreCase(fieldName)) entity.set_id((Integer)value);
		if("uuid".equalsIgnoreCase(fieldName)) entity.setUuid((String)value);
	}

	/**
	 * An unknown field name yields null, the same result as a known field whose value is null.
	 */
	@Override
	public Object getFieldValue(String fieldName, DeviceCommandResult entity) {
		Object toReturn = null;
		if("client".equalsIgnoreCase(fieldName)) toReturn = entity.getClient();
		if("deviceCommand".equalsIgnoreCase(fieldName)) toReturn = entity.getDeviceCommand();
		if("resultMessage".equalsIgnoreCase(fieldName)) toReturn = entity.getResultMessage();
		if("deviceCommandResultType".equalsIgnoreCase(fieldName)) toReturn = entity.getDeviceCommandResultType();
		if("dateCreated".equalsIgnoreCase(fieldName)) toReturn = entity.getDateCreated();
		if("dateUpdated".equalsIgnoreCase(fieldName)) toReturn = entity.getDateUpdated();
		if("createdByUserId".equalsIgnoreCase(fieldName)) toReturn = entity.getCreatedByUserId();
		if("updatedByUserId".equalsIgnoreCase(fieldName)) toReturn = entity.getUpdatedByUserId();
		if("version".equalsIgnoreCase(fieldName)) toReturn = entity.getVersion();
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) toReturn = entity.getMrpPrimaryKey();
		if("dataOriginationType".equalsIgnoreCase(fieldName)) toReturn = entity.getDataOriginationType();
		if("_id".equalsIgnoreCase(fieldName)) toReturn = entity.get_id();
		if("uuid".equalsIgnoreCase(fieldName)) toReturn = entity.getUuid();
		return toReturn;
	}

	/**
	 * Writes values in getFields order, with references kept as objects and nulls left as null.
	 */
	@Override
	public Map<String, Object> getFieldValues(DeviceCommandResult entity) {
		Map<String, Object> dbFieldVals = new LinkedHashMap<String, Object>();
		dbFieldVals.put("client", entity.getClient());
		dbFieldVals.put("deviceCommand", entity.getDeviceCommand());
		dbFieldVals.put("resultMessage", entity.getResultMessage());
		// The enum becomes its name() for storage, and populate(Cursor) reverses this with
		// valueOf.
		dbFieldVals.put("deviceCommandResultType", entity.getDeviceCommandResultType() == null ? null : entity.getDeviceCommandResultType().name());
		// Dates become epoch milliseconds, so new Date(1500) is stored as 1500L.
		dbFieldVals.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
		dbFieldVals.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
		dbFieldVals.put("createdByUserId", entity.getCreatedByUserId());
		dbFieldVals.put("updatedByUserId", entity.getUpdatedByUserId());
		dbFieldVals.put("version", entity.getVersion());
		dbFieldVals.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		dbFieldVals.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
		// _id is widened from Integer to long, so 7 is stored as 7L.
		dbFieldVals.put("_id", entity.get_id() == null ? null : (long)entity.get_id());
		dbFieldVals.put("uuid", entity.getUuid());
		return dbFieldVals;
	}

	/**
	 * Lists the declared field types, which differ from the stored forms for the enum, date and
	 * _id entries.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> toReturn = new LinkedHashMap<String, Class>();
		toReturn.put("client", Client.class);
		toReturn.put("deviceCommand", DeviceCommand.class);
		toReturn.put("resultMessage", String.class);
		toReturn.put("deviceCommandResultType", DeviceCommandResultTypeEnum.class);
		toReturn.put("dateCreated", Date.class);
		toReturn.put("dateUpdated", Date.class);
		toReturn.put("createdByUserId", String.class);
		toReturn.put("updatedByUserId", String.class);
		toReturn.put("version", Long.class);
		toReturn.put("mrpPrimaryKey", Long.class);
		toReturn.put("dataOriginationType", DataOriginationTypeEnum.class);
		toReturn.put("_id", Integer.class);
		toReturn.put("uuid", String.class);
		return toReturn;
	}

	/**
	 * The unchecked cast through the raw Class lets any T bind, so a mismatch with
	 * DeviceCommandResult surfaces only where the returned class is used.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) (Class) DeviceCommandResult.class;
	}

}
