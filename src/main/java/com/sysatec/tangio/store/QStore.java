/*
 * Maps Store objects to and from database rows and plain maps, field by field, under fixed names.
 * A cursor row or a map of domain values fills a Store. Single fields are read or written by name.
 * getFieldValues turns a Store into storage form: booleans become 1L/0L, enums their names, dates
 * milliseconds and _id a Long. getFields lists the same names with their domain types in the same
 * order, and getType reports Store as the handled class.
 */
package com.sysatec.tangio.store;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QStore implements QClass<Store> {

	/**
	 * Copies the cursor's current row into object, so the cursor must already sit on a row. Each
	 * block runs only when its column is in the result, because getColumnIndex returns -1
	 * otherwise. A narrow projection therefore leaves the other fields as they were.
	 */
	@Override
	public void populate(Cursor cursor, Store object, ObjectMapper objectMapper) throws Exception {
			
		// Relation columns hold a string that Entity.createEntityInstance turns into a Client, and
		// SQL NULL clears the relation. The isAssignableFrom test depends only on the types, so it
		// is true whenever Client extends Entity.
		if(cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)){
			if (cursor.isNull(cursor.getColumnIndex("client"))) {
				object.setClient(null);
			}else{
				object.setClient( Entity.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))) );
			}
		}	
		
		if(cursor.getColumnIndex("name") != -1){
			object.setName(cursor.getString(cursor.getColumnIndex("name")));
		}	
		
		if(cursor.getColumnIndex("isDefaultStore") != -1){
			// Booleans are stored as integers and only 1 reads as true, so 0 and also 2 both give
			// false.
			object.setIsDefaultStore(cursor.getInt(cursor.getColumnIndex("isDefaultStore"))==1);
		}	
		
		if(cursor.getColumnIndex("address") != -1 && Entity.class.isAssignableFrom(StoreAddress.class)){
			if (cursor.isNull(cursor.getColumnIndex("address"))) {
				object.setAddress(null);
			}else{
				object.setAddress( Entity.createEntityInstance(StoreAddress.class, cursor.getString(cursor.getColumnIndex("address"))) );
			}
		}	
		
		if(cursor.getColumnIndex("ownerType") != -1){
			if (cursor.isNull(cursor.getColumnIndex("ownerType"))) {
				object.setOwnerType(null);
			}else{
				// valueOf needs the exact constant name. An unknown string throws
				// IllegalArgumentException out of populate, and the fields read before it stay
				// set.
				object.setOwnerType( StoreOwnerTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("ownerType"))) );
			}
		}	
		
		if(cursor.getColumnIndex("storeType") != -1){
			if (cursor.isNull(cursor.getColumnIndex("storeType"))) {
				object.setStoreType(null);
			}else{
				object.setStoreType( StoreTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("storeType"))) );
			}
		}	
		
		if(cursor.getColumnIndex("salesStructureGroup") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)){
			if (cursor.isNull(cursor.getColumnIndex("salesStructureGroup"))) {
				object.setSalesStructureGroup(null);
			}else{
				object.setSalesStructureGroup( Entity.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("salesStructureGroup"))) );
			}
		}	
		
		if(cursor.getColumnIndex("salesStructureGroupPath") != -1){
			object.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
		}	
		
		if(cursor.getColumnIndex("isOpeningBalanceSet") != -1){
			object.setIsOpeningBalanceSet(cursor.getInt(cursor.getColumnIndex("isOpeningBalanceSet"))==1);
		}	
		
		if(cursor.getColumnIndex("dateCreated") != -1){
			if(!cursor.isNull(cursor.getColumnIndex("dateCreated"))){
				// Dates are read as epoch milliseconds. Unlike the enum and relation columns, a
				// NULL here leaves the current value in place instead of clearing it.
				object.setDateCreated( new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))) );
			}	
		}	
		
		if(cursor.getColumnIndex("dateUpdated") != -1){
			if(!cursor.isNull(cursor.getColumnIndex("dateUpdated"))){
				object.setDateUpdated( new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))) );
			}	
		}	
		
		if(cursor.getColumnIndex("createdByUserId") != -1){
			object.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}	
		
		if(cursor.getColumnIndex("updatedByUserId") != -1){
			object.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}	
		
		if(cursor.getColumnIndex("version") != -1){
			object.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}	
		
		if(cursor.getColumnIndex("mrpPrimaryKey") != -1){
			object.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}	
		
		if(cursor.getColumnIndex("dataOriginationType") != -1){
			if (cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
				object.setDataOriginationType(null);
			}else{
				object.setDataOriginationType( DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))) );
			}
		}	
		
		if(cursor.getColumnIndex("_id") != -1){
			// Read as int here, while getFieldValues writes _id back out as a Long.
			object.set_id( cursor.getInt(cursor.getColumnIndex("_id")) );
		}	
		
		if(cursor.getColumnIndex("uuid") != -1){
			object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}	
		

	}

	/**
	 * Overwrites every field, so a key missing from valuesMap sets that field to null. Values must
	 * already be in domain form (Client, Boolean, enum, Date, Integer), not the 1L/0L, name and
	 * millisecond forms that getFieldValues produces. A value of another type throws
	 * ClassCastException at its cast.
	 */
	@Override
	public void populate(Map<String, Object> valuesMap, Store object) {
	
		object.setClient((Client)valuesMap.get("client"));	
	
		object.setName((String)valuesMap.get("name"));	
	
		object.setIsDefaultStore((Boolean)valuesMap.get("isDefaultStore"));	
	
		object.setAddress((StoreAddress)valuesMap.get("address"));	
	
		object.setOwnerType((StoreOwnerTypeEnum)valuesMap.get("ownerType"));	
	
		object.setStoreType((StoreTypeEnum)valuesMap.get("storeType"));	
	
		object.setSalesStructureGroup((SalesStructureGroup)valuesMap.get("salesStructureGroup"));	
	
		object.setSalesStructureGroupPath((String)valuesMap.get("salesStructureGroupPath"));	
	
		object.setIsOpeningBalanceSet((Boolean)valuesMap.get("isOpeningBalanceSet"));	
	
		object.setDateCreated((Date)valuesMap.get("dateCreated"));	
	
		object.setDateUpdated((Date)valuesMap.get("dateUpdated"));	
	
		object.setCreatedByUserId((String)valuesMap.get("createdByUserId"));	
	
		object.setUpdatedByUserId((String)valuesMap.get("updatedByUserId"));	
	
		object.setVersion((Long)valuesMap.get("version"));	
	
		object.setMrpPrimaryKey((Long)valuesMap.get("mrpPrimaryKey"));	
	
		object.setDataOriginationType((DataOriginationTypeEnum)valuesMap.get("dataOriginationType"));	
	
		object.set_id( (Integer)valuesMap.get("_id"));
	
		object.setUuid((String)valuesMap.get("uuid"));	
	
	}

	/**
	 * Matches fieldName ignoring case, so "NAME" and "name" both set the name, and an unknown name
	 * changes nothing. The checks are not chained with else, but the names differ, so at most one
	 * branch runs. value must have the type listed for that name in getFields, or its cast throws
	 * ClassCastException.
	 */
	@Override
	public void setFieldValue(String fieldName, Object value, Store object) {
	
		if("client".equalsIgnoreCase(fieldName)){
			object.setClient( (Client)value );
		}
			
	
		if("name".equalsIgnoreCase(fieldName)){
			object.setName( (String)value );
		}
			
	
		if("isDefaultStore".equalsIgnoreCase(fieldName)){
			object.setIsDefaultStore( (Boolean)value );
		}
			
	
		if("address".equalsIgnoreCase(fieldName)){
			object.setAddress( (StoreAddress)value );
		}
			
	
		if("ownerType".equalsIgnoreCase(fieldName)){
			object.setOwnerType( (StoreOwnerTypeEnum)value );
		}
			
	
		if("storeType".equalsIgnoreCase(fieldName)){
			object.setStoreType( (StoreTypeEnum)value );
		}
			
	
		if("salesStructureGroup".equalsIgnoreCase(fieldName)){
			object.setSalesStructureGroup( (SalesStructureGroup)value );
		}
			
	
		if("salesStructureGroupPath".equalsIgnoreCase(fieldName)){
			object.setSalesStructureGroupPath( (String)value );
		}
			
	
		if("isOpeningBalanceSet".equalsIgnoreCase(fieldName)){
			object.setIsOpeningBalanceSet( (Boolean)value );
		}
			
	
		if("dateCreated".equalsIgnoreCase(fieldName)){
			object.setDateCreated( (java.util.Date)value );
		}
			
	
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			object.setDateUpdated( (java.util.Date)value );
		}
			
	
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			object.setCreatedByUserId( (String)value );
		}
			
	
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			object.setUpdatedByUserId( (String)value );
		}
			
	
		if("version".equalsIgnoreCase(fieldName)){
			object.setVersion( (Long)value );
		}
			
	
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			object.setMrpPrimaryKey( (Long)value );
		}
			
	
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			object.setDataOriginationType( (DataOriginationTypeEnum)value );
		}
			
	
		if("_id".equalsIgnoreCase(fieldName)){
			object.set_id( (Integer)value );
		}
			
	
		if("uuid".equalsIgnoreCase(fieldName)){
			object.setUuid( (String)value );
		}
			
	
	}

	/**
	 * Returns the domain value (Boolean, enum, Date, Integer), not the storage form from
	 * getFieldValues, and matches names ignoring case.
	 */
	@Override
	public Object getFieldValue(String fieldName, Store object) {
	
		if("client".equalsIgnoreCase(fieldName)){
			return object.getClient();
		}
			
	
		if("name".equalsIgnoreCase(fieldName)){
			return object.getName();
		}
			
	
		if("isDefaultStore".equalsIgnoreCase(fieldName)){
			return object.getIsDefaultStore();
		}
			
	
		if("address".equalsIgnoreCase(fieldName)){
			return object.getAddress();
		}
			
	
		if("ownerType".equalsIgnoreCase(fieldName)){
			return object.getOwnerType();
		}
			
	
		if("storeType".equalsIgnoreCase(fieldName)){
			return object.getStoreType();
		}
			
	
		if("salesStructureGroup".equalsIgnoreCase(fieldName)){
			return object.getSalesStructureGroup();
		}
			
	
		if("salesStructureGroupPath".equalsIgnoreCase(fieldName)){
			return object.getSalesStructureGroupPath();
		}
			
	
		if("isOpeningBalanceSet".equalsIgnoreCase(fieldName)){
			return object.getIsOpeningBalanceSet();
		}
			
	
		if("dateCreated".equalsIgnoreCase(fieldName)){
			return object.getDateCreated();
		}
			
	
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			return object.getDateUpdated();
		}
			
	
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			return object.getCreatedByUserId();
		}
			
	
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			return object.getUpdatedByUserId();
		}
			
	
		if("version".equalsIgnoreCase(fieldName)){
			return object.getVersion();
		}
			
	
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			return object.getMrpPrimaryKey();
		}
			
	
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			return object.getDataOriginationType();
		}
			
	
		if("_id".equalsIgnoreCase(fieldName)){
			return object.get_id();
		}
			
	
		if("uuid".equalsIgnoreCase(fieldName)){
			return object.getUuid();
		}
			
	
		// Unknown names return null, which looks the same as a field that is itself null.
		return null;
		
	}

	/**
	 * Relations and strings pass through unchanged, while booleans, enums, dates and _id are
	 * converted. Example: isDefaultStore true, dateCreated at 1500 ms and a storeType constant
	 * give 1L, 1500L and that constant's name() string.
	 */
	@Override
	public Map<String, Object> getFieldValues(Store object) {
		// LinkedHashMap keeps insertion order, so the keys come out in the same order as in
		// getFields.
		Map<String, Object> valuesMap = new LinkedHashMap<String, Object>();
	
		valuesMap.put("client", object.getClient());	
	
		valuesMap.put("name", object.getName());	
	
		// A null Boolean stays null instead of becoming 0L, so an unset value stays apart from
		// false.
		valuesMap.put("isDefaultStore", object.getIsDefaultStore()==null?null:( object.getIsDefaultStore()?1L:0L));	
	
		valuesMap.put("address", object.getAddress());	
	
		valuesMap.put("ownerType", object.getOwnerType()==null?null:object.getOwnerType().name());	
	
		valuesMap.put("storeType", object.getStoreType()==null?null:object.getStoreType().name());	
	
		valuesMap.put("salesStructureGroup", object.getSalesStructureGroup());	
	
		valuesMap.put("salesStructureGroupPath", object.getSalesStructureGroupPath());	
	
		valuesMap.put("isOpeningBalanceSet", object.getIsOpeningBalanceSet()==null?null:( object.getIsOpeningBalanceSet()?1L:0L));	
	
		// getTime gives epoch milliseconds, the same form populate(Cursor) reads back with
		// getLong.
		valuesMap.put("dateCreated", object.getDateCreated()==null?null:object.getDateCreated().getTime());	
	
		valuesMap.put("dateUpdated", object.getDateUpdated()==null?null:object.getDateUpdated().getTime());	
	
		valuesMap.put("createdByUserId", object.getCreatedByUserId());	
	
		valuesMap.put("updatedByUserId", object.getUpdatedByUserId());	
	
		valuesMap.put("version", object.getVersion());	
	
		valuesMap.put("mrpPrimaryKey", object.getMrpPrimaryKey());	
	
		valuesMap.put("dataOriginationType", object.getDataOriginationType()==null?null:object.getDataOriginationType().name());	
	
		// Widens the Integer id to Long, e.g. 42 becomes 42L, and null stays null.
		valuesMap.put("_id", object.get_id()!=null?Long.valueOf(object.get_id().longValue()):null);	
	
		valuesMap.put("uuid", object.getUuid());	
	
		return valuesMap;
	}

	/**
	 * Gives each mapped name with its domain type, in the key order of getFieldValues. These are
	 * the types setFieldValue casts to, not the stored column types.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
	
		fields.put("client", Client.class);	
	
		fields.put("name", String.class);	
	
		fields.put("isDefaultStore", Boolean.class);	
	
		fields.put("address", StoreAddress.class);	
	
		fields.put("ownerType", StoreOwnerTypeEnum.class);	
	
		fields.put("storeType", StoreTypeEnum.class);	
	
		fields.put("salesStructureGroup", SalesStructureGroup.class);	
	
		fields.put("salesStructureGroupPath", String.class);	
	
		fields.put("isOpeningBalanceSet", Boolean.class);	
	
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
	 * Unchecked cast: the compiler does not check the caller's chosen T against Store.
	 */
	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) Store.class;
	}

}
