/*
 * Maps StoreGoodReceipt objects to and from three forms: a database Cursor row, a name-to-value
 * Map, and single fields addressed by name. The Cursor populate reads only the columns present in
 * the row. It rebuilds the Client, Store and SalesStructureGroup references from their stored
 * strings and the dates from epoch milliseconds. getFieldValues goes the other way, flattening
 * dates to milliseconds, the enum to its constant name and _id to a long. getFields reports each
 * field's declared Java type in the same key order, and the by-name accessors match names
 * case-insensitively against one fixed list of sixteen fields.
 */
package com.sysatec.tangio.store.goodreceipt;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.store.Store;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QStoreGoodReceipt implements QClass<StoreGoodReceipt> {

	public  QStoreGoodReceipt() {}

	/**
	 * Fills object from the cursor's current row, so the cursor must already be positioned on a
	 * row. A column missing from the cursor (index -1) leaves its field as it was, so a partial
	 * projection updates only the selected fields.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void populate(Cursor c, StoreGoodReceipt object, ObjectMapper mapper) throws Exception {
		// A NULL column clears the reference; any other value is passed as a string to
		// createEntityInstance together with the target class, which builds the Client.
		if(c.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client .class)) {
			if(!c.isNull(c.getColumnIndex("client"))) {
				object.setClient((Client ) Client.createEntityInstance((Class<? extends com.sysatec.tangio.common.Entity>) Client .class, c.getString(c.getColumnIndex("client"))));
			} else {
				object.setClient(null);
			}
		}
		if(c.getColumnIndex("receivedFrom") != -1) {
			object.setReceivedFrom(c.getString(c.getColumnIndex("receivedFrom")));
		}
		if(c.getColumnIndex("store") != -1 && Entity.class.isAssignableFrom(Store .class)) {
			if(!c.isNull(c.getColumnIndex("store"))) {
				object.setStore((Store ) Store.createEntityInstance((Class<? extends com.sysatec.tangio.common.Entity>) Store .class, c.getString(c.getColumnIndex("store"))));
			} else {
				object.setStore(null);
			}
		}
		if(c.getColumnIndex("salesStructureGroup") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup .class)) {
			if(!c.isNull(c.getColumnIndex("salesStructureGroup"))) {
				object.setSalesStructureGroup((SalesStructureGroup ) SalesStructureGroup.createEntityInstance((Class<? extends com.sysatec.tangio.common.Entity>) SalesStructureGroup .class, c.getString(c.getColumnIndex("salesStructureGroup"))));
			} else {
				object.setSalesStructureGroup(null);
			}
		}
		if(c.getColumnIndex("salesStructureGroupPath") != -1) {
			object.setSalesStructureGroupPath(c.getString(c.getColumnIndex("salesStructureGroupPath")));
		}
		// Dates are stored as epoch milliseconds, e.g. a stored 1500 becomes a Date 1.5 seconds
		// after the epoch. Unlike the reference columns, a NULL here leaves the existing date in
		// place instead of setting null.
		if( c.getColumnIndex("appliedDate") != -1 &&
			!c.isNull(c.getColumnIndex("appliedDate"))) {
			object.setAppliedDate(new Date(c.getLong(c.getColumnIndex("appliedDate"))));
		}
		if( c.getColumnIndex("dateCreated") != -1 &&
			!c.isNull(c.getColumnIndex("dateCreated"))) {
			object.setDateCreated(new Date(c.getLong(c.getColumnIndex("dateCreated"))));
		}
		if( c.getColumnIndex("dateUpdated") != -1 &&
			!c.isNull(c.getColumnIndex("dateUpdated"))) {
			object.setDateUpdated(new Date(c.getLong(c.getColumnIndex("dateUpdated"))));
		}
		if(c.getColumnIndex("createdByUserId") != -1) {
			object.setCreatedByUserId(c.getString(c.getColumnIndex("createdByUserId")));
		}
		if(c.getColumnIndex("updatedByUserId") != -1) {
			object.setUpdatedByUserId(c.getString(c.getColumnIndex("updatedByUserId")));
		}
		// version and mrpPrimaryKey are read with getLong, which returns a primitive long, and
		// there is no isNull check, so a NULL column never becomes a null Long.
		if(c.getColumnIndex("version") != -1) {
			object.setVersion(c.getLong(c.getColumnIndex("version")));
		}
		if(c.getColumnIndex("mrpPrimaryKey") != -1) {
			object.setMrpPrimaryKey(c.getLong(c.getColumnIndex("mrpPrimaryKey")));
		}
		// The stored text must be exactly a DataOriginationTypeEnum constant name, the form
		// getFieldValues writes with name(). Any other text makes valueOf throw
		// IllegalArgumentException, which aborts populate with the earlier fields already set.
		if(c.getColumnIndex("dataOriginationType") != -1) {
			if(!c.isNull(c.getColumnIndex("dataOriginationType"))) {
				object.setDataOriginationType(DataOriginationTypeEnum.valueOf(c.getString(c.getColumnIndex("dataOriginationType"))));
			} else {
				object.setDataOriginationType(null);
			}
		}
		if(c.getColumnIndex("_id") != -1) {
			object.set_id(c.getInt(c.getColumnIndex("_id")));
		}
		if(c.getColumnIndex("uuid") != -1) {
			object.setUuid(c.getString(c.getColumnIndex("uuid")));
		}
	}

	/**
	 * Assigns every field, so a key absent from data sets that field to null. Values must already
	 * have the field's Java type: Date for dates, Integer for _id and Long for version. The
	 * millisecond longs and enum name that getFieldValues produces fail these casts with
	 * ClassCastException.
	 */
	public  void populate(Map<String, Object> data, StoreGoodReceipt object) {
		object.setClient((Client ) data.get("client"));
		object.setReceivedFrom((String ) data.get("receivedFrom"));
		object.setStore((Store ) data.get("store"));
		object.setSalesStructureGroup((SalesStructureGroup ) data.get("salesStructureGroup"));
		object.setSalesStructureGroupPath((String ) data.get("salesStructureGroupPath"));
		// The list cast is unchecked, so elements of another type are only detected when they are
		// later read as StoreGoodReceiptItem.
		object.setStoreGoodReceiptItems((List<StoreGoodReceiptItem> ) data.get("storeGoodReceiptItems"));
		object.setAppliedDate((Date ) data.get("appliedDate"));
		object.setDateCreated((Date ) data.get("dateCreated"));
		object.setDateUpdated((Date ) data.get("dateUpdated"));
		object.setCreatedByUserId((String ) data.get("createdByUserId"));
		object.setUpdatedByUserId((String ) data.get("updatedByUserId"));
		object.setVersion((Long ) data.get("version"));
		object.setMrpPrimaryKey((Long ) data.get("mrpPrimaryKey"));
		object.setDataOriginationType((DataOriginationTypeEnum ) data.get("dataOriginationType"));
		object.set_id((Integer ) data.get("_id"));
		object.setUuid((String ) data.get("uuid"));
	}

	/**
	 * Sets the one field whose name equals fieldName ignoring case, e.g. "UUID" sets uuid; an
	 * unknown name changes nothing. A value of another type throws ClassCastException, while a
	 * null value passes the cast.
	 */
	public  void setFieldValue(String fieldName, Object value, StoreGoodReceipt object) {
		if("client".equalsIgnoreCase(fieldName)) {
			object.setClient((Client )value);
		}
		if("receivedFrom".equalsIgnoreCase(fieldName)) {
			object.setReceivedFrom((String )value);
		}
		if("store".equalsIgnoreCase(fieldName)) {
			object.setStore((Store )value);
		}
		if("salesStructureGroup".equalsIgnoreCase(fieldName)) {
			object.setSalesStructureGroup((SalesStructureGroup )value);
		}
		if("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
			object.setSalesStructureGroupPath((String )value);
		}
		if("storeGoodReceiptItems".equalsIgnoreCase(fieldName)) {
			object.setStoreGoodReceiptItems((List<StoreGoodReceiptItem> )value);
		}
		if("appliedDate".equalsIgnoreCase(fieldName)) {
			object.setAppliedDate((Date )value);
		}
		if("dateCreated".equalsIgnoreCase(fieldName)) {
			object.setDateCreated((Date )value);
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)) {
			object.setDateUpdated((Date )value);
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)) {
			object.setCreatedByUserId((String )value);
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)) {
			object.setUpdatedByUserId((String )value);
		}
		if("version".equalsIgnoreCase(fieldName)) {
			object.setVersion((Long )value);
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			object.setMrpPrimaryKey((Long )value);
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)) {
			object.setDataOriginationType((DataOriginationTypeEnum )value);
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			object.set_id((Integer )value);
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			object.setUuid((String )value);
		}
	}

	/**
	 * Uses the same case-insensitive names as setFieldValue. An unknown name returns null, so a
	 * null result cannot tell an unknown name from an unset field. Values come back in their field
	 * types, not in the converted forms that getFieldValues produces.
	 */
	public  Object getFieldValue(String fieldName, StoreGoodReceipt object) {
		if("client".equalsIgnoreCase(fieldName)) {
			return object.getClient();
		}
		if("receivedFrom".equalsIgnoreCase(fieldName)) {
			return object.getReceivedFrom();
		}
		if("store".equalsIgnoreCase(fieldName)) {
			return object.getStore();
		}
		if("salesStructureGroup".equalsIgnoreCase(fieldName)) {
			return object.getSalesStructureGroup();
		}
		if("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
			return object.getSalesStructureGroupPath();
		}
		if("storeGoodReceiptItems".equalsIgnoreCase(fieldName)) {
			return object.getStoreGoodReceiptItems();
		}
		if("appliedDate".equalsIgnoreCase(fieldName)) {
			return object.getAppliedDate();
		}
		if("dateCreated".equalsIgnoreCase(fieldName)) {
			return object.getDateCreated();
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)) {
			return object.getDateUpdated();
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)) {
			return object.getCreatedByUserId();
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)) {
			return object.getUpdatedByUserId();
		}
		if("version".equalsIgnoreCase(fieldName)) {
			return object.getVersion();
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			return object.getMrpPrimaryKey();
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)) {
			return object.getDataOriginationType();
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			return object.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			return object.getUuid();
		}
		return null;
	}

	/**
	 * LinkedHashMap keeps the keys in declaration order. Dates become epoch-millisecond longs, the
	 * enum becomes the name that the Cursor populate parses back with valueOf, and _id is widened
	 * to Long, e.g. 7 becomes 7L. References and the items list are stored as they are, without
	 * conversion.
	 */
	public  Map<String, Object> getFieldValues(StoreGoodReceipt object) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("client", object.getClient());
		map.put("receivedFrom", object.getReceivedFrom());
		map.put("store", object.getStore());
		map.put("salesStructureGroup", object.getSalesStructureGroup());
		map.put("salesStructureGroupPath", object.getSalesStructureGroupPath());
		map.put("storeGoodReceiptItems", object.getStoreGoodReceiptItems());
		map.put("appliedDate", object.getAppliedDate() == null ? null : object.getAppliedDate().getTime());
		map.put("dateCreated", object.getDateCreated() == null ? null : object.getDateCreated().getTime());
		map.put("dateUpdated", object.getDateUpdated() == null ? null : object.getDateUpdated().getTime());
		map.put("createdByUserId", object.getCreatedByUserId());
		map.put("updatedByUserId", object.getUpdatedByUserId());
		map.put("version", object.getVersion());
		map.put("mrpPrimaryKey", object.getMrpPrimaryKey());
		map.put("dataOriginationType", object.getDataOriginationType() == null ? null : object.getDataOriginationType().name());
		map.put("_id", object.get_id() != null ? object.get_id().longValue() : null);
		map.put("uuid", object.getUuid());
		return map;
	}

	/**
	 * Lists field types rather than converted types: appliedDate is given as Date although
	 * getFieldValues stores a long, _id as Integer although its value there is a Long, and the
	 * items list as the raw List class.
	 */
	public  Map<String, Class> getFields() {
		Map<String, Class> map = new LinkedHashMap<>();
		map.put("client", Client.class);
		map.put("receivedFrom", String.class);
		map.put("store", Store.class);
		map.put("salesStructureGroup", SalesStructureGroup.class);
		map.put("salesStructureGroupPath", String.class);
		map.put("storeGoodReceiptItems", List.class);
		map.put("appliedDate", Date.class);
		map.put("dateCreated", Date.class);
		map.put("dateUpdated", Date.class);
		map.put("createdByUserId", String.class);
		map.put("updatedByUserId", String.class);
		map.put("version", Long.class);
		map.put("mrpPrimaryKey", Long.class);
		map.put("dataOriginationType", DataOriginationTypeEnum.class);
		map.put("_id", Integer.class);
		map.put("uuid", String.class);
		return map;
	}

	/**
	 * The cast is unchecked, so a mismatched T only fails where the returned Class is used as that
	 * type.
	 */
	public  <T extends Entity> Class<T> getType() {
		return (Class<T>) StoreGoodReceipt.class;
	}
}
