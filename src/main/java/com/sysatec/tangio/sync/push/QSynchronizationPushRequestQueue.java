/*
 * Maps SynchronizationPushRequestQueue entities to and from database rows and name-keyed maps.
 * populate(Cursor) reads whichever known columns the cursor has. getFieldValues produces the
 * storage form: enums as their names, ints, booleans and dates widened to Long, and dates as epoch
 * milliseconds. populate(Map), setFieldValue and getFieldValue work instead with the entity's own
 * Java types, the ones getFields declares. getFields and getFieldValues list the sixteen fields in
 * the same order.
 */
package com.sysatec.tangio.sync.push;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QSynchronizationPushRequestQueue implements QClass<SynchronizationPushRequestQueue> {

	/**
	 * Each column is read only if the cursor's projection contains it. A query that selects a
	 * subset of columns therefore leaves the other fields of the passed-in entity as they were.
	 */
	@Override
	public void populate(Cursor cursor, SynchronizationPushRequestQueue entity,
			ObjectMapper objectMapper) throws Exception {
		
		if (cursor.getColumnIndex("requestType") != -1) {
			// Enums are stored by name. valueOf throws IllegalArgumentException for a name that is
			// not a SynchronizationPushRequestTypeEnum constant, and a SQL NULL sets the field to
			// null.
			if (!cursor.isNull(cursor.getColumnIndex("requestType"))) {
				entity.setRequestType ( SynchronizationPushRequestTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("requestType")))
				);
			} else {
				entity.setRequestType(null);
			}
		}
		if (cursor.getColumnIndex("entityName") != -1) {
			entity.setEntityName(cursor.getString(cursor.getColumnIndex("entityName")));
		}
		if (cursor.getColumnIndex("entityJSON") != -1) {
			entity.setEntityJSON(cursor.getString(cursor.getColumnIndex("entityJSON")));
		}
		if (cursor.getColumnIndex("orderIndex") != -1) {
			entity.setOrderIndex(cursor.getInt(cursor.getColumnIndex("orderIndex")));
		}
		if (cursor.getColumnIndex("isAvailable") != -1) {
			// Booleans are stored as integers: 1 reads as true and any other value as false.
			entity.setIsAvailable(cursor.getInt(cursor.getColumnIndex("isAvailable")) == 1);
		}
		if (cursor.getColumnIndex("appVersion") != -1) {
			entity.setAppVersion(cursor.getInt(cursor.getColumnIndex("appVersion")));
		}
		if (cursor.getColumnIndex("schemaVersion") != -1) {
			entity.setSchemaVersion(cursor.getInt(cursor.getColumnIndex("schemaVersion")));
		}
		// Dates are stored as epoch milliseconds. Unlike the enum columns, a SQL NULL leaves the
		// entity's existing date unchanged rather than clearing it.
		if (cursor.getColumnIndex("dateCreated") != -1) {
			if (!cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
				entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated")))
				);
			}
		}
		if (cursor.getColumnIndex("dateUpdated") != -1) {
			if (!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
				entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated")))
				);
			}
		}
		if (cursor.getColumnIndex("createdByUserId") != -1) {
			entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if (cursor.getColumnIndex("updatedByUserId") != -1) {
			entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		if (cursor.getColumnIndex("version") != -1) {
			entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
			entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		if (cursor.getColumnIndex("dataOriginationType") != -1) {
			// Uses the same name-based enum decoding as requestType, against
			// DataOriginationTypeEnum.
			if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
				entity.setDataOriginationType ( DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType")))
				);
			} else {
				entity.setDataOriginationType(null);
			}
		}
		if (cursor.getColumnIndex("_id") != -1) {
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if (cursor.getColumnIndex("uuid") != -1) {
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}	
	}

	/**
	 * Expects values that are already in entity types (enum constants, Date, Boolean, Integer,
	 * Long), not the storage form from getFieldValues. A value of another type fails with
	 * ClassCastException, and a missing key passes null to the setter.
	 */
	@SuppressWarnings("unused")
	@Override
	public void populate(Map<String, Object> map, SynchronizationPushRequestQueue entity) {
		
		entity.setRequestType((SynchronizationPushRequestTypeEnum) map.get
				("requestType")
		);
		entity.setEntityName((String) map.get("entityName"));
		entity.setEntityJSON((String) map.get("entityJSON"));
		entity.setOrderIndex((Integer) map.get("orderIndex"));
		entity.setIsAvailable((Boolean) map.get("isAvailable"));
		entity.setAppVersion((Integer) map.get("appVersion"));
		entity.setSchemaVersion((Integer) map.get("schemaVersion"));
		entity.setDateCreated((Date) map.get("dateCreated"));
		entity.setDateUpdated((Date) map.get("dateUpdated"));
		entity.setCreatedByUserId((String) map.get("createdByUserId"));
		entity.setUpdatedByUserId((String) map.get("updatedByUserId"));
		entity.setVersion((Long) map.get("version"));
		entity.setMrpPrimaryKey((Long) map.get("mrpPrimaryKey"));
		entity.setDataOriginationType((DataOriginationTypeEnum) map.get
				("dataOriginationType")
		);
		entity.set_id((Integer) map.get("_id"));
		entity.setUuid((String) map.get("uuid"));		
	}	

	/**
	 * Names match case-insensitively, so ENTITYNAME and entityName set the same field. The sixteen
	 * names all differ, so at most one branch runs, and an unknown name changes nothing. The value
	 * must already have the type getFields lists.
	 */
	@Override
	public void setFieldValue(String fieldName, Object fieldValue, SynchronizationPushRequestQueue entity) {

		if("requestType".equalsIgnoreCase(fieldName)){
			entity.setRequestType((SynchronizationPushRequestTypeEnum) fieldValue
			);
		}
		if("entityName".equalsIgnoreCase(fieldName)){
			entity.setEntityName((String) fieldValue
			);
		}
		if("entityJSON".equalsIgnoreCase(fieldName)){
			entity.setEntityJSON((String) fieldValue
			);
		}
		if("orderIndex".equalsIgnoreCase(fieldName)){
			entity.setOrderIndex((Integer) fieldValue
			);
		}
		if("isAvailable".equalsIgnoreCase(fieldName)){
			entity.setIsAvailable((Boolean) fieldValue
			);
		}
		if("appVersion".equalsIgnoreCase(fieldName)){
			entity.setAppVersion((Integer) fieldValue
			);
		}
		if("schemaVersion".equalsIgnoreCase(fieldName)){
			entity.setSchemaVersion((Integer) fieldValue
			);
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			entity.setDateCreated((Date) fieldValue
			);
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			entity.setDateUpdated((Date) fieldValue
			);
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			entity.setCreatedByUserId((String) fieldValue
			);
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			entity.setUpdatedByUserId((String) fieldValue
			);
		}
		if("version".equalsIgnoreCase(fieldName)){
			entity.setVersion((Long) fieldValue
			);
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			entity.setMrpPrimaryKey((Long) fieldValue
			);
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			entity.setDataOriginationType((DataOriginationTypeEnum) fieldValue
			);
		}
		if("_id".equalsIgnoreCase(fieldName)){
			entity.set_id((Integer) fieldValue
			);
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			entity.setUuid((String) fieldValue
			);
		}	
	}

	/**
	 * Returns the entity-typed value, e.g. a Date rather than its millisecond count. An unknown
	 * name returns null, which looks the same as a field whose value is null.
	 */
	@Override
	public Object getFieldValue(String fieldName, SynchronizationPushRequestQueue entity) {
		
		if("requestType".equalsIgnoreCase(fieldName)){
			return entity.getRequestType();
		}
		if("entityName".equalsIgnoreCase(fieldName)){
			return entity.getEntityName();
		}
		if("entityJSON".equalsIgnoreCase(fieldName)){
			return entity.getEntityJSON();
		}
		if("orderIndex".equalsIgnoreCase(fieldName)){
			return entity.getOrderIndex();
		}
		if("isAvailable".equalsIgnoreCase(fieldName)){
			return entity.getIsAvailable();
		}
		if("appVersion".equalsIgnoreCase(fieldName)){
			return entity.getAppVersion();
		}
		if("schemaVersion".equalsIgnoreCase(fieldName)){
			return entity.getSchemaVersion();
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

	@Override
	public Map<String, Object> getFieldValues(SynchronizationPushRequestQueue entity) {
		// LinkedHashMap keeps insertion order, which matches getFields, so iterating either map
		// yields the fields in the same order.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		// Enum values become their name() string, the form populate(Cursor) parses back with
		// valueOf.
		map.put("requestType", 
			entity.getRequestType() == null ? null : entity.getRequestType().name()
		);
		map.put("entityName", entity.getEntityName());
		map.put("entityJSON", entity.getEntityJSON());
		map.put("orderIndex", 
			entity.getOrderIndex() == null ? null : Long.valueOf(entity.getOrderIndex())
		);
		// true becomes 1L and false becomes 0L, e.g. isAvailable = true is stored as 1, which
		// populate(Cursor) reads back as true.
		map.put("isAvailable", 
			entity.getIsAvailable() == null ? null : Long.valueOf(entity.getIsAvailable() ? 1 : 0)
		);
		map.put("appVersion", 
			entity.getAppVersion() == null ? null : Long.valueOf(entity.getAppVersion())
		);
		map.put("schemaVersion", 
			entity.getSchemaVersion() == null ? null : Long.valueOf(entity.getSchemaVersion())
		);
		// Dates become epoch milliseconds via getTime(), e.g. new Date(1500) maps to 1500L, and
		// populate(Cursor) rebuilds the Date from that long.
		map.put("dateCreated", 
			entity.getDateCreated() == null ? null : Long.valueOf(entity.getDateCreated().getTime())
		);
		map.put("dateUpdated", 
			entity.getDateUpdated() == null ? null : Long.valueOf(entity.getDateUpdated().getTime())
		);
		map.put("createdByUserId", entity.getCreatedByUserId());
		map.put("updatedByUserId", entity.getUpdatedByUserId());
		// version and mrpPrimaryKey are already Long according to getFields, so they go in
		// unchanged.
		map.put("version", entity.getVersion());
		map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		map.put("dataOriginationType", 
			entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name()
		);
		map.put("_id", entity.get_id() == null ? null : Long.valueOf(entity.get_id()));
		map.put("uuid", entity.getUuid());
		
		return map;
	}
	
	/**
	 * Declares each field's Java type. These are the types populate(Map) and setFieldValue cast
	 * to, not the storage types getFieldValues emits.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fieldMap = new LinkedHashMap<String, Class>();
		
		fieldMap.put("requestType", SynchronizationPushRequestTypeEnum.class);
		fieldMap.put("entityName", String.class);
		fieldMap.put("entityJSON", String.class);
		fieldMap.put("orderIndex", Integer.class);
		fieldMap.put("isAvailable", Boolean.class);
		fieldMap.put("appVersion", Integer.class);
		fieldMap.put("schemaVersion", Integer.class);
		fieldMap.put("dateCreated", Date.class);
		fieldMap.put("dateUpdated", Date.class);
		fieldMap.put("createdByUserId", String.class);
		fieldMap.put("updatedByUserId", String.class);
		fieldMap.put("version", Long.class);
		fieldMap.put("mrpPrimaryKey", Long.class);
		fieldMap.put("dataOriginationType", DataOriginationTypeEnum.class);
		fieldMap.put("_id", Integer.class);
		fieldMap.put("uuid", String.class);
		
		return fieldMap;
	}

	/**
	 * The double cast through the raw Class satisfies the generic signature. Nothing checks that
	 * the caller's T is this entity type, so a caller that picks a different T gets no error here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) (Class) SynchronizationPushRequestQueue.class;
	}

}
