/*
 * Maps ProductType entities to and from generic field maps and Android Cursor rows, so shared
 * repository code can read and write this entity by field name. getFields lists the twelve field
 * names with their declared types, and getFieldValues produces values in storable forms: epoch
 * milliseconds, enum names and long ids. populate(Cursor) turns those stored forms back into
 * Dates, enums and references rebuilt by Entity.createEntityInstance. populate(Map), setFieldValue
 * and getFieldValue work with the typed values instead. The class keeps no state, so calls can
 * come in any order.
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
 * Holds no fields, so one instance can serve any number of entities and calls.
 */
public class QProductType implements QClass<ProductType> {
	@Override
	public <T extends Entity> Class<T> getType() {
		// The cast is unchecked: the result is always ProductType.class, whatever T the caller
		// infers.
		return (Class<T>) ProductType.class;
	}
	
	/**
	 * Expects typed values (Date, DataOriginationTypeEnum, Integer), not the millisecond, name and
	 * long forms that getFieldValues produces, so a Long under "_id" or a String under
	 * "dataOriginationType" throws ClassCastException. Every field is overwritten, so a key absent
	 * from the map sets that field to null.
	 */
	@Override
	public void populate(Map<String, Object> values, ProductType entity) {
		entity.setClient((Client) values.get("client"));
		entity.setName((String) values.get("name"));
		entity.setParent((ProductType) values.get("parent"));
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
	 * Matching ignores case, so "NAME" and "name" both set the name, and an unknown name changes
	 * nothing. A null value clears the field, and a value of the wrong type throws
	 * ClassCastException.
	 */
	@Override
	public void setFieldValue(String fieldName, Object value, ProductType entity) {
		if ("client".equalsIgnoreCase(fieldName))
			entity.setClient((Client) value);
		if ("name".equalsIgnoreCase(fieldName))
			entity.setName((String) value);
		if ("parent".equalsIgnoreCase(fieldName))
			entity.setParent((ProductType) value);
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
	 * Returns the field in its entity type (Date, enum, Integer), unlike getFieldValues. A null
	 * result means either an unknown name or a null field.
	 */
	@Override
	public Object getFieldValue(String fieldName, ProductType entity) {
		if ("client".equalsIgnoreCase(fieldName))
			return entity.getClient();
		if ("name".equalsIgnoreCase(fieldName))
			return entity.getName();
		if ("parent".equalsIgnoreCase(fieldName))
			return entity.getParent();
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
	 * Builds a new LinkedHashMap on each call, so callers may change it freely, and iteration
	 * follows the insertion order below, which is the same order getFieldValues uses.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("client", Client.class);
		fields.put("name", String.class);
		fields.put("parent", ProductType.class);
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
	 * Converts each Date to epoch milliseconds, the enum to its name() and _id to a long, keeping
	 * nulls as null; for example, _id 42 becomes 42L. Client and parent stay as entity objects.
	 */
	@Override
	public Map<String, Object> getFieldValues(ProductType entity) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("client", entity.getClient());
		values.put("name", entity.getName());
		values.put("parent", entity.getParent());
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
	 * Fills only the fields whose column the cursor has, since getColumnIndex returns -1
	 * otherwise; other fields keep their previous values. Values come from the row the cursor is
	 * currently on.
	 */
	@Override
	public void populate(Cursor cursor, ProductType entity, ObjectMapper objectMapper) throws Exception {
		// A non-null column holds a string that Entity.createEntityInstance turns into a Client; a
		// NULL column clears the reference.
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
		if (cursor.getColumnIndex("parent") != -1 && Entity.class.isAssignableFrom(ProductType.class)) {
			if (!cursor.isNull(cursor.getColumnIndex("parent"))) {
				entity.setParent(Entity.createEntityInstance((Class<ProductType>) ProductType.class, cursor.getString(cursor.getColumnIndex("parent"))));
			} else {
				entity.setParent(null);
			}
		}
		// A NULL date leaves the existing value in place instead of clearing it, unlike the client
		// and parent columns; a stored 0 becomes the Date at the epoch.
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
		// There is no isNull check here, so what a NULL column yields depends on the Cursor's
		// getLong.
		if (cursor.getColumnIndex("version") != -1) {
			entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
			entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		if (cursor.getColumnIndex("dataOriginationType") != -1) {
			if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
				// valueOf needs the exact constant name, as getFieldValues writes it. Any other
				// text throws IllegalArgumentException, and the fields set before this point stay
				// set.
				entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			} else {
				entity.setDataOriginationType(null);
			}
		}
		if (cursor.getColumnIndex("_id") != -1) {
			// Reads as an int the column that getFieldValues writes as a long.
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if (cursor.getColumnIndex("uuid") != -1) {
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}
}
