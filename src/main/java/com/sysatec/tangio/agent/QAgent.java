/*
 * Maps Agent objects to and from storage without reflection: populate fills an Agent from a cursor
 * row or a property map, setFieldValue and getFieldValue reach one field by name, getFieldValues
 * flattens an Agent into storable values and getFields reports each field's declared type. The
 * cursor path and getFieldValues share one encoding, with references as strings, enums by name and
 * dates as epoch milliseconds, while the map-based populate and setFieldValue take domain-typed
 * values. Field names and their order are the same across every method.
 */
package com.sysatec.tangio.agent;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QAgent implements QClass<Agent> {
	/**
	 * A column missing from the cursor's projection (index -1) leaves that field untouched, so a
	 * partial query updates only the columns it selected; the list fields contactPersons,
	 * agentTags and stores are not read here.
	 */
	public void populate(Cursor cursor, Agent instance, ObjectMapper mapper) throws Exception {
		//Populate instance from cursor
		
		
		//Simple Field: Agent.client
		{
				int columnIndex = cursor.getColumnIndex("client");
				
				// For an entity reference, the stored string goes to createEntityInstance to build
				// a Client, and SQL NULL clears the reference.
				if (columnIndex != -1 && Entity.class.isAssignableFrom(Client.class)) {
                    if (!cursor.isNull(columnIndex)) {
                        instance.setClient(Client.createEntityInstance(Client.class, cursor.getString(columnIndex)));
                    } else {
                        instance.setClient(null);
                    }
                }
					
		}
		
		//Simple Field: Agent.name
		{
				int columnIndex = cursor.getColumnIndex("name");
				
				if (columnIndex != -1) {
                    instance.setName(cursor.getString(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.address
		{
				int columnIndex = cursor.getColumnIndex("address");
				
				if (columnIndex != -1 && Entity.class.isAssignableFrom(AgentAddress.class)) {
                    if (!cursor.isNull(columnIndex)) {
                        instance.setAddress(AgentAddress.createEntityInstance(AgentAddress.class, cursor.getString(columnIndex)));
                    } else {
                        instance.setAddress(null);
                    }
                }
					
		}
		
		//Simple Field: Agent.tin
		{
				int columnIndex = cursor.getColumnIndex("tin");
				
				if (columnIndex != -1) {
                    instance.setTin(cursor.getString(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.salesStructureGroup
		{
				int columnIndex = cursor.getColumnIndex("salesStructureGroup");
				
				if (columnIndex != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
                    if (!cursor.isNull(columnIndex)) {
                        instance.setSalesStructureGroup(SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, cursor.getString(columnIndex)));
                    } else {
                        instance.setSalesStructureGroup(null);
                    }
                }
					
		}
		
		//Simple Field: Agent.salesStructureGroupPath
		{
				int columnIndex = cursor.getColumnIndex("salesStructureGroupPath");
				
				if (columnIndex != -1) {
                    instance.setSalesStructureGroupPath(cursor.getString(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.outletStatusType
		{
				int columnIndex = cursor.getColumnIndex("outletStatusType");
				
				if (columnIndex != -1) {
                    if (!cursor.isNull(columnIndex)) {
                        // valueOf needs the exact constant name as written by getFieldValues; any
                        // other text throws IllegalArgumentException and aborts the rest of
                        // populate.
                        instance.setOutletStatusType(AgentStatusTypeEnum.valueOf(cursor.getString(columnIndex)));
                    } else {
                        instance.setOutletStatusType(null);
                    }
                }
					
		}
		
		//Simple Field: Agent.dateCreated
		{
				int columnIndex = cursor.getColumnIndex("dateCreated");
				
				if (columnIndex != -1) {
                    if (!cursor.isNull(columnIndex)) {
                        // Stored as epoch milliseconds; a NULL column keeps the date already on
                        // the instance instead of clearing it, unlike the reference and enum
                        // fields.
                        instance.setDateCreated(new Date(cursor.getLong(columnIndex)));
                    }
                }
					
		}
		
		//Simple Field: Agent.dateUpdated
		{
				int columnIndex = cursor.getColumnIndex("dateUpdated");
				
				if (columnIndex != -1) {
                    if (!cursor.isNull(columnIndex)) {
                        instance.setDateUpdated(new Date(cursor.getLong(columnIndex)));
                    }
                }
					
		}
		
		//Simple Field: Agent.createdByUserId
		{
				int columnIndex = cursor.getColumnIndex("createdByUserId");
				
				if (columnIndex != -1) {
                    instance.setCreatedByUserId(cursor.getString(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.updatedByUserId
		{
				int columnIndex = cursor.getColumnIndex("updatedByUserId");
				
				if (columnIndex != -1) {
                    instance.setUpdatedByUserId(cursor.getString(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.version
		{
				int columnIndex = cursor.getColumnIndex("version");
				
				if (columnIndex != -1) {
                    instance.setVersion(cursor.getLong(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.mrpPrimaryKey
		{
				int columnIndex = cursor.getColumnIndex("mrpPrimaryKey");
				
				if (columnIndex != -1) {
                    instance.setMrpPrimaryKey(cursor.getLong(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.dataOriginationType
		{
				int columnIndex = cursor.getColumnIndex("dataOriginationType");
				
				if (columnIndex != -1) {
                    if (!cursor.isNull(columnIndex)) {
                        instance.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(columnIndex)));
                    } else {
                        instance.setDataOriginationType(null);
                    }
                }
					
		}
		
		//Simple Field: Agent._id
		{
				int columnIndex = cursor.getColumnIndex("_id");
				
				if (columnIndex != -1) {
                    instance.set_id(cursor.getInt(columnIndex));
                }
					
		}
		
		//Simple Field: Agent.uuid
		{
				int columnIndex = cursor.getColumnIndex("uuid");
				
				if (columnIndex != -1) {
                    instance.setUuid(cursor.getString(columnIndex));
                }
					
		}
		
	}
	
	/**
	 * Every key is read, so an absent key sets that field to null. Values must already be domain
	 * types (Client, Date, enum, Long, Integer), and a mismatched type throws ClassCastException,
	 * so a map from getFieldValues, which holds longs and names, does not meet this.
	 */
	public void populate(Map<String, Object> properties, Agent instance) {
		instance.setClient((Client)properties.get("client"));
		instance.setName((String)properties.get("name"));
		instance.setAddress((AgentAddress)properties.get("address"));
		// The raw List casts don't check element types, so wrong elements show up only when they
		// are read.
		instance.setContactPersons((List)properties.get("contactPersons"));
		instance.setTin((String)properties.get("tin"));
		instance.setSalesStructureGroup((SalesStructureGroup)properties.get("salesStructureGroup"));
		instance.setAgentTags((List)properties.get("agentTags"));
		instance.setSalesStructureGroupPath((String)properties.get("salesStructureGroupPath"));
		instance.setOutletStatusType((AgentStatusTypeEnum)properties.get("outletStatusType"));
		instance.setStores((List)properties.get("stores"));
		instance.setDateCreated((Date)properties.get("dateCreated"));
		instance.setDateUpdated((Date)properties.get("dateUpdated"));
		instance.setCreatedByUserId((String)properties.get("createdByUserId"));
		instance.setUpdatedByUserId((String)properties.get("updatedByUserId"));
		instance.setVersion((Long)properties.get("version"));
		instance.setMrpPrimaryKey((Long)properties.get("mrpPrimaryKey"));
		instance.setDataOriginationType((DataOriginationTypeEnum)properties.get("dataOriginationType"));
		instance.set_id((Integer)properties.get("_id"));
		instance.setUuid((String)properties.get("uuid"));
	}
	
	/**
	 * Names match case-insensitively, so "UUID" sets uuid, and an unknown name changes nothing; no
	 * two field names are equal ignoring case, so at most one branch runs.
	 */
	public void setFieldValue(String fieldName, Object value, Agent instance) {
		if ("client".equalsIgnoreCase(fieldName)) {
			instance.setClient((Client)value);
		}
		
		if ("name".equalsIgnoreCase(fieldName)) {
			instance.setName((String)value);
		}
		
		if ("address".equalsIgnoreCase(fieldName)) {
			instance.setAddress((AgentAddress)value);
		}
		
		if ("contactPersons".equalsIgnoreCase(fieldName)) {
			instance.setContactPersons((List)value);
		}
		
		if ("tin".equalsIgnoreCase(fieldName)) {
			instance.setTin((String)value);
		}
		
		if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
			instance.setSalesStructureGroup((SalesStructureGroup)value);
		}
		
		if ("agentTags".equalsIgnoreCase(fieldName)) {
			instance.setAgentTags((List)value);
		}
		
		if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
			instance.setSalesStructureGroupPath((String)value);
		}
		
		if ("outletStatusType".equalsIgnoreCase(fieldName)) {
			instance.setOutletStatusType((AgentStatusTypeEnum)value);
		}
		
		if ("stores".equalsIgnoreCase(fieldName)) {
			instance.setStores((List)value);
		}
		
		if ("dateCreated".equalsIgnoreCase(fieldName)) {
			instance.setDateCreated((Date)value);
		}
		
		if ("dateUpdated".equalsIgnoreCase(fieldName)) {
			instance.setDateUpdated((Date)value);
		}
		
		if ("createdByUserId".equalsIgnoreCase(fieldName)) {
			instance.setCreatedByUserId((String)value);
		}
		
		if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
			instance.setUpdatedByUserId((String)value);
		}
		
		if ("version".equalsIgnoreCase(fieldName)) {
			// Needs a Long: passing 5 as a boxed Integer throws ClassCastException, while 5L
			// works.
			instance.setVersion((Long)value);
		}
		
		if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			instance.setMrpPrimaryKey((Long)value);
		}
		
		if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
			instance.setDataOriginationType((DataOriginationTypeEnum)value);
		}
		
		if ("_id".equalsIgnoreCase(fieldName)) {
			instance.set_id((Integer)value);
		}
		
		if ("uuid".equalsIgnoreCase(fieldName)) {
			instance.setUuid((String)value);
		}
		
	}
	
	/**
	 * Returns raw domain values, unlike getFieldValues, and null for an unknown name, which looks
	 * the same as a field that holds null.
	 */
	public Object getFieldValue(String fieldName, Agent instance) {
		if ("client".equalsIgnoreCase(fieldName)) {
			return instance.getClient();
		}
		
		if ("name".equalsIgnoreCase(fieldName)) {
			return instance.getName();
		}
		
		if ("address".equalsIgnoreCase(fieldName)) {
			return instance.getAddress();
		}
		
		if ("contactPersons".equalsIgnoreCase(fieldName)) {
			return instance.getContactPersons();
		}
		
		if ("tin".equalsIgnoreCase(fieldName)) {
			return instance.getTin();
		}
		
		if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
			return instance.getSalesStructureGroup();
		}
		
		if ("agentTags".equalsIgnoreCase(fieldName)) {
			return instance.getAgentTags();
		}
		
		if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
			return instance.getSalesStructureGroupPath();
		}
		
		if ("outletStatusType".equalsIgnoreCase(fieldName)) {
			return instance.getOutletStatusType();
		}
		
		if ("stores".equalsIgnoreCase(fieldName)) {
			return instance.getStores();
		}
		
		if ("dateCreated".equalsIgnoreCase(fieldName)) {
			return instance.getDateCreated();
		}
		
		if ("dateUpdated".equalsIgnoreCase(fieldName)) {
			return instance.getDateUpdated();
		}
		
		if ("createdByUserId".equalsIgnoreCase(fieldName)) {
			return instance.getCreatedByUserId();
		}
		
		if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
			return instance.getUpdatedByUserId();
		}
		
		if ("version".equalsIgnoreCase(fieldName)) {
			return instance.getVersion();
		}
		
		if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
			return instance.getMrpPrimaryKey();
		}
		
		if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
			return instance.getDataOriginationType();
		}
		
		if ("_id".equalsIgnoreCase(fieldName)) {
			return instance.get_id();
		}
		
		if ("uuid".equalsIgnoreCase(fieldName)) {
			return instance.getUuid();
		}
		
		return null;
	}
	
	/**
	 * The LinkedHashMap keeps the same field order as getFields. Enums become their name (ACTIVE
	 * gives "ACTIVE"), dates become getTime() milliseconds, _id 7 becomes 7L, and references and
	 * lists pass through as objects.
	 */
	public Map<String, Object> getFieldValues(Agent instance) {
		Map<String, Object> values = new java.util.LinkedHashMap<>();
		
		values.put("client", instance.getClient());
		values.put("name", instance.getName());
		values.put("address", instance.getAddress());
		values.put("contactPersons", instance.getContactPersons());
		values.put("tin", instance.getTin());
		values.put("salesStructureGroup", instance.getSalesStructureGroup());
		values.put("agentTags", instance.getAgentTags());
		values.put("salesStructureGroupPath", instance.getSalesStructureGroupPath());
		values.put("outletStatusType", instance.getOutletStatusType() == null ? null : instance.getOutletStatusType().name());
		values.put("stores", instance.getStores());
		values.put("dateCreated", instance.getDateCreated() == null ? null : instance.getDateCreated().getTime());
		values.put("dateUpdated", instance.getDateUpdated() == null ? null : instance.getDateUpdated().getTime());
		values.put("createdByUserId", instance.getCreatedByUserId());
		values.put("updatedByUserId", instance.getUpdatedByUserId());
		values.put("version", instance.getVersion());
		values.put("mrpPrimaryKey", instance.getMrpPrimaryKey());
		values.put("dataOriginationType", instance.getDataOriginationType() == null ? null : instance.getDataOriginationType().name());
		values.put("_id", instance.get_id() != null ? instance.get_id().longValue() : null);
		values.put("uuid", instance.getUuid());
		
		return values;
		
	}
	
	
	/**
	 * Declared Java types, not storage forms: outletStatusType maps to AgentStatusTypeEnum even
	 * though getFieldValues emits a String, and list fields report only the raw List type.
	 */
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<>();
		fields.put("client", Client.class);
		fields.put("name", String.class);
		fields.put("address", AgentAddress.class);
		fields.put("contactPersons", List.class);
		fields.put("tin", String.class);
		fields.put("salesStructureGroup", SalesStructureGroup.class);
		fields.put("agentTags", List.class);
		fields.put("salesStructureGroupPath", String.class);
		fields.put("outletStatusType", AgentStatusTypeEnum.class);
		fields.put("stores", List.class);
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
	 * Returns Agent.class, cast without a check to whatever Entity subtype the caller infers.
	 */
	public <T extends Entity> Class<T> getType() {
		//noinspection unchecked
		return (Class<T>)Agent.class;
	}
}
