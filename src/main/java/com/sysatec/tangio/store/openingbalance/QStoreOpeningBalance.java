/*
 * Maps a StoreOpeningBalance entity to and from flat storage forms: an Android database Cursor
 * row, a name-to-value Map, and single fields looked up by name. The populate methods fill an
 * existing entity that the caller supplies, while getFieldValues and getFields describe the entity
 * to generic repository code through the QClass contract. Field names are plain strings here, so a
 * rename has to be made in every method of this file. getFields and getFieldValues list the same
 * keys in the same order, because both use LinkedHashMap.
 */
package com.sysatec.tangio.store.openingbalance;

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
import java.util.Map;

public class QStoreOpeningBalance
	implements QClass<StoreOpeningBalance>
{
	/**
	 * Copies only the columns the cursor actually has (getColumnIndex returns -1 when a column is
	 * absent), so a query that selects a subset of columns leaves the other entity fields
	 * untouched. The cursor must already be positioned on a row. The items list is not read here;
	 * it is set only through the Map or setFieldValue paths.
	 */
	@Override
	public void populate(Cursor cursor, StoreOpeningBalance entity, ObjectMapper objectMapper)
		throws Exception
	{
		if (cursor.getColumnIndex("client") != -1)
		{
			// This branch runs only when Client is an Entity subtype. The column holds a string
			// that is passed with the class to Client.createEntityInstance to build the referenced
			// client.
			if (Entity.class.isAssignableFrom(Client.class))
			{
				if (!cursor.isNull(cursor.getColumnIndex("client")))
				{
					entity.setClient(Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
				}else {
					entity.setClient(null);
				}
			}
		}
		if (cursor.getColumnIndex("store") != -1)
		{
			if (Entity.class.isAssignableFrom(Store.class))
			{
				if (!cursor.isNull(cursor.getColumnIndex("store")))
				{
					entity.setStore(Store.createEntityInstance(Store.class, cursor.getString(cursor.getColumnIndex("store"))));
				}else {
					entity.setStore(null);
				}
			}
		}
		if (cursor.getColumnIndex("salesStructureGroup") != -1)
		{
			if (Entity.class.isAssignableFrom(SalesStructureGroup.class))
			{
				if (!cursor.isNull(cursor.getColumnIndex("salesStructureGroup")))
				{
					entity.setSalesStructureGroup(SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("salesStructureGroup"))));
				}else {
					entity.setSalesStructureGroup(null);
				}
			}
		}
		// There is no null check here. Whatever getString gives for a NULL column is stored as is.
		if (cursor.getColumnIndex("salesStructureGroupPath") != -1)
		{
			entity.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
		}
		if (cursor.getColumnIndex("appliedDate") != -1)
		{
			// Dates are stored as epoch milliseconds. For example, 1000 becomes new Date(1000L). A
			// NULL column leaves the entity's current date as it was instead of clearing it,
			// unlike the reference columns above.
			if (!cursor.isNull(cursor.getColumnIndex("appliedDate")))
			{
				entity.setAppliedDate(new java.util.Date((cursor.getLong(cursor.getColumnIndex("appliedDate")))));
			}
		}
		if (cursor.getColumnIndex("dateCreated") != -1)
		{
			if (!cursor.isNull(cursor.getColumnIndex("dateCreated")))
			{
				entity.setDateCreated(new java.util.Date((cursor.getLong(cursor.getColumnIndex("dateCreated")))));
			}
		}
		if (cursor.getColumnIndex("dateUpdated") != -1)
		{
			if (!cursor.isNull(cursor.getColumnIndex("dateUpdated")))
			{
				entity.setDateUpdated(new java.util.Date((cursor.getLong(cursor.getColumnIndex("dateUpdated")))));
			}
		}
		if (cursor.getColumnIndex("createdByUserId") != -1)
		{
			entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if (cursor.getColumnIndex("updatedByUserId") != -1)
		{
			entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		// getLong is called without an isNull check. What a NULL column yields here depends on the
		// cursor implementation.
		if (cursor.getColumnIndex("version") != -1)
		{
			entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if (cursor.getColumnIndex("mrpPrimaryKey") != -1)
		{
			entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		if (cursor.getColumnIndex("dataOriginationType") != -1)
		{
			if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType")))
			{
				// valueOf needs the exact constant name, case included. Any other string throws
				// IllegalArgumentException, which propagates out of populate.
				entity.setDataOriginationType(DataOriginationTypeEnum.valueOf((cursor.getString(cursor.getColumnIndex("dataOriginationType")))));
			}else {
				entity.setDataOriginationType(null);
			}
		}
		if (cursor.getColumnIndex("_id") != -1)
		{
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if (cursor.getColumnIndex("uuid") != -1)
		{
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	/**
	 * Assigns every known key, so an absent key sets that field to null. Each value must already
	 * have the Java type that getFields declares. A value of another type, for example a Long
	 * where a Date is expected, throws ClassCastException.
	 */
	@Override
	public void populate(Map<String, Object> map, StoreOpeningBalance entity)
	{
		entity.setClient((Client) map.get("client"));
		entity.setStore((Store) map.get("store"));
		entity.setSalesStructureGroup((SalesStructureGroup) map.get("salesStructureGroup"));
		entity.setSalesStructureGroupPath((String) map.get("salesStructureGroupPath"));
		entity.setStoreOpeningBalanceItems((java.util.List<com.sysatec.tangio.store.openingbalance.StoreOpeningBalanceItem>)map.get("storeOpeningBalanceItems"));
		entity.setAppliedDate((Date)map.get("appliedDate"));
		entity.setDateCreated((Date)map.get("dateCreated"));
		entity.setDateUpdated((Date)map.get("dateUpdated"));
		entity.setCreatedByUserId((String) map.get("createdByUserId"));
		entity.setUpdatedByUserId((String) map.get("updatedByUserId"));
		entity.setVersion((Long)map.get("version"));
		entity.setMrpPrimaryKey((Long)map.get("mrpPrimaryKey"));
		entity.setDataOriginationType((DataOriginationTypeEnum)map.get("dataOriginationType"));
		entity.set_id((Integer)map.get("_id"));
		entity.setUuid((String) map.get("uuid"));
	}

	/**
	 * The name is matched case-insensitively, so "UUID" sets uuid. An unknown name changes
	 * nothing. The value is cast to the field's type, so a value of the wrong type throws
	 * ClassCastException.
	 */
	@Override
	public void setFieldValue(String field, Object value, StoreOpeningBalance entity)
	{
		if ("client".equalsIgnoreCase(field))
		{
			entity.setClient((Client) value);
		}
		if ("store".equalsIgnoreCase(field))
		{
			entity.setStore((Store) value);
		}
		if ("salesStructureGroup".equalsIgnoreCase(field))
		{
			entity.setSalesStructureGroup((SalesStructureGroup) value);
		}
		if ("salesStructureGroupPath".equalsIgnoreCase(field))
		{
			entity.setSalesStructureGroupPath((String) value);
		}
		if ("storeOpeningBalanceItems".equalsIgnoreCase(field))
		{
			entity.setStoreOpeningBalanceItems((java.util.List<com.sysatec.tangio.store.openingbalance.StoreOpeningBalanceItem>) value);
		}
		if ("appliedDate".equalsIgnoreCase(field))
		{
			entity.setAppliedDate((Date)value);
		}
		if ("dateCreated".equalsIgnoreCase(field))
		{
			entity.setDateCreated((Date)value);
		}
		if ("dateUpdated".equalsIgnoreCase(field))
		{
			entity.setDateUpdated((Date)value);
		}
		if ("createdByUserId".equalsIgnoreCase(field))
		{
			entity.setCreatedByUserId((String) value);
		}
		if ("updatedByUserId".equalsIgnoreCase(field))
		{
			entity.setUpdatedByUserId((String) value);
		}
		if ("version".equalsIgnoreCase(field))
		{
			entity.setVersion((Long)value);
		}
		if ("mrpPrimaryKey".equalsIgnoreCase(field))
		{
			entity.setMrpPrimaryKey((Long)value);
		}
		if ("dataOriginationType".equalsIgnoreCase(field))
		{
			entity.setDataOriginationType((DataOriginationTypeEnum)value);
		}
		if ("_id".equalsIgnoreCase(field))
		{
			entity.set_id((Integer)value);
		}
		if ("uuid".equalsIgnoreCase(field))
		{
			entity.setUuid((String) value);
		}
	}

	/**
	 * Returns null for an unknown field name, which callers cannot tell apart from a field that is
	 * set to null.
	 */
	@Override
	public Object getFieldValue(String field, StoreOpeningBalance entity)
	{
		if ("client".equalsIgnoreCase(field))
		{
			return entity.getClient();
		}
		if ("store".equalsIgnoreCase(field))
		{
			return entity.getStore();
		}
		if ("salesStructureGroup".equalsIgnoreCase(field))
		{
			return entity.getSalesStructureGroup();
		}
		if ("salesStructureGroupPath".equalsIgnoreCase(field))
		{
			return entity.getSalesStructureGroupPath();
		}
		if ("storeOpeningBalanceItems".equalsIgnoreCase(field))
		{
			return entity.getStoreOpeningBalanceItems();
		}
		if ("appliedDate".equalsIgnoreCase(field))
		{
			return entity.getAppliedDate();
		}
		if ("dateCreated".equalsIgnoreCase(field))
		{
			return entity.getDateCreated();
		}
		if ("dateUpdated".equalsIgnoreCase(field))
		{
			return entity.getDateUpdated();
		}
		if ("createdByUserId".equalsIgnoreCase(field))
		{
			return entity.getCreatedByUserId();
		}
		if ("updatedByUserId".equalsIgnoreCase(field))
		{
			return entity.getUpdatedByUserId();
		}
		if ("version".equalsIgnoreCase(field))
		{
			return entity.getVersion();
		}
		if ("mrpPrimaryKey".equalsIgnoreCase(field))
		{
			return entity.getMrpPrimaryKey();
		}
		if ("dataOriginationType".equalsIgnoreCase(field))
		{
			return entity.getDataOriginationType();
		}
		if ("_id".equalsIgnoreCase(field))
		{
			return entity.get_id();
		}
		if ("uuid".equalsIgnoreCase(field))
		{
			return entity.getUuid();
		}
		return null;
	}

	/**
	 * Builds a storage-oriented view rather than mirroring the entity's types: dates become
	 * epoch-millisecond Longs, the enum becomes its name() string, and _id is widened to Long. For
	 * example, an appliedDate of new Date(1000L) is put as 1000L. Null values stay null.
	 */
	@Override
	public Map<String, Object> getFieldValues(StoreOpeningBalance entity)
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("client", entity.getClient());
		map.put("store", entity.getStore());
		map.put("salesStructureGroup", entity.getSalesStructureGroup());
		map.put("salesStructureGroupPath", entity.getSalesStructureGroupPath());
		map.put("storeOpeningBalanceItems", entity.getStoreOpeningBalanceItems());
		map.put("appliedDate", entity.getAppliedDate() == null ? null : entity.getAppliedDate().getTime());
		map.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
		map.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
		map.put("createdByUserId", entity.getCreatedByUserId());
		map.put("updatedByUserId", entity.getUpdatedByUserId());
		map.put("version", entity.getVersion());
		map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		map.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
		map.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
		map.put("uuid", entity.getUuid());
		return map;
	}

	/**
	 * Declares the entity's Java type for each field, in the same order as getFieldValues. These
	 * are the entity's types, not the converted storage types, so _id is listed as Integer and the
	 * dates as Date.
	 */
	@Override
	public Map<String, Class> getFields()
	{
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("client", Client.class);
		fields.put("store", Store.class);
		fields.put("salesStructureGroup", SalesStructureGroup.class);
		fields.put("salesStructureGroupPath", String.class);
		fields.put("storeOpeningBalanceItems", java.util.List.class);
		fields.put("appliedDate", Date.class);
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
	 * An unchecked cast: it is correct only when the caller's T is StoreOpeningBalance.
	 */
	@Override
	public <T extends Entity> Class<T> getType()
	{
		return (Class<T>) StoreOpeningBalance.class;
	}
}
