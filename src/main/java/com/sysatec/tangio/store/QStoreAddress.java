/*
 * Maps StoreAddress objects to and from database rows and plain maps under six fixed field names.
 * It works like the Store mapper: cursor columns are read only when present, and map values are
 * copied in domain form. Single fields are read or written by name, ignoring case. getFieldValues
 * converts only _id, to Long, and getFields lists the names with their domain types in the same
 * order.
 */
package com.sysatec.tangio.store;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.location.Location;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QStoreAddress implements QClass<StoreAddress> {

	/**
	 * Reads only the columns present in the cursor's current row; a column missing from the
	 * projection leaves its field unchanged.
	 */
	@Override
	public void populate(Cursor cursor, StoreAddress object, ObjectMapper objectMapper) throws Exception {
			
		// The store and location columns hold a string that Entity.createEntityInstance turns into
		// an entity, and SQL NULL clears the link.
		if(cursor.getColumnIndex("store") != -1 && Entity.class.isAssignableFrom(Store.class)){
			if (cursor.isNull(cursor.getColumnIndex("store"))) {
				object.setStore(null);
			}else{
				object.setStore( Entity.createEntityInstance(Store.class, cursor.getString(cursor.getColumnIndex("store"))) );
			}
		}	
		
		if(cursor.getColumnIndex("line1") != -1){
			object.setLine1(cursor.getString(cursor.getColumnIndex("line1")));
		}	
		
		if(cursor.getColumnIndex("line2") != -1){
			object.setLine2(cursor.getString(cursor.getColumnIndex("line2")));
		}	
		
		if(cursor.getColumnIndex("location") != -1 && Entity.class.isAssignableFrom(Location.class)){
			if (cursor.isNull(cursor.getColumnIndex("location"))) {
				object.setLocation(null);
			}else{
				object.setLocation( Entity.createEntityInstance(Location.class, cursor.getString(cursor.getColumnIndex("location"))) );
			}
		}	
		
		if(cursor.getColumnIndex("_id") != -1){
			object.set_id( cursor.getInt(cursor.getColumnIndex("_id")) );
		}	
		
		if(cursor.getColumnIndex("uuid") != -1){
			object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}	
		

	}

	/**
	 * Overwrites all six fields, so a missing key becomes null. _id must arrive as an Integer, not
	 * the Long that getFieldValues emits, or its cast throws ClassCastException.
	 */
	@Override
	public void populate(Map<String, Object> valuesMap, StoreAddress object) {
	
		object.setStore((Store)valuesMap.get("store"));	
	
		object.setLine1((String)valuesMap.get("line1"));	
	
		object.setLine2((String)valuesMap.get("line2"));	
	
		object.setLocation((Location)valuesMap.get("location"));	
	
		object.set_id( (Integer)valuesMap.get("_id"));
	
		object.setUuid((String)valuesMap.get("uuid"));	
	
	}

	/**
	 * Matches names ignoring case; an unknown name changes nothing, and value must have the type
	 * listed in getFields.
	 */
	@Override
	public void setFieldValue(String fieldName, Object value, StoreAddress object) {
	
		if("store".equalsIgnoreCase(fieldName)){
			object.setStore( (Store)value );
		}
			
	
		if("line1".equalsIgnoreCase(fieldName)){
			object.setLine1( (String)value );
		}
			
	
		if("line2".equalsIgnoreCase(fieldName)){
			object.setLine2( (String)value );
		}
			
	
		if("location".equalsIgnoreCase(fieldName)){
			object.setLocation( (Location)value );
		}
			
	
		if("_id".equalsIgnoreCase(fieldName)){
			object.set_id( (Integer)value );
		}
			
	
		if("uuid".equalsIgnoreCase(fieldName)){
			object.setUuid( (String)value );
		}
			
	
	}

	@Override
	public Object getFieldValue(String fieldName, StoreAddress object) {
	
		if("store".equalsIgnoreCase(fieldName)){
			return object.getStore();
		}
			
	
		if("line1".equalsIgnoreCase(fieldName)){
			return object.getLine1();
		}
			
	
		if("line2".equalsIgnoreCase(fieldName)){
			return object.getLine2();
		}
			
	
		if("location".equalsIgnoreCase(fieldName)){
			return object.getLocation();
		}
			
	
		if("_id".equalsIgnoreCase(fieldName)){
			return object.get_id();
		}
			
	
		if("uuid".equalsIgnoreCase(fieldName)){
			return object.getUuid();
		}
			
	
		// Unknown names return null, the same as a field that is null.
		return null;
		
	}

	@Override
	public Map<String, Object> getFieldValues(StoreAddress object) {
		Map<String, Object> valuesMap = new LinkedHashMap<String, Object>();
	
		valuesMap.put("store", object.getStore());	
	
		valuesMap.put("line1", object.getLine1());	
	
		valuesMap.put("line2", object.getLine2());	
	
		valuesMap.put("location", object.getLocation());	
	
		// Widens _id to Long, e.g. 5 becomes 5L, while null stays null.
		valuesMap.put("_id", object.get_id()!=null?Long.valueOf(object.get_id().longValue()):null);	
	
		valuesMap.put("uuid", object.getUuid());	
	
		return valuesMap;
	}

	/**
	 * Insertion order matches the key order of getFieldValues.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
	
		fields.put("store", Store.class);	
	
		fields.put("line1", String.class);	
	
		fields.put("line2", String.class);	
	
		fields.put("location", Location.class);	
	
		fields.put("_id", Integer.class);	
	
		fields.put("uuid", String.class);	
	
		return fields;
	}

	/**
	 * Unchecked cast: the caller's T is not checked against StoreAddress.
	 */
	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) StoreAddress.class;
	}

}
