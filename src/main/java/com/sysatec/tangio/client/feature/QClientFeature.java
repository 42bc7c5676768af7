/*
 * Maps ClientFeature entities between database rows and generic field access through the QClass
 * interface. The Cursor populate reads each known column only when the cursor exposes it. It
 * converts stored text to enums, JSON text to a map, epoch milliseconds to Date and a stored
 * client string to a Client instance. getFieldValues goes the other way, flattening enums to names
 * and dates to milliseconds in the key order that getFields declares. The map populate,
 * setFieldValue and getFieldValue work with the typed Java values, addressed by field name.
 */
package com.sysatec.tangio.client.feature;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class QClientFeature implements QClass<ClientFeature> {

	@SuppressWarnings("unchecked")
	@Override
	public void populate( final Cursor cursor,
			final ClientFeature clientFeature,
			final ObjectMapper objectMapper) throws Exception {
		// Each column is looked up by name and skipped when getColumnIndex returns -1, so a query
		// that selects only some columns leaves the other fields of the passed-in entity
		// untouched.
		int index = cursor.getColumnIndex("client");
		if(index!=-1){
			// The client is only set when Client is an Entity subtype; the column holds a string
			// that createEntityInstance turns into a Client, and an SQL NULL clears the reference.
			if(Entity.class.isAssignableFrom(com.sysatec.tangio.client.Client.class)){
				if(!cursor.isNull(cursor.getColumnIndex("client"))){
					com.sysatec.tangio.client.Client client;
					client = Client.createEntityInstance(
							(Class<com.sysatec.tangio.client.Client>)com.sysatec.tangio.client.Client.class
							,cursor.getString(cursor.getColumnIndex("client")));
					clientFeature.setClient(client);
				}else{
					clientFeature.setClient(null);
				}
			}
		}
		index = cursor.getColumnIndex("featureType");
		if(index!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("featureType"))){
				// The stored text must match an enum constant's name exactly, since valueOf throws
				// IllegalArgumentException otherwise, which leaves populate partway through.
				clientFeature.setFeatureType(ClientFeatureTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("featureType"))));
			}else{
				clientFeature.setFeatureType(null);
			}
		}
		index = cursor.getColumnIndex("featureValueMap");
		if(index!=-1){
			if(cursor.isNull(cursor.getColumnIndex("featureValueMap"))){
				clientFeature.setFeatureValueMap(null);
			}else{
				// Jackson parses the stored JSON text into a raw HashMap, so nested objects come
				// back as maps and numbers as whatever boxed types Jackson picks.
				clientFeature.setFeatureValueMap(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("featureValueMap")),new HashMap().getClass()));
			}
		}
		index = cursor.getColumnIndex("dateCreated");
		if(index!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("dateCreated"))){
				// Dates are stored as epoch milliseconds, matching getTime in getFieldValues;
				// unlike the enum columns, a NULL here leaves the entity's existing date in place.
				clientFeature.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
			}
		}
		index = cursor.getColumnIndex("dateUpdated");
		if(index!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("dateUpdated"))){
				clientFeature.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
			}
		}
		index = cursor.getColumnIndex("createdByUserId");
		if(index!=-1){
			// Plain columns are read straight from the found index with no isNull check.
			clientFeature.setCreatedByUserId(cursor.getString(index));
		}
		index = cursor.getColumnIndex("updatedByUserId");
		if(index!=-1){
			clientFeature.setUpdatedByUserId(cursor.getString(index));
		}
		index = cursor.getColumnIndex("version");
		if(index!=-1){
			clientFeature.setVersion(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("mrpPrimaryKey");
		if(index!=-1){
			clientFeature.setMrpPrimaryKey(cursor.getLong(index));
		}
		index = cursor.getColumnIndex("dataOriginationType");
		if(index!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))){
				clientFeature.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			}else{
				clientFeature.setDataOriginationType(null);
			}
		}
		index = cursor.getColumnIndex("_id");
		if(index!=-1){
			// _id is read as an int here but widened to a long in getFieldValues.
			clientFeature.set_id(cursor.getInt(index));
		}
		index = cursor.getColumnIndex("uuid");
		if(index!=-1){
			clientFeature.setUuid(cursor.getString(index));
		}
	}

	@Override
	public void populate(Map<String,Object> map, ClientFeature clientFeature) {
		// Every field is overwritten, so a key missing from the map sets that field to null;
		// values must already be typed objects such as enums and Dates, and a value of another
		// type throws ClassCastException.
		clientFeature.setClient((com.sysatec.tangio.client.Client)map.get("client"));
		clientFeature.setFeatureType(((ClientFeatureTypeEnum)map.get("featureType")));
		clientFeature.setFeatureValueMap(((java.util.Map)map.get("featureValueMap")));
		clientFeature.setDateCreated(((java.util.Date)map.get("dateCreated")));
		clientFeature.setDateUpdated(((java.util.Date)map.get("dateUpdated")));
		clientFeature.setCreatedByUserId(((java.lang.String)map.get("createdByUserId")));
		clientFeature.setUpdatedByUserId(((java.lang.String)map.get("updatedByUserId")));
		clientFeature.setVersion(((java.lang.Long)map.get("version")));
		clientFeature.setMrpPrimaryKey(((java.lang.Long)map.get("mrpPrimaryKey")));
		clientFeature.setDataOriginationType(((DataOriginationTypeEnum)map.get("dataOriginationType")));
		clientFeature.set_id(((java.lang.Integer)map.get("_id")));
		clientFeature.setUuid(((java.lang.String)map.get("uuid")));
	}

	@Override
	public void setFieldValue(String fieldName, Object value, ClientFeature clientFeature) {
		// Names match case-insensitively, so "FEATURETYPE" sets featureType; an unknown name
		// changes nothing, and the value must already have the field's type.
		if("client".equalsIgnoreCase(fieldName)){
			clientFeature.setClient((com.sysatec.tangio.client.Client)value);
		}
		if("featureType".equalsIgnoreCase(fieldName)){
			clientFeature.setFeatureType(((ClientFeatureTypeEnum)value));
		}
		if("featureValueMap".equalsIgnoreCase(fieldName)){
			clientFeature.setFeatureValueMap(((java.util.Map)value));
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			clientFeature.setDateCreated(((java.util.Date)value));
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			clientFeature.setDateUpdated(((java.util.Date)value));
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			clientFeature.setCreatedByUserId(((java.lang.String)value));
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			clientFeature.setUpdatedByUserId(((java.lang.String)value));
		}
		if("version".equalsIgnoreCase(fieldName)){
			clientFeature.setVersion(((java.lang.Long)value));
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			clientFeature.setMrpPrimaryKey(((java.lang.Long)value));
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			clientFeature.setDataOriginationType(((DataOriginationTypeEnum)value));
		}
		if("_id".equalsIgnoreCase(fieldName)){
			clientFeature.set_id(((java.lang.Integer)value));
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			clientFeature.setUuid(((java.lang.String)value));
		}
	}

	@Override
	public Object getFieldValue(String fieldName, ClientFeature clientFeature) {
		// A null result means either an unknown name or a field that is itself null.
		if("client".equalsIgnoreCase(fieldName)){
			return clientFeature.getClient();
		}
		if("featureType".equalsIgnoreCase(fieldName)){
			return clientFeature.getFeatureType();
		}
		if("featureValueMap".equalsIgnoreCase(fieldName)){
			return clientFeature.getFeatureValueMap();
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			return clientFeature.getDateCreated();
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			return clientFeature.getDateUpdated();
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			return clientFeature.getCreatedByUserId();
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			return clientFeature.getUpdatedByUserId();
		}
		if("version".equalsIgnoreCase(fieldName)){
			return clientFeature.getVersion();
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			return clientFeature.getMrpPrimaryKey();
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			return clientFeature.getDataOriginationType();
		}
		if("_id".equalsIgnoreCase(fieldName)){
			return clientFeature.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			return clientFeature.getUuid();
		}
		return null;
	}

	@Override
	public Map<String, Object> getFieldValues(ClientFeature clientFeature) {
		// LinkedHashMap keeps the same key order as getFields. Enums become their name(), dates
		// their millisecond value and _id a Long, so an _id of 7 is stored as 7L; a null in any of
		// these stays null.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("client", clientFeature.getClient());
		map.put("featureType", clientFeature.getFeatureType()==null?null:clientFeature.getFeatureType().name());
		map.put("featureValueMap", clientFeature.getFeatureValueMap());
		map.put("dateCreated", clientFeature.getDateCreated()==null?null:clientFeature.getDateCreated().getTime());
		map.put("dateUpdated", clientFeature.getDateUpdated()==null?null:clientFeature.getDateUpdated().getTime());
		map.put("createdByUserId", clientFeature.getCreatedByUserId());
		map.put("updatedByUserId", clientFeature.getUpdatedByUserId());
		map.put("version", clientFeature.getVersion());
		map.put("mrpPrimaryKey", clientFeature.getMrpPrimaryKey());
		map.put("dataOriginationType", clientFeature.getDataOriginationType()==null?null:clientFeature.getDataOriginationType().name());
		map.put("_id", clientFeature.get_id()!=null?(long)clientFeature.get_id():null);
		map.put("uuid", clientFeature.getUuid());
		return map;
	}

	@Override
	public Map<String, Class> getFields() {
		// Declares each field's Java type in the same order as getFieldValues, listing Integer for
		// _id even though getFieldValues emits it as a Long.
		Map<String, Class> map = new LinkedHashMap<>();
		map.put("client",com.sysatec.tangio.client.Client.class);
		map.put("featureType",ClientFeatureTypeEnum.class);
		map.put("featureValueMap",java.util.Map.class);
		map.put("dateCreated",java.util.Date.class);
		map.put("dateUpdated",java.util.Date.class);
		map.put("createdByUserId",java.lang.String.class);
		map.put("updatedByUserId",java.lang.String.class);
		map.put("version",java.lang.Long.class);
		map.put("mrpPrimaryKey",java.lang.Long.class);
		map.put("dataOriginationType",DataOriginationTypeEnum.class);
		map.put("_id",java.lang.Integer.class);
		map.put("uuid",java.lang.String.class);
		return map;
	}

	@Override
	public <T extends Entity> Class<T> getType() {
		// The cast is unchecked, so the compiler does not verify that the caller's T is
		// ClientFeature.
		@SuppressWarnings("unchecked")
		Class<T> clazz = (Class<T>)ClientFeature.class;
		return clazz;
	}

}
