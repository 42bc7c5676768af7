/*
 * Maps ProductUnit entities to and from generic field maps and Android Cursor rows, using the same
 * pattern as the product type mapper but with eleven fields and no parent. getFieldValues writes
 * storable forms (milliseconds, enum names, long ids), and populate(Cursor) reads those forms
 * back. The map and single-field methods handle typed values, and no state is kept between calls.
 */
package com.sysatec.tangio.product;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no fields, so a single instance can be reused for every ProductUnit.
 */
public class QProductUnit implements QClass<ProductUnit> {
	@Override
	public <T extends Entity> Class<T> getType() {
		// The cast is unchecked; callers always receive ProductUnit.class.
		return (Class<T>) ProductUnit.class;
	}
	
	/**
	 * Each of the eleven fields is assigned, so a missing key nulls that field. Values must
	 * already be typed: a millisecond Long under "dateCreated" or a Long under "_id" throws
	 * ClassCastException.
	 */
	@Override
	public void populate(Map<String, Object> values, ProductUnit entity) {
		entity.setClient((Client) values.get("client"));
		entity.setName((String) values.get("name"));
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
	 * Names match case-insensitively, and at most one branch can match because the names differ.
	 * An unrecognised name is silently ignored.
	 */
	@Override
	public void setFieldValue(String fieldName, Object value, ProductUnit entity) {
		if ("client".equalsIgnoreCase(fieldName))
			entity.setClient((Client) value);
		if ("name".equalsIgnoreCase(fieldName))
			entity.setName((String) value);
		if ("dateCreated".equalsIgnoreCase(fieldName))
			entity.setDateCreated((Date) value);
		if ("dateUpdated".equalsIgnoreCase(fieldName))
			entity.setDateUpdated((Date) value);
		if ("createdByUserId".equalsIgnoreCase(fieldName))
			entity.setCreatedByUserId((String) value);
		if ("updatedByUserId".equalsIgnoreCase(fieldName))
			entity.setUpdatedByUserId((String) value);
		if ("version".equalsIgnoreCase(fieldName))
			entity.setVersion((Long) value);
		if ("mrpPrimaryKey".equalsIgnoreCase(fieldName))
			entity.setMrpPrimaryKey((Long) value);
		if ("dataOriginationType".equalsIgnoreCase(fieldName))
			entity.setDataOriginationType((DataOriginationTypeEnum) value);
		if ("_id".equalsIgnoreCase(fieldName))
			entity.set_id((Integer) value);
		if ("uuid".equalsIgnoreCase(fieldName))
			entity.setUuid((String) value);
	}
	
	/**
	 * Unknown names and null fields both return null, so callers cannot tell them apart from the
	 * result alone.
	 */
	@Override
	public Object getFieldValue(String fieldName, ProductUnit entity) {
		if ("client".equalsIgnoreCase(fieldName))
			return entity.getClient();
		if ("name".equalsIgnoreCase(fieldName))
			return entity.getName();
		if ("dateCreated".equalsIgnoreCase(fieldName))
			return entity.getDateCreated();
		if ("dateUpdated".equalsIgnoreCase(fieldName))
			return entity.getDateUpdated();
		if ("createdByUserId".equalsIgnoreCase(fieldName))
			return entity.getCreatedByUserId();
		if ("updatedByUserId".equalsIgnoreCase(fieldName))
			return entity.getUpdatedByUserId();
		if ("version".equalsIgnoreCase(fieldName))
			return entity.getVersion();
		if ("mrpPrimaryKey".equalsIgnoreCase(fieldName))
			return entity.getMrpPrimaryKey();
		if ("dataOriginationType".equalsIgnoreCase(fieldName))
			return entity.getDataOriginationType();
		if ("_id".equalsIgnoreCase(fieldName))
			return entity.get_id();
		if ("uuid".equalsIgnoreCase(fieldName))
			return entity.getUuid();
		return null;
	}
	
	/**
	 * A fresh LinkedHashMap per call keeps the declared order stable and stops changes by one
	 * caller from reaching another.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("client", Client.class);
		fields.put("name", String.class);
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
	 * Dates become millisecond longs, the enum becomes its name() and _id is widened to long; for
	 * example, an _id of 7 becomes 7L and a null date stays null. The client stays an object.
	 */
	@Override
	public Map<String, Object> getFieldValues(ProductUnit entity) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("client", entity.getClient());
		values.put("name", entity.getName());
		values.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
		values.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
		values.put("createdByUserId", entity.getCreatedByUserId());
		values.put("updatedByUserId", entity.getUpdatedByUserId());
		values.put("version", entity.getVersion());
		values.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		values.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
		values.put("_id", (entity.get_id() != null ? entity.get_id().longValue() : null));
		values.put("uuid", (entity.getUuid() != null ? entity.getUuid() : null));
		return values;
	}
	
	/**
	 * Columns absent from the cursor are skipped, leaving those fields as they were, and only the
	 * current row is read.
	 */
	@Override
	public void populate(Cursor cursor, ProductUnit entity, ObjectMapper objectMapper) throws Exception {
		// The client column stores a string that Entity.createEntityInstance rebuilds into a
		// Client; NULL clears the reference.
		if (cursor.getColumnIndex("client") != -1 && Entity.class.isAssignableFrom(Client.class)) {
			if (!cursor.isNull(cursor.getColumnIndex("client"))) {
				entity.setClient(Entity.createEntityInstance((Class<Client>) Client.class, cursor.getString(cursor.getColumnIndex("client"))));
			} else {
				entity.setClient(null);
			}
		}
		if (cursor.getColumnIndex("name") != -1) {
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
		}
		// A NULL date column is skipped rather than clearing the field, so an older value
		// survives.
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
		// The stored text must match a constant name exactly, or valueOf throws
		// IllegalArgumentException after the earlier fields have been set.
		if (cursor.getColumnIndex("dataOriginationType") != -1) {
			if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
				entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			} else {
				entity.setDataOriginationType(null);
			}
		}
		// The _id column is read with getInt, matching the Integer type in getFields.
		if (cursor.getColumnIndex("_id") != -1) {
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if (cursor.getColumnIndex("uuid") != -1) {
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}
}
