/*
 * Maps StoreCurrentStockBalance objects to and from storage rows and generic name-to-value maps
 * through the QClass contract. populate(Cursor) reads a database row, and populate(Map) copies an
 * already-typed map into the entity. setFieldValue and getFieldValue give access to one field by
 * name, and getFieldValues flattens the entity into storable values. getFields lists the same
 * twelve field names with their declared Java types, and every member shares that single set of
 * names.
 */
package com.sysatec.tangio.store.currentstock;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.store.Store;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QStoreCurrentStockBalance implements QClass<StoreCurrentStockBalance> {
	/**
	 * Only the columns present in the cursor are read, so a query that selects a subset of columns
	 * leaves the other fields of the entity as they were. The cursor must already be positioned on
	 * a row.
	 */
	public  void populate(Cursor cursor, StoreCurrentStockBalance entity, ObjectMapper mapper) throws Exception {
		if(cursor.getColumnIndex("store")!=-1 && Entity.class.isAssignableFrom(Store.class)){
			// A reference column holds a string key, and createEntityInstance turns that key into
			// a Store object. A SQL NULL clears the reference explicitly.
			if(!cursor.isNull(cursor.getColumnIndex("store"))){
				entity.setStore(Store.<Store>createEntityInstance(Store.class, cursor.getString(cursor.getColumnIndex("store"))));
			}else{
				entity.setStore(null);
			}
		}
		if(cursor.getColumnIndex("product")!=-1 && Entity.class.isAssignableFrom(Product.class)){
			if(!cursor.isNull(cursor.getColumnIndex("product"))){
				entity.setProduct(Product.<Product>createEntityInstance(Product.class, cursor.getString(cursor.getColumnIndex("product"))));
			}else{
				entity.setProduct(null);
			}
		}
		if(cursor.getColumnIndex("quantity")!=-1){
			entity.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
		}
		// Dates are stored as epoch milliseconds; a stored 0 becomes 1 January 1970 UTC. Unlike
		// store and product, a NULL date has no else branch, so any date already on the entity is
		// kept.
		if(cursor.getColumnIndex("dateCreated")!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("dateCreated"))){
				entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
			}
		}
		if(cursor.getColumnIndex("dateUpdated")!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("dateUpdated"))){
				entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
			}
		}
		if(cursor.getColumnIndex("createdByUserId")!=-1){
			entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if(cursor.getColumnIndex("updatedByUserId")!=-1){
			entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		if(cursor.getColumnIndex("version")!=-1){
			entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if(cursor.getColumnIndex("mrpPrimaryKey")!=-1){
			entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		// valueOf needs the exact constant name, so a stored string that matches no
		// DataOriginationTypeEnum constant throws IllegalArgumentException out of populate.
		if(cursor.getColumnIndex("dataOriginationType")!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))){
				entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			}else{
				entity.setDataOriginationType(null);
			}
		}
		if(cursor.getColumnIndex("_id")!=-1){
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if(cursor.getColumnIndex("uuid")!=-1){
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	@Override
	public  void populate(Map<String, Object> row, StoreCurrentStockBalance entity) {
		entity.setStore((Store)row.get("store"));
		entity.setProduct((Product)row.get("product"));
		entity.setQuantity((Double)row.get("quantity"));
		entity.setDateCreated((Date)row.get("dateCreated"));
		entity.setDateUpdated((Date)row.get("dateUpdated"));
		entity.setCreatedByUserId((String)row.get("createdByUserId"));
		entity.setUpdatedByUserId((String)row.get("updatedByUserId"));
		entity.setVersion((Long)row.get("version"));
		entity.setMrpPrimaryKey((Long)row.get("mrpPrimaryKey"));
		entity.setDataOriginationType((DataOriginationTypeEnum)row.get("dataOriginationType"));
		entity.set_id((Integer)row.get("_id"));
		entity.setUuid((String)row.get("uuid"));
	}


	@Override
	public  void setFieldValue(String fieldName, Object value, StoreCurrentStockBalance entity){
		if("store".equalsIgnoreCase(fieldName)){
			entity.setStore((Store)value);
		}
		if("product".equalsIgnoreCase(fieldName)){
			entity.setProduct((Product)value);
		}
		if("quantity".equalsIgnoreCase(fieldName)){
			entity.setQuantity((Double)value);
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			entity.setDateCreated((Date)value);
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			entity.setDateUpdated((Date)value);
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			entity.setCreatedByUserId((String)value);
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			entity.setUpdatedByUserId((String)value);
		}
		if("version".equalsIgnoreCase(fieldName)){
			entity.setVersion((Long)value);
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			entity.setMrpPrimaryKey((Long)value);
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			entity.setDataOriginationType((DataOriginationTypeEnum)value);
		}
		if("_id".equalsIgnoreCase(fieldName)){
			entity.set_id((Integer)value);
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			entity.setUuid((String)value);
		}
	}


	@Override
	public  Object getFieldValue(String fieldName, StoreCurrentStockBalance entity){
		if("store".equalsIgnoreCase(fieldName)){
			return entity.getStore();
		}
		if("product".equalsIgnoreCase(fieldName)){
			return entity.getProduct();
		}
		if("quantity".equalsIgnoreCase(fieldName)){
			return entity.getQuantity();
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			return entity.getDateCreated();
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			return entity.getDateUpdated();
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			return entity.getCreatedByUserId();
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			return entity.getUpdatedByUserId();
		}
		if("version".equalsIgnoreCase(fieldName)){
			return entity.getVersion();
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			return entity.getMrpPrimaryKey();
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			return entity.getDataOriginationType();
		}
		if("_id".equalsIgnoreCase(fieldName)){
			return entity.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			return entity.getUuid();
		}
		return null;
	}


	/**
	 * The LinkedHashMap keeps the same key order as getFields. The values are in storable form:
	 * dates become epoch milliseconds, the enum becomes its name(), and _id is widened to Long, so
	 * an _id of 7 is stored as 7L. Store and product are still put in as objects.
	 */
	public  Map<String, Object> getFieldValues(StoreCurrentStockBalance entity) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("store", entity.getStore());
		result.put("product", entity.getProduct());
		result.put("quantity", entity.getQuantity());
		result.put("dateCreated", entity.getDateCreated()==null?null:entity.getDateCreated().getTime());
		result.put("dateUpdated", entity.getDateUpdated()==null?null:entity.getDateUpdated().getTime());
		result.put("createdByUserId", entity.getCreatedByUserId());
		result.put("updatedByUserId", entity.getUpdatedByUserId());
		result.put("version", entity.getVersion());
		result.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		result.put("dataOriginationType", entity.getDataOriginationType()==null?null:entity.getDataOriginationType().name());
		result.put("_id", entity.get_id()!=null?Long.valueOf(entity.get_id()):null);
		result.put("uuid", entity.getUuid());
		return result;
	}

	public  Map<String, Class> getFields(){
		Map<String, Class> result = new LinkedHashMap<String, Class>();
		result.put("store", Store.class);
		result.put("product", Product.class);
		result.put("quantity", Double.class);
		result.put("dateCreated", Date.class);
		result.put("dateUpdated", Date.class);
		result.put("createdByUserId", String.class);
		result.put("updatedByUserId", String.class);
		result.put("version", Long.class);
		result.put("mrpPrimaryKey", Long.class);
		result.put("dataOriginationType", DataOriginationTypeEnum.class);
		// The declared type is Integer even though getFieldValues writes _id as a Long.
		result.put("_id", Integer.class);
		result.put("uuid", String.class);
		return result;
	}

	@Override
	public <T extends Entity> Class<T> getType() {
		// This is an unchecked cast, because the caller's T is not checked against
		// StoreCurrentStockBalance at runtime.
		return (Class<T>) StoreCurrentStockBalance.class;
	}


	
}
