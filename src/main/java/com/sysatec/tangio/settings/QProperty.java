/*
 * Copies the fields of a Property between an Android Cursor row, a name-to-value map and the
 * entity itself, and reports each field name with its Java type. The Cursor reader turns stored
 * forms back into objects: enum names become constants, epoch-millisecond longs become Dates, and
 * the client string becomes a Client through Client.createEntityInstance. getFieldValues goes the
 * other way and flattens the same values into storage form: enum names, millisecond longs and a
 * Long _id. populate(Map) and setFieldValue instead expect objects that already have their
 * in-memory types. All of these methods and getFields use the same fourteen keys.
 */
package com.sysatec.tangio.settings;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QProperty implements QClass<Property>{

	/**
	 * Each field is read only when its column is in the cursor, so a query that selects only some
	 * columns leaves the other fields of row as they were. Only the reference and enum columns
	 * check for SQL NULL and set null. The plain string and number columns pass on whatever the
	 * cursor getter returns.
	 */
	public void populate(Cursor curosr, Property row, ObjectMapper objectMapper) throws Exception {
		if(curosr.getColumnIndex("client")!=-1 && Entity.class.isAssignableFrom(Client.class)){
			// A NULL client column clears the reference. Otherwise the stored string is handed to
			// createEntityInstance to build a Client object.
			if(!curosr.isNull(curosr.getColumnIndex("client"))){
				row.setClient(Client.createEntityInstance(Client.class, curosr.getString(curosr.getColumnIndex("client"))));
			}else{
				row.setClient(null);
			}
		}
		if(curosr.getColumnIndex("name")!=-1){
			row.setName(curosr.getString(curosr.getColumnIndex("name")));
		}
		if(curosr.getColumnIndex("value")!=-1){
			row.setValue(curosr.getString(curosr.getColumnIndex("value")));
		}
		if(curosr.getColumnIndex("propertyScopeType")!=-1){
			if(!curosr.isNull(curosr.getColumnIndex("propertyScopeType"))){
				// valueOf needs the exact constant name. Any other stored text throws
				// IllegalArgumentException, and the method's throws clause passes it to the
				// caller.
				row.setPropertyScopeType(PropertyScopeTypeEnum.valueOf(curosr.getString(curosr.getColumnIndex("propertyScopeType"))));
			}else{
				row.setPropertyScopeType(null);
			}
		}
		if(curosr.getColumnIndex("propertyScopeValue")!=-1){
			row.setPropertyScopeValue(curosr.getString(curosr.getColumnIndex("propertyScopeValue")));
		}
		// Dates are stored as epoch milliseconds, so a stored 0 becomes 1970-01-01T00:00Z. A NULL
		// date leaves the existing value in place rather than setting null, unlike the enum
		// columns.
		if(curosr.getColumnIndex("dateCreated")!=-1 && !curosr.isNull(curosr.getColumnIndex("dateCreated"))){
			row.setDateCreated(new Date(curosr.getLong(curosr.getColumnIndex("dateCreated"))));
		}
		if(curosr.getColumnIndex("dateUpdated")!=-1 && !curosr.isNull(curosr.getColumnIndex("dateUpdated"))){
			row.setDateUpdated(new Date(curosr.getLong(curosr.getColumnIndex("dateUpdated"))));
		}
		if(curosr.getColumnIndex("createdByUserId")!=-1){
			row.setCreatedByUserId(curosr.getString(curosr.getColumnIndex("createdByUserId")));
		}
		if(curosr.getColumnIndex("updatedByUserId")!=-1){
			row.setUpdatedByUserId(curosr.getString(curosr.getColumnIndex("updatedByUserId")));
		}
		if(curosr.getColumnIndex("version")!=-1){
			row.setVersion(curosr.getLong(curosr.getColumnIndex("version")));
		}
		if(curosr.getColumnIndex("mrpPrimaryKey")!=-1){
			row.setMrpPrimaryKey(curosr.getLong(curosr.getColumnIndex("mrpPrimaryKey")));
		}
		if(curosr.getColumnIndex("dataOriginationType")!=-1){
			if(!curosr.isNull(curosr.getColumnIndex("dataOriginationType"))){
				row.setDataOriginationType(DataOriginationTypeEnum.valueOf(curosr.getString(curosr.getColumnIndex("dataOriginationType"))));
			}else{
				row.setDataOriginationType(null);
			}
		}
		if(curosr.getColumnIndex("_id")!=-1){
			row.set_id(curosr.getInt(curosr.getColumnIndex("_id")));
		}
		if(curosr.getColumnIndex("uuid")!=-1){
			row.setUuid(curosr.getString(curosr.getColumnIndex("uuid")));
		}

	}

	/**
	 * Every key is read, so a key missing from the map sets its field to null. The casts need
	 * in-memory types: an enum constant, a Date and an Integer _id. The map from getFieldValues
	 * holds names, longs and a Long _id, so passing it here throws ClassCastException.
	 */
	public void populate(Map<String, Object> fieldValues, Property row) {
		row.setClient((Client)fieldValues.get("client"));
		row.setName((String)fieldValues.get("name"));
		row.setValue((String)fieldValues.get("value"));
		row.setPropertyScopeType((PropertyScopeTypeEnum)fieldValues.get("propertyScopeType"));
		row.setPropertyScopeValue((String)fieldValues.get("propertyScopeValue"));
		row.setDateCreated((Date)fieldValues.get("dateCreated"));
		row.setDateUpdated((Date)fieldValues.get("dateUpdated"));
		row.setCreatedByUserId((String)fieldValues.get("createdByUserId"));
		row.setUpdatedByUserId((String)fieldValues.get("updatedByUserId"));
		row.setVersion((Long)fieldValues.get("version"));
		row.setMrpPrimaryKey((Long)fieldValues.get("mrpPrimaryKey"));
		row.setDataOriginationType((DataOriginationTypeEnum)fieldValues.get("dataOriginationType"));
		row.set_id((Integer)fieldValues.get("_id"));
		row.setUuid((String)fieldValues.get("uuid"));
	}

	/**
	 * The name is matched case-insensitively, so "NAME" sets name. An unknown name changes
	 * nothing. The value must already have the field's declared type, or the cast throws.
	 */
	public void setFieldValue(String fieldName, Object value, Property row) {
		if("client".equalsIgnoreCase(fieldName)){
			row.setClient((Client)value);
		}
		if("name".equalsIgnoreCase(fieldName)){
			row.setName((String)value);
		}
		if("value".equalsIgnoreCase(fieldName)){
			row.setValue((String)value);
		}
		if("propertyScopeType".equalsIgnoreCase(fieldName)){
			row.setPropertyScopeType((PropertyScopeTypeEnum)value);
		}
		if("propertyScopeValue".equalsIgnoreCase(fieldName)){
			row.setPropertyScopeValue((String)value);
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			row.setDateCreated((Date)value);
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			row.setDateUpdated((Date)value);
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			row.setCreatedByUserId((String)value);
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			row.setUpdatedByUserId((String)value);
		}
		if("version".equalsIgnoreCase(fieldName)){
			row.setVersion((Long)value);
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			row.setMrpPrimaryKey((Long)value);
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			row.setDataOriginationType((DataOriginationTypeEnum)value);
		}
		if("_id".equalsIgnoreCase(fieldName)){
			row.set_id((Integer)value);
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			row.setUuid((String)value);
		}
	}

	/**
	 * Returns the in-memory object, such as an enum constant or a Date, not the storage form from
	 * getFieldValues. An unknown name returns null, the same result as a known field whose value
	 * is null.
	 */
	public Object getFieldValue(String fieldName, Property row) {
		if("client".equalsIgnoreCase(fieldName)){
			return row.getClient();
		}
		if("name".equalsIgnoreCase(fieldName)){
			return row.getName();
		}
		if("value".equalsIgnoreCase(fieldName)){
			return row.getValue();
		}
		if("propertyScopeType".equalsIgnoreCase(fieldName)){
			return row.getPropertyScopeType();
		}
		if("propertyScopeValue".equalsIgnoreCase(fieldName)){
			return row.getPropertyScopeValue();
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			return row.getDateCreated();
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			return row.getDateUpdated();
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			return row.getCreatedByUserId();
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			return row.getUpdatedByUserId();
		}
		if("version".equalsIgnoreCase(fieldName)){
			return row.getVersion();
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			return row.getMrpPrimaryKey();
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			return row.getDataOriginationType();
		}
		if("_id".equalsIgnoreCase(fieldName)){
			return row.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			return row.getUuid();
		}
		return null;
	}

	/**
	 * LinkedHashMap keeps the keys in the same order as getFields. Values are in storage form: an
	 * enum becomes its name(), and a Date of 1000 ms past the epoch becomes 1000L. Null values
	 * stay null.
	 */
	public Map<String, Object> getFieldValues(Property row) {
		Map<String, Object> fieldValues = new LinkedHashMap<String, Object>();
		fieldValues.put("client", row.getClient()); 
		fieldValues.put("name", row.getName()); 
		fieldValues.put("value", row.getValue()); 
		fieldValues.put("propertyScopeType", row.getPropertyScopeType()==null?null:row.getPropertyScopeType().name()); 
		fieldValues.put("propertyScopeValue", row.getPropertyScopeValue()); 
		fieldValues.put("dateCreated", row.getDateCreated()==null?null:row.getDateCreated().getTime());
		fieldValues.put("dateUpdated", row.getDateUpdated()==null?null:row.getDateUpdated().getTime());
		fieldValues.put("createdByUserId", row.getCreatedByUserId()); 
		fieldValues.put("updatedByUserId", row.getUpdatedByUserId()); 
		fieldValues.put("version", row.getVersion()); 
		fieldValues.put("mrpPrimaryKey", row.getMrpPrimaryKey()); 
		fieldValues.put("dataOriginationType", row.getDataOriginationType()==null?null:row.getDataOriginationType().name()); 
		// Widens the Integer id to Long, so an id of 7 becomes 7L. A null id stays null.
		fieldValues.put("_id", row.get_id()!=null?new Long(row.get_id()):null); 
		fieldValues.put("uuid", row.getUuid()); 
		return fieldValues;
	}

	/**
	 * Lists the in-memory types that setFieldValue and populate(Map) cast to, not the flattened
	 * types that getFieldValues produces.
	 */
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("client", Client.class); 
		fields.put("name", String.class); 
		fields.put("value", String.class); 
		fields.put("propertyScopeType", PropertyScopeTypeEnum.class); 
		fields.put("propertyScopeValue", String.class); 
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
	 * The cast is unchecked, so the caller's choice of T is not verified at run time.
	 */
	public <T extends Entity>Class<T> getType() {
		return (Class<T>)Property.class;
	}
}
