/*
 * Converts a DeviceCommand entity between typed fields and the values stored for it, through the
 * QClass interface. populate(Cursor) reads one database row and rebuilds enums from stored names,
 * dates from epoch-millisecond longs, and the client reference from a stored string.
 * getFieldValues goes the other way and yields enum names, widened longs and millisecond times.
 * populate(Map), setFieldValue and getFieldValue work only with already typed values, and
 * getFields lists the same fourteen fields in the same order. The class has no fields, so one
 * instance can serve any number of entities.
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

public class QDeviceCommand implements QClass<DeviceCommand>{

	/**
	 * Each column is looked up by name, and a column missing from the cursor (index -1) leaves its
	 * field untouched. A query that selects only some columns therefore fills only those fields
	 * and keeps the rest as they were.
	 */
	@Override
	@SuppressWarnings({"unchecked","rawtypes"})
	public void populate(Cursor cursor, DeviceCommand entity, ObjectMapper om) throws Exception {
		// A non-null client column holds a string that Client.createEntityInstance turns into a
		// Client instance, while a SQL NULL clears the reference. The isAssignableFrom test makes
		// this branch depend on Client being an Entity subtype.
		if(cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)){
			if(!cursor.isNull(cursor.getColumnIndex("client"))){
				Entity value = Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client")));
				entity.setClient((Client)value);
			} else {
				entity.setClient((Client)null);
			}
		};
		// Strings are copied straight from getString, with no separate NULL branch.
		if(cursor.getColumnIndex("command") != -1) entity.setCommand((String)cursor.getString(cursor.getColumnIndex("command")));;
		// The column stores the constant's name, as written by getFieldValues through name().
		// valueOf maps it back to the same constant and throws IllegalArgumentException for a name
		// that matches no constant, which leaves this method through its throws clause.
		if(cursor.getColumnIndex("deviceCommandType") != -1){
			if(!cursor.isNull(cursor.getColumnIndex("deviceCommandType"))){
				entity.setDeviceCommandType((DeviceCommandTypeEnum)DeviceCommandTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("deviceCommandType"))));
			} else {
				entity.setDeviceCommandType((DeviceCommandTypeEnum)null);
			}
		};
		// Both schema-version bounds are read with getInt and boxed, with no isNull check, unlike
		// the enum and date columns.
		if(cursor.getColumnIndex("minSchemaVersion") != -1) entity.setMinSchemaVersion((Integer)cursor.getInt(cursor.getColumnIndex("minSchemaVersion")));;
		if(cursor.getColumnIndex("maxSchemaVersion") != -1) entity.setMaxSchemaVersion((Integer)cursor.getInt(cursor.getColumnIndex("maxSchemaVersion")));;
		// Dates are stored as epoch milliseconds, so a stored 1500 becomes new Date(1500). A NULL
		// column keeps whatever date the entity already had instead of clearing it.
		if(cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))){
			entity.setDateCreated((Date)new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
		};
		if(cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))){
			entity.setDateUpdated((Date)new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
		};
		if(cursor.getColumnIndex("createdByUserId") != -1) entity.setCreatedByUserId((String)cursor.getString(cursor.getColumnIndex("createdByUserId")));;
		if(cursor.getColumnIndex("updatedByUserId") != -1) entity.setUpdatedByUserId((String)cursor.getString(cursor.getColumnIndex("updatedByUserId")));;
		// version and mrpPrimaryKey are read with getLong and boxed, again with no isNull check.
		if(cursor.getColumnIndex("version") != -1) entity.setVersion((Long)cursor.getLong(cursor.getColumnIndex("version")));;
		if(cursor.getColumnIndex("mrpPrimaryKey") != -1) entity.setMrpPrimaryKey((Long)cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));;
		// Uses the same name-to-constant rule as deviceCommandType, with NULL clearing the field.
		if(cursor.getColumnIndex("dataOriginationType") != -1){
			if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))){
				entity.setDataOriginationType((DataOriginationTypeEnum)DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			} else {
				entity.setDataOriginationType((DataOriginationTypeEnum)null);
			}
		};
		// _id is read with getInt to match its Integer field type, while getFieldValues widens it
		// to a long for writing.
		if(cursor.getColumnIndex("_id") != -1) entity.set_id((Integer)cursor.getInt(cursor.getColumnIndex("_id")));;
		if(cursor.getColumnIndex("uuid") != -1) entity.setUuid((String)cursor.getString(cursor.getColumnIndex("uuid")));;
	}
	
	/**
	 * Expects values already in field types (Client, enum constants, Date, Integer, Long), not the
	 * storage form from getFieldValues. A String under deviceCommandType or a Long under
	 * minSchemaVersion throws ClassCastException. Every field is assigned, so a key that is absent
	 * from the map sets that field to null.
	 */
	@Override
	public void populate(Map<String, Object> dbValues, DeviceCommand entity) {
		entity.setClient((Client)dbValues.get("client"));
		entity.setCommand((String)dbValues.get("command"));
		entity.setDeviceCommandType((DeviceCommandTypeEnum)dbValues.get("deviceCommandType"));
		entity.setMinSchemaVersion((Integer)dbValues.get("minSchemaVersion"));
		entity.setMaxSchemaVersion((Integer)dbValues.get("maxSchemaVersion"));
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
	 * The name is compared case-insensitively against every field name in turn, so
	 * "MINSCHEMAVERSION" sets minSchemaVersion, and an unknown name changes nothing. The value
	 * must already be of the field's type, or the cast throws ClassCastException.
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
	public void setFieldValue(String fieldName, Object value, DeviceCommand entity) {
		if("client".equalsIgnoreCase(fieldName)) entity.setClient((Client)value);
		if("command".equalsIgnoreCase(fieldName)) entity.setCommand((String)value);
		if("deviceCommandType".equalsIgnoreCase(fieldName)) entity.setDeviceCommandType((DeviceCommandTypeEnum)value);
		if("minSchemaVersion".equalsIgnoreCase(fieldName)) entity.setMinSchemaVersion((Integer)value);
		if("maxSchemaVersion".equalsIgnoreCase(fieldName)) entity.setMaxSchemaVersion((Integer)value);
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
	 * Returns the typed value, such as a Date rather than milliseconds. An unknown name returns
	 * null, which cannot be told apart from a field that is null.
	 */
	@Override
	public Object getFieldValue(String fieldName, DeviceCommand entity) {
		Object toReturn = null;
		if("client".equalsIgnoreCase(fieldName)) toReturn = entity.getClient();
		if("command".equalsIgnoreCase(fieldName)) toReturn = entity.getCommand();
		if("deviceCommandType".equalsIgnoreCase(fieldName)) toReturn = entity.getDeviceCommandType();
		if("minSchemaVersion".equalsIgnoreCase(fieldName)) toReturn = entity.getMinSchemaVersion();
		if("maxSchemaVersion".equalsIgnoreCase(fieldName)) toReturn = entity.getMaxSchemaVersion();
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
	 * Builds the storage form in the same key order as getFields, and null fields stay null. The
	 * client reference goes in as the Client object itself.
	 */
	@Override
	public Map<String, Object> getFieldValues(DeviceCommand entity) {
		Map<String, Object> dbFieldVals = new LinkedHashMap<String, Object>();
		dbFieldVals.put("client", entity.getClient());
		dbFieldVals.put("command", entity.getCommand());
		// Enums become their constant names, the form populate(Cursor) reverses with valueOf.
		dbFieldVals.put("deviceCommandType", entity.getDeviceCommandType() == null ? null : entity.getDeviceCommandType().name());
		// Integers are widened to long, so a minSchemaVersion of 3 is stored as 3L.
		dbFieldVals.put("minSchemaVersion", entity.getMinSchemaVersion() == null ? null : (long)entity.getMinSchemaVersion());
		dbFieldVals.put("maxSchemaVersion", entity.getMaxSchemaVersion() == null ? null : (long)entity.getMaxSchemaVersion());
		// Dates become epoch milliseconds, so new Date(1500) is stored as 1500L, matching the
		// getLong read in populate(Cursor).
		dbFieldVals.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
		dbFieldVals.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
		dbFieldVals.put("createdByUserId", entity.getCreatedByUserId());
		dbFieldVals.put("updatedByUserId", entity.getUpdatedByUserId());
		dbFieldVals.put("version", entity.getVersion());
		dbFieldVals.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		dbFieldVals.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
		dbFieldVals.put("_id", entity.get_id() == null ? null : (long)entity.get_id());
		dbFieldVals.put("uuid", entity.getUuid());
		return dbFieldVals;
	}

	/**
	 * Gives declared Java types, not storage types. For example, _id is listed as Integer here
	 * while getFieldValues yields a Long for it.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> toReturn = new LinkedHashMap<String, Class>();
		toReturn.put("client", Client.class);
		toReturn.put("command", String.class);
		toReturn.put("deviceCommandType", DeviceCommandTypeEnum.class);
		toReturn.put("minSchemaVersion", Integer.class);
		toReturn.put("maxSchemaVersion", Integer.class);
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
	 * The double cast through the raw Class lets the caller's T bind without a compile error. The
	 * cast is unchecked, so a T that DeviceCommand does not fit fails only later, where the class
	 * is used.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) (Class) DeviceCommand.class;
	}

}
