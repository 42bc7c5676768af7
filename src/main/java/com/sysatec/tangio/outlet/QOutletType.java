/*
 * Maps OutletType objects between storage rows and entity fields via the QClass contract. populate
 * fills an existing entity from a Cursor, reading only the columns present, or from a Map of
 * already-typed values. getFieldValues flattens an entity into storage-ready values: enums become
 * names and dates become epoch milliseconds. The Cursor populate reverses those encodings with
 * valueOf and new Date(long). getFields reports the same twelve keys in matching order with their
 * declared types. setFieldValue and getFieldValue give case-insensitive single-field access.
 */
package com.sysatec.tangio.outlet;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletType implements QClass<OutletType> {

	/**
	 * Each column is read only when present in the cursor's projection. Absent columns leave the
	 * corresponding entity property as it was.
	 */
	public  void populate(Cursor c, OutletType entity, ObjectMapper objectMapper) throws Exception {
		// A non-null client string is turned into a Client object by Client.createEntityInstance.
		// A NULL column clears the reference.
		if(c.getColumnIndex("client")!=-1 && Entity.class.isAssignableFrom(Client.class)) {
			if(!c.isNull(c.getColumnIndex("client")))
				entity.setClient(Client.createEntityInstance(Client.class, c.getString(c.getColumnIndex("client"))));
			else entity.setClient(null);
		}
		if(c.getColumnIndex("name")!=-1)
			entity.setName(c.getString(c.getColumnIndex("name")));
		// The null check is needed because OutletTypeEnum.valueOf rejects null. An unrecognised
		// stored name throws IllegalArgumentException out of this method.
		if(c.getColumnIndex("outletTypeEnum")!=-1) {
			if(!c.isNull(c.getColumnIndex("outletTypeEnum")))
				entity.setOutletTypeEnum(OutletTypeEnum.valueOf(c.getString(c.getColumnIndex("outletTypeEnum"))));
			else entity.setOutletTypeEnum(null);
		}
		// Dates are stored as epoch milliseconds. Unlike the enum columns, a NULL date leaves the
		// existing property unchanged rather than setting it to null.
		if(c.getColumnIndex("dateCreated")!=-1 && !c.isNull(c.getColumnIndex("dateCreated")))
			entity.setDateCreated(new Date(c.getLong(c.getColumnIndex("dateCreated"))));
		if(c.getColumnIndex("dateUpdated")!=-1 && !c.isNull(c.getColumnIndex("dateUpdated")))
			entity.setDateUpdated(new Date(c.getLong(c.getColumnIndex("dateUpdated"))));
		if(c.getColumnIndex("createdByUserId")!=-1)
			entity.setCreatedByUserId(c.getString(c.getColumnIndex("createdByUserId")));
		if(c.getColumnIndex("updatedByUserId")!=-1)
			entity.setUpdatedByUserId(c.getString(c.getColumnIndex("updatedByUserId")));
		// getLong reads into the Long properties.
		if(c.getColumnIndex("version")!=-1)
			entity.setVersion(c.getLong(c.getColumnIndex("version")));
		if(c.getColumnIndex("mrpPrimaryKey")!=-1)
			entity.setMrpPrimaryKey(c.getLong(c.getColumnIndex("mrpPrimaryKey")));
		// Decoded like the other enum columns: the name goes through valueOf, and NULL maps to
		// null.
		if(c.getColumnIndex("dataOriginationType")!=-1) {
			if(!c.isNull(c.getColumnIndex("dataOriginationType")))
				entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(c.getString(c.getColumnIndex("dataOriginationType"))));
			else entity.setDataOriginationType(null);
		}
		if(c.getColumnIndex("_id")!=-1) entity.set_id(c.getInt(c.getColumnIndex("_id")));
		if(c.getColumnIndex("uuid")!=-1) entity.setUuid(c.getString(c.getColumnIndex("uuid")));
	}

	/**
	 * Every key is read regardless of presence, so missing keys null out properties. Values must
	 * already be typed objects (Date, enum constants, Long, Integer). Passing getFieldValues
	 * output here would hit ClassCastException on enums, dates and _id.
	 */
	public  void populate(Map<String, Object> row, OutletType entity) {
		entity.setClient((Client)row.get("client"));
		entity.setName((String)row.get("name"));
		entity.setOutletTypeEnum((OutletTypeEnum)row.get("outletTypeEnum"));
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

	/**
	 * Name comparison ignores case and the branches are mutually exclusive. An unrecognised name
	 * is silently ignored. A val of the wrong type throws ClassCastException.
	 */
	public void setFieldValue(String fieldName, Object val, OutletType entity) {
		if("client".equalsIgnoreCase(fieldName)) entity.setClient((Client)val);
		if("name".equalsIgnoreCase(fieldName)) entity.setName((String)val);
		if("outletTypeEnum".equalsIgnoreCase(fieldName)) entity.setOutletTypeEnum((OutletTypeEnum)val);
		if("dateCreated".equalsIgnoreCase(fieldName)) entity.setDateCreated((Date)val);
		if("dateUpdated".equalsIgnoreCase(fieldName)) entity.setDateUpdated((Date)val);
		if("createdByUserId".equalsIgnoreCase(fieldName)) entity.setCreatedByUserId((String)val);
		if("updatedByUserId".equalsIgnoreCase(fieldName)) entity.setUpdatedByUserId((String)val);
		if("version".equalsIgnoreCase(fieldName)) entity.setVersion((Long)val);
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) entity.setMrpPrimaryKey((Long)val);
		if("dataOriginationType".equalsIgnoreCase(fieldName)) entity.setDataOriginationType((DataOriginationTypeEnum)val);
		if("_id".equalsIgnoreCase(fieldName)) entity.set_id((Integer)val);
		if("uuid".equalsIgnoreCase(fieldName)) entity.setUuid((String)val);
	}

	/**
	 * A null result means either an unknown field name or a null property value.
	 */
	public Object getFieldValue(String fieldName, OutletType entity) {
		if("client".equalsIgnoreCase(fieldName)) return entity.getClient();
		if("name".equalsIgnoreCase(fieldName)) return entity.getName();
		if("outletTypeEnum".equalsIgnoreCase(fieldName)) return entity.getOutletTypeEnum();
		if("dateCreated".equalsIgnoreCase(fieldName)) return entity.getDateCreated();
		if("dateUpdated".equalsIgnoreCase(fieldName)) return entity.getDateUpdated();
		if("createdByUserId".equalsIgnoreCase(fieldName)) return entity.getCreatedByUserId();
		if("updatedByUserId".equalsIgnoreCase(fieldName)) return entity.getUpdatedByUserId();
		if("version".equalsIgnoreCase(fieldName)) return entity.getVersion();
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)) return entity.getMrpPrimaryKey();
		if("dataOriginationType".equalsIgnoreCase(fieldName)) return entity.getDataOriginationType();
		if("_id".equalsIgnoreCase(fieldName)) return entity.get_id();
		if("uuid".equalsIgnoreCase(fieldName)) return entity.getUuid();
		return null;
	}

	/**
	 * Key order follows insertion into the LinkedHashMap and matches getFields. Each null property
	 * maps to a null value rather than an absent key.
	 */
	public Map<String, Object> getFieldValues(OutletType entity) {
		Map<String, Object> rval = new LinkedHashMap<>();
		rval.put("client", entity.getClient());
		rval.put("name", entity.getName());
		// Enums are written by name() so that the Cursor populate can rebuild them with valueOf.
		rval.put("outletTypeEnum", entity.getOutletTypeEnum()==null ? null : entity.getOutletTypeEnum().name());
		// A date whose getTime() is 1500 is stored as 1500L. The Cursor populate later reads it
		// back as new Date(1500).
		rval.put("dateCreated", entity.getDateCreated()==null ? null : entity.getDateCreated().getTime());
		rval.put("dateUpdated", entity.getDateUpdated()==null ? null : entity.getDateUpdated().getTime());
		rval.put("createdByUserId", entity.getCreatedByUserId());
		rval.put("updatedByUserId", entity.getUpdatedByUserId());
		// version and mrpPrimaryKey are stored as-is. They are already Long, so no conversion is
		// needed.
		rval.put("version", entity.getVersion());
		rval.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		rval.put("dataOriginationType", entity.getDataOriginationType()==null ? null : entity.getDataOriginationType().name());
		// _id is widened to Long, for example 42 becomes 42L. A null _id stays null.
		rval.put("_id", entity.get_id()!=null ? entity.get_id().longValue() : null);
		rval.put("uuid", entity.getUuid());
		return rval;
	}

	/**
	 * Types describe the entity properties, not the flattened storage forms used by
	 * getFieldValues.
	 */
	public Map<String, Class> getFields() {
		Map<String, Class> rval = new LinkedHashMap<>();
		rval.put("client", Client.class);
		rval.put("name", String.class);
		rval.put("outletTypeEnum", OutletTypeEnum.class);
		rval.put("dateCreated", Date.class);
		rval.put("dateUpdated", Date.class);
		rval.put("createdByUserId", String.class);
		rval.put("updatedByUserId", String.class);
		rval.put("version", Long.class);
		rval.put("mrpPrimaryKey", Long.class);
		rval.put("dataOriginationType", DataOriginationTypeEnum.class);
		rval.put("_id", Integer.class);
		rval.put("uuid", String.class);
		return rval;
	}

	/**
	 * Unchecked cast; the returned Class is always OutletType whatever T the caller infers.
	 */
	public <T extends Entity> Class<T> getType() {
		return (Class<T>)OutletType.class;
	}

}
