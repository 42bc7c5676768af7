/*
 * Maps SalesStructureGroup between Android cursor rows, name-keyed maps and single named fields,
 * as the QClass implementation for this entity. populate(Cursor) reads whichever known columns the
 * cursor has. It turns epoch-millisecond longs into Date, the enum name into
 * DataOriginationTypeEnum, and reference columns into SalesStructureLevel or parent-group
 * instances built from their string value. getFieldValues goes the other way and produces storable
 * scalars, and getFields gives the same keys, in the same order, with their declared types.
 * setFieldValue and getFieldValue give access to one field at a time by case-insensitive name.
 */
package com.sysatec.tangio.salesstructure;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QSalesStructureGroup implements QClass<SalesStructureGroup> {

	/**
	 * Each column is checked with getColumnIndex first, so a cursor from a narrower projection
	 * updates only the columns it contains and leaves the entity's other fields as they were;
	 * users and outlets are never read on this path.
	 */
	@Override
	public void populate(Cursor cursor, SalesStructureGroup entity, ObjectMapper mapper) throws Exception {
		// The reference column holds a string key, and createEntityInstance builds a
		// SalesStructureLevel from it; an SQL NULL clears the reference instead of building one.
		if (cursor.getColumnIndex("salesStructureLevel") != -1 && Entity.class.isAssignableFrom(SalesStructureLevel.class)) {
			if (!cursor.isNull(cursor.getColumnIndex("salesStructureLevel"))) {
				entity.setSalesStructureLevel(
						(SalesStructureLevel) Entity.createEntityInstance(SalesStructureLevel.class, cursor.getString(cursor.getColumnIndex("salesStructureLevel"))));
			} else {
				entity.setSalesStructureLevel(null);
			}
		}
		if (cursor.getColumnIndex("name") != -1) {
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
		}
		// The self-reference uses the same pattern, so a group row can point at a parent group,
		// and a NULL parent column sets it to null.
		if (cursor.getColumnIndex("parent") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
			if (!cursor.isNull(cursor.getColumnIndex("parent"))) {
				entity.setParent(
						(SalesStructureGroup) Entity.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("parent"))));
			} else {
				entity.setParent(null);
			}
		}
		if (cursor.getColumnIndex("path") != -1) {
			entity.setPath(cursor.getString(cursor.getColumnIndex("path")));
		}
		// Dates are stored as epoch milliseconds, so a stored 1500 becomes new Date(1500); unlike
		// the reference columns, a NULL here skips the setter and keeps any date already on the
		// entity.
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
		if (cursor.getColumnIndex("version") != -1) {
			entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
			entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		if (cursor.getColumnIndex("dataOriginationType") != -1) {
			// valueOf needs the exact constant name that getFieldValues writes with name(), and
			// throws IllegalArgumentException for any other text, which also stops _id and uuid
			// from being read.
			if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
				entity.setDataOriginationType(
						DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			} else {
				entity.setDataOriginationType(null);
			}
		}
		// _id is read with getInt, although getFieldValues writes it out as a long.
		if (cursor.getColumnIndex("_id") != -1) {
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if (cursor.getColumnIndex("uuid") != -1) {
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	/**
	 * Each key is copied by direct cast, so the map must already hold typed objects (Date, enum,
	 * Integer). A missing key sets that field to null, and a value of the wrong type throws
	 * ClassCastException.
	 */
	@Override
	public void populate(Map<String, Object> values, SalesStructureGroup entity) {
		entity.setSalesStructureLevel((SalesStructureLevel) values.get("salesStructureLevel"));
		entity.setName((String) values.get("name"));
		entity.setParent((SalesStructureGroup) values.get("parent"));
		entity.setPath((String) values.get("path"));
		entity.setUsers((List) values.get("users"));
		entity.setOutlets((List) values.get("outlets"));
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
	 * fieldName is matched case-insensitively, so "NAME" sets name, and an unknown name changes
	 * nothing. The checks are separate ifs, but since no two names are equal ignoring case, at
	 * most one of them runs.
	 */
	@Override
	public void setFieldValue(String fieldName, Object value, SalesStructureGroup entity) {

		if ("salesStructureLevel".equalsIgnoreCase(fieldName)) {
			entity.setSalesStructureLevel((SalesStructureLevel) value);
		}
		if ("name".equalsIgnoreCase(fieldName)) {
			entity.setName((String) value);
		}
		if ("parent".equalsIgnoreCase(fieldName)) {
			entity.setParent((SalesStructureGroup) value);
		}
		if ("path".equalsIgnoreCase(fieldName)) {
			entity.setPath((String) value);
		}
		if ("users".equalsIgnoreCase(fieldName)) {
			entity.setUsers((List) value);
		}
		if ("outlets".equalsIgnoreCase(fieldName)) {
			entity.setOutlets((List) value);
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
	 * Returns the property as held, Date and enum included, unlike getFieldValues. A null result
	 * can mean either an unknown name or an unset field.
	 */
	@Override
	public Object getFieldValue(String fieldName, SalesStructureGroup entity) {

		if ("salesStructureLevel".equalsIgnoreCase(fieldName)) {
			return entity.getSalesStructureLevel();
		}
		if ("name".equalsIgnoreCase(fieldName)) {
			return entity.getName();
		}
		if ("parent".equalsIgnoreCase(fieldName)) {
			return entity.getParent();
		}
		if ("path".equalsIgnoreCase(fieldName)) {
			return entity.getPath();
		}
		if ("users".equalsIgnoreCase(fieldName)) {
			return entity.getUsers();
		}
		if ("outlets".equalsIgnoreCase(fieldName)) {
			return entity.getOutlets();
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
	 * Builds storage-ready values in insertion order: a Date becomes its millisecond long, the
	 * enum becomes its name, and _id is widened, so an _id of 7 is put as 7L. Null properties are
	 * kept as null entries rather than left out.
	 */
	@Override
	public Map<String, Object> getFieldValues(SalesStructureGroup entity) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("salesStructureLevel", entity.getSalesStructureLevel());
		values.put("name", entity.getName());
		values.put("parent", entity.getParent());
		values.put("path", entity.getPath());
		values.put("users", entity.getUsers());
		values.put("outlets", entity.getOutlets());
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
	 * Gives the declared Java type of each field, keyed in the same order as getFieldValues; users
	 * and outlets are listed only as raw List.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("salesStructureLevel", SalesStructureLevel.class);
		fields.put("name", String.class);
		fields.put("parent", SalesStructureGroup.class);
		fields.put("path", String.class);
		fields.put("users", List.class);
		fields.put("outlets", List.class);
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
	 * The double cast through the raw Class lets this fixed class satisfy whatever T the caller
	 * chooses; the cast is unchecked.
	 */
	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) (Class) SalesStructureGroup.class;
	}
}
