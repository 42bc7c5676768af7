/*
 * Maps OutletStockReport between database rows, field maps and single field names, keeping one
 * fixed field order across getFieldValues and getFields. Cursor population copies only the columns
 * the row contains. Reference columns become entities built from their stored strings, and
 * epoch-millisecond columns become dates. getFieldValues produces the storable column form, while
 * populate(Map), setFieldValue and getFieldValue work with typed Java values.
 */
package com.sysatec.tangio.outlet.stock;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QOutletStockReport implements QClass<OutletStockReport> {
	/**
	 * Any column missing from the cursor leaves its field untouched, so a partial query fills only
	 * what it selects. The item list is never read from a row.
	 */
	public void populate(Cursor cursor, OutletStockReport instance, ObjectMapper objectMapper) throws Exception {
		// A null reference column clears the field. A present value is passed as a string to
		// createEntityInstance to build the referenced entity.
		if(cursor.getColumnIndex("outletVisit") != -1 && Entity.class.isAssignableFrom(OutletVisit.class)) {
			if(!( cursor.isNull(cursor.getColumnIndex("outletVisit")))) {
				instance.setOutletVisit(OutletVisit.createEntityInstance(OutletVisit.class, cursor.getString(cursor.getColumnIndex("outletVisit"))));
			} else {
				instance.setOutletVisit(null);
			}
		}
		if(cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
			if(!( cursor.isNull(cursor.getColumnIndex("client")))) {
				instance.setClient(Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
			} else {
				instance.setClient(null);
			}
		}
		if(cursor.getColumnIndex("outlet") != -1 && Entity.class.isAssignableFrom(Outlet.class)) {
			if(!( cursor.isNull(cursor.getColumnIndex("outlet")))) {
				instance.setOutlet(Outlet.createEntityInstance(Outlet.class, cursor.getString(cursor.getColumnIndex("outlet"))));
			} else {
				instance.setOutlet(null);
			}
		}
		// Date columns hold epoch milliseconds, so 1000 becomes one second past the epoch. Unlike
		// reference columns, a null date leaves the field as it was instead of clearing it.
		if(cursor.getColumnIndex("stockReportDate") != -1 && !(cursor.isNull(cursor.getColumnIndex("stockReportDate")))) {
			instance.setStockReportDate(new Date(cursor.getLong(cursor.getColumnIndex("stockReportDate"))));
		}
		if(cursor.getColumnIndex("dateCreated") != -1 && !(cursor.isNull(cursor.getColumnIndex("dateCreated")))) {
			instance.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
		}
		if(cursor.getColumnIndex("dateUpdated") != -1 && !(cursor.isNull(cursor.getColumnIndex("dateUpdated")))) {
			instance.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
		}
		if(cursor.getColumnIndex("createdByUserId") != -1) {
			instance.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if(cursor.getColumnIndex("updatedByUserId") != -1) {
			instance.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		if(cursor.getColumnIndex("version") != -1) {
			instance.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if(cursor.getColumnIndex("mrpPrimaryKey") != -1) {
			instance.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		// The stored text must exactly match an enum constant name, because Enum.valueOf throws
		// IllegalArgumentException otherwise and that exception propagates out of populate.
		if(cursor.getColumnIndex("dataOriginationType") != -1) {
			if(!( cursor.isNull(cursor.getColumnIndex("dataOriginationType")))) {
				instance.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			} else {
				instance.setDataOriginationType(null);
			}
		}
		// _id is read as an int, while getFieldValues later widens it to a Long.
		if(cursor.getColumnIndex("_id") != -1) {
			instance.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if(cursor.getColumnIndex("uuid") != -1) {
			instance.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	/**
	 * Copies every field with a cast, so an absent key sets that field to null. Values must
	 * already be Java types (Date, the enum, Integer), not the Long, name and Long forms that
	 * getFieldValues emits. A mismatch throws ClassCastException.
	 */
	public void populate(Map<String, Object> map, OutletStockReport object) {
		object.setOutletVisit((com.sysatec.tangio.outlet.visit.OutletVisit) map.get("outletVisit"));
		object.setClient((com.sysatec.tangio.client.Client) map.get("client"));
		object.setOutlet((com.sysatec.tangio.outlet.Outlet) map.get("outlet"));
		object.setStockReportDate((Date) map.get("stockReportDate"));
		object.setOutletStockReportItems((List<OutletStockReportItem>) map.get("outletStockReportItems"));
		object.setDateCreated((Date) map.get("dateCreated"));
		object.setDateUpdated((Date) map.get("dateUpdated"));
		object.setCreatedByUserId((String) map.get("createdByUserId"));
		object.setUpdatedByUserId((String) map.get("updatedByUserId"));
		object.setVersion((Long) map.get("version"));
		object.setMrpPrimaryKey((Long) map.get("mrpPrimaryKey"));
		object.setDataOriginationType((DataOriginationTypeEnum) map.get("dataOriginationType"));
		object.set_id((Integer) map.get("_id"));
		object.setUuid((String) map.get("uuid"));
	}

	/**
	 * Names match case-insensitively, so "UUID" sets uuid. An unknown name changes nothing, and a
	 * value of the wrong type throws ClassCastException.
	 */
	public void setFieldValue(String fieldName, Object fieldValue, OutletStockReport instance) {
		if("outletVisit".equalsIgnoreCase(fieldName)) {
			instance.setOutletVisit((OutletVisit) fieldValue);
		}
		if("client".equalsIgnoreCase(fieldName)) {
			instance.setClient((Client) fieldValue);
		}
		if("outlet".equalsIgnoreCase(fieldName)) {
			instance.setOutlet((Outlet) fieldValue);
		}
		if("stockReportDate".equalsIgnoreCase(fieldName)) {
			instance.setStockReportDate((Date) fieldValue);
		}
		if("outletStockReportItems".equalsIgnoreCase(fieldName)) {
			instance.setOutletStockReportItems((List<OutletStockReportItem>) fieldValue);
		}
		if("dateCreated".equalsIgnoreCase(fieldName)) {
			instance.setDateCreated((Date) fieldValue);
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)) {
			instance.setDateUpdated((Date) fieldValue);
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)) {
			instance.setCreatedByUserId((String) fieldValue);
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)) {
			instance.setUpdatedByUserId((String) fieldValue);
		}
		if("version".equalsIgnoreCase(fieldName)) {
			instance.setVersion((Long) fieldValue);
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			instance.setMrpPrimaryKey((Long) fieldValue);
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)) {
			instance.setDataOriginationType((DataOriginationTypeEnum) fieldValue);
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			instance.set_id((Integer) fieldValue);
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			instance.setUuid((String) fieldValue);
		}
	}

	/**
	 * Returns null both for an unknown name and for a field that is null, so the result alone
	 * cannot tell the two apart.
	 */
	public Object getFieldValue(String fieldName, OutletStockReport instance) {
		if("outletVisit".equalsIgnoreCase(fieldName)) {
			return instance.getOutletVisit();
		}
		if("client".equalsIgnoreCase(fieldName)) {
			return instance.getClient();
		}
		if("outlet".equalsIgnoreCase(fieldName)) {
			return instance.getOutlet();
		}
		if("stockReportDate".equalsIgnoreCase(fieldName)) {
			return instance.getStockReportDate();
		}
		if("outletStockReportItems".equalsIgnoreCase(fieldName)) {
			return instance.getOutletStockReportItems();
		}
		if("dateCreated".equalsIgnoreCase(fieldName)) {
			return instance.getDateCreated();
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)) {
			return instance.getDateUpdated();
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)) {
			return instance.getCreatedByUserId();
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)) {
			return instance.getUpdatedByUserId();
		}
		if("version".equalsIgnoreCase(fieldName)) {
			return instance.getVersion();
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			return instance.getMrpPrimaryKey();
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)) {
			return instance.getDataOriginationType();
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			return instance.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			return instance.getUuid();
		}
		return null;
	}

	/**
	 * Produces the column form: dates as epoch-millisecond Longs, the enum as its constant name,
	 * and _id widened from Integer to Long (7 becomes 7L). Null values stay null. LinkedHashMap
	 * keeps entries in insertion order, the same order getFields uses.
	 */
	public Map<String, Object> getFieldValues(OutletStockReport object) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("outletVisit", object.getOutletVisit());
		map.put("client", object.getClient());
		map.put("outlet", object.getOutlet());
		map.put("stockReportDate", (object.getStockReportDate() == null ? null : object.getStockReportDate().getTime()));
		map.put("outletStockReportItems", object.getOutletStockReportItems());
		map.put("dateCreated", (object.getDateCreated() == null ? null : object.getDateCreated().getTime()));
		map.put("dateUpdated", (object.getDateUpdated() == null ? null : object.getDateUpdated().getTime()));
		map.put("createdByUserId", object.getCreatedByUserId());
		map.put("updatedByUserId", object.getUpdatedByUserId());
		map.put("version", object.getVersion());
		map.put("mrpPrimaryKey", object.getMrpPrimaryKey());
		map.put("dataOriginationType", (object.getDataOriginationType() == null ? null : object.getDataOriginationType().name()));
		map.put("_id", (object.get_id() != null ? object.get_id().longValue(): null));
		map.put("uuid", object.getUuid());
		return map;
	}

	/**
	 * Lists each field's declared type in the getFieldValues order. Dates and the enum appear as
	 * their Java types even though getFieldValues stores them as Long and String, and the items
	 * are typed only as a raw List.
	 */
	public Map<String, Class> getFields() {
		Map<String, Class> map = new LinkedHashMap<>();
		map.put("outletVisit", OutletVisit.class);
		map.put("client", Client.class);
		map.put("outlet", Outlet.class);
		map.put("stockReportDate", Date.class);
		map.put("outletStockReportItems", List.class);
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
	 * Unchecked cast: the result is always OutletStockReport.class, whatever T the caller infers.
	 */
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) OutletStockReport.class;
	}
}
