/*
 * Converts SalesStructureLevel records between cursor rows, name-keyed maps and single named
 * fields for the QClass repository layer. Reading from a Cursor fills only the columns present. It
 * rebuilds the Client and parent-level references from their stored strings, dates from
 * millisecond longs and the origination type from its enum name. getFieldValues produces the
 * matching column values, and getFields gives each key's declared type in the same order. The
 * name-based getter and setter serve callers that choose fields at run time, and only the map and
 * name-based paths handle the list of SalesStructureGroup items.
 */
package com.sysatec.tangio.salesstructure;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QSalesStructureLevel implements QClass<SalesStructureLevel> {

	/**
	 * The cursor path never touches salesStructureGroups, so that list has to be filled through
	 * populate(Map) or setFieldValue; absent columns leave their fields untouched.
	 */
	@Override
	public void populate(Cursor cursor, SalesStructureLevel entity, ObjectMapper mapper) throws Exception {
		// A non-null client column is passed as a string to createEntityInstance together with
		// Client.class; NULL sets client to null.
		if (cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
			if (!cursor.isNull(cursor.getColumnIndex("client"))) {
				entity.setClient(
						(Client) Entity.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
			} else {
				entity.setClient(null);
			}
		}
		if (cursor.getColumnIndex("name") != -1) {
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
		}
		// The parent is another SalesStructureLevel, built the same way from the column's string
		// value.
		if (cursor.getColumnIndex("parent") != -1 && Entity.class.isAssignableFrom(SalesStructureLevel.class)) {
			if (!cursor.isNull(cursor.getColumnIndex("parent"))) {
				entity.setParent(
						(SalesStructureLevel) Entity.createEntityInstance(SalesStructureLevel.class, cursor.getString(cursor.getColumnIndex("parent"))));
			} else {
				entity.setParent(null);
			}
		}
		if (cursor.getColumnIndex("path") != -1) {
			entity.setPath(cursor.getString(cursor.getColumnIndex("path")));
		}
		// Null date columns are skipped rather than written as null, so an entity object reused
		// across rows keeps the previous row's date.
		if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
			entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
		}
		if (cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
			entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
		}
		if (cursor.getColumnIndex("createdByUserId") != -1) {
			entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if (cursor.getColumnIndex("updatedByUserId") != -1) {
			entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		// version and mrpPrimaryKey are read with getLong and boxed into the Long setters.
		if (cursor.getColumnIndex("version") != -1) {
			entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
			entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		// The stored text must equal the name of a DataOriginationTypeEnum constant; otherwise
		// valueOf throws, and _id and uuid are left unread for this row.
		if (cursor.getColumnIndex("dataOriginationType") != -1) {
			if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
				entity.setDataOriginationType(
						DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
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
	 * Sets all fourteen fields from the map, with a missing key giving null. The list is cast
	 * unchecked to List<SalesStructureGroup>, so its element types are not verified here.
	 */
	@Override
	public void populate(Map<String, Object> values, SalesStructureLevel entity) {
		entity.setClient((Client) values.get("client"));
		entity.setName((String) values.get("name"));
		entity.setParent((SalesStructureLevel) values.get("parent"));
		entity.setSalesStructureGroups((List<SalesStructureGroup>) values.get("salesStructureGroups"));
		entity.setPath((String) values.get("path"));
		entity.setDateCreated((Date) values.get("dateCreated"));
		entity.setDateUpdated((Date) values.get("dateUpdated"));
		entity.setCreatedByUserId((String) values.get("createdByUserId"));
		entity.setUpdatedByUserId((String) values.get("updatedByUserId"));
		entity.setVersion((Long) values.get("version"));
		entity.setMrpPrimaryKey((Long) values.get("mrpPrimaryKey"));
		entity.setDataOriginationType((DataOriginationTypeEnum) values.get("dataOriginationType"));
		entity.set_id((Integer) values.get("_id"));
		entity.setUuid((String) values.get("uuid"));
	}

	/**
	 * Only the field whose name equals fieldName ignoring case is assigned, so
	 * "salesstructuregroups" reaches the list setter. A value of the wrong type throws
	 * ClassCastException.
	 */
	@Override
	public void setFieldValue(String fieldName, Object value, SalesStructureLevel entity) {

		if ("client".equalsIgnoreCase(fieldName)) {
			entity.setClient((Client) value);
		}
		if ("name".equalsIgnoreCase(fieldName)) {
			entity.setName((String) value);
		}
		if ("parent".equalsIgnoreCase(fieldName)) {
			entity.setParent((SalesStructureLevel) value);
		}
		if ("salesStructureGroups".equalsIgnoreCase(fieldName)) {
			entity.setSalesStructureGroups((List<SalesStructureGroup>) value);
		}
		if ("path".equalsIgnoreCase(fieldName)) {
			entity.setPath((String) value);
		}
		if ("dateCreated".equalsIgnoreCase(fieldName)) {
			entity.setDateCreated((Date) value);
		}
		if ("dateUpdated".equalsIgnoreCase(fieldName)) {
			entity.setDateUpdated((Date) value);
		}
		if ("createdByUserId".equalsIgnoreCase(fieldName)) {
			entity.setCreatedByUserId((String) value);
		}
		if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
			entity.setUpdatedByUserId((String) value);
		}
		if ("version".equalsIgnoreCase(fieldName)) {
			entity.setVersion((Long) value);
		}
		if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			entity.setMrpPrimaryKey((Long) value);
		}
		if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
			entity.setDataOriginationType((DataOriginationTypeEnum) value);
		}
		if ("_id".equalsIgnoreCase(fieldName)) {
			entity.set_id((Integer) value);
		}
		if ("uuid".equalsIgnoreCase(fieldName)) {
			entity.setUuid((String) value);
		}
	}

	/**
	 * Looks up the field by case-insensitive name and falls back to null. Values come back as
	 * held, so dates are Date objects here, not milliseconds.
	 */
	@Override
	public Object getFieldValue(String fieldName, SalesStructureLevel entity) {

		if ("client".equalsIgnoreCase(fieldName)) {
			return entity.getClient();
		}
		if ("name".equalsIgnoreCase(fieldName)) {
			return entity.getName();
		}
		if ("parent".equalsIgnoreCase(fieldName)) {
			return entity.getParent();
		}
		if ("salesStructureGroups".equalsIgnoreCase(fieldName)) {
			return entity.getSalesStructureGroups();
		}
		if ("path".equalsIgnoreCase(fieldName)) {
			return entity.getPath();
		}
		if ("dateCreated".equalsIgnoreCase(fieldName)) {
			return entity.getDateCreated();
		}
		if ("dateUpdated".equalsIgnoreCase(fieldName)) {
			return entity.getDateUpdated();
		}
		if ("createdByUserId".equalsIgnoreCase(fieldName)) {
			return entity.getCreatedByUserId();
		}
		if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
			return entity.getUpdatedByUserId();
		}
		if ("version".equalsIgnoreCase(fieldName)) {
			return entity.getVersion();
		}
		if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			return entity.getMrpPrimaryKey();
		}
		if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
			return entity.getDataOriginationType();
		}
		if ("_id".equalsIgnoreCase(fieldName)) {
			return entity.get_id();
		}
		if ("uuid".equalsIgnoreCase(fieldName)) {
			return entity.getUuid();
		}
		return null;
	}

	/**
	 * Uses the same key order as getFields. A dateCreated of new Date(2500) is emitted as 2500L,
	 * the enum as its name(), and _id as a Long. The client, parent and group list are put as
	 * objects without conversion.
	 */
	@Override
	public Map<String, Object> getFieldValues(SalesStructureLevel entity) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("client", entity.getClient());
		values.put("name", entity.getName());
		values.put("parent", entity.getParent());
		values.put("salesStructureGroups", entity.getSalesStructureGroups());
		values.put("path", entity.getPath());
		values.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
		values.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
		values.put("createdByUserId", entity.getCreatedByUserId());
		values.put("updatedByUserId", entity.getUpdatedByUserId());
		values.put("version", entity.getVersion());
		values.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		values.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
		values.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
		values.put("uuid", entity.getUuid());
		return values;
	}

	/**
	 * These types describe the entity's properties, not the converted forms from getFieldValues;
	 * for example, dates are listed as Date rather than Long.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("client", Client.class);
		fields.put("name", String.class);
		fields.put("parent", SalesStructureLevel.class);
		fields.put("salesStructureGroups", List.class);
		fields.put("path", String.class);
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
	 * Unchecked double cast that returns SalesStructureLevel.class whatever T the caller infers.
	 */
	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) (Class) SalesStructureLevel.class;
	}
}
