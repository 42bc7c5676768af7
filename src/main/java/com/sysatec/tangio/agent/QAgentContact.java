/*
 * Maps AgentContact objects to and from storage rows through the QClass contract. The Cursor
 * version of populate copies only the columns the query returned, while the Map version assigns
 * every property. The two enum properties travel as constant names: getFieldValues writes name()
 * and the cursor path reads them back with valueOf. A stored name must therefore match a constant
 * exactly, including case. getFieldValue and setFieldValue give by-name access with
 * case-insensitive matching, and the class holds no fields.
 */
package com.sysatec.tangio.agent;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QAgentContact implements QClass<AgentContact> 
{

	/**
	 * Absent columns are skipped, leaving those properties of object unchanged. A present but NULL
	 * column clears agent and both enums, while the text columns take whatever getString returns.
	 */
	@Override
	public void populate(Cursor c, AgentContact object, ObjectMapper mapper) throws Exception 
	{
		if ((c.getColumnIndex("agent") != -1) && Entity.class.isAssignableFrom(Agent.class)) 
		{
	      // A non-NULL agent column is read as a string and passed with Agent.class to
	      // createEntityInstance to build the reference.
	      if(!c.isNull(c.getColumnIndex("agent")))
		 object.setAgent((Agent)Agent.createEntityInstance(Agent.class,c.getString(c.getColumnIndex("agent"))));
	      else 
		 object.setAgent(null);
		}
		if (c.getColumnIndex("firstName") != -1)
		   object.setFirstName((String)c.getString(c.getColumnIndex("firstName")));
		if (c.getColumnIndex("middleName") != -1)
		   object.setMiddleName((String)c.getString(c.getColumnIndex("middleName")));
		if (c.getColumnIndex("lastName") != -1)
		   object.setLastName((String)c.getString(c.getColumnIndex("lastName")));
		if (c.getColumnIndex("email") != -1)
		   object.setEmail((String)c.getString(c.getColumnIndex("email")));
		if (c.getColumnIndex("phoneNumber") != -1)
		   object.setPhoneNumber((String)c.getString(c.getColumnIndex("phoneNumber")));
		if (c.getColumnIndex("contactPosition") != -1) 
		{
	      // valueOf throws IllegalArgumentException for a name with no matching constant, and that
	      // propagates out through the declared throws Exception.
	      if(!c.isNull(c.getColumnIndex("contactPosition")))
		 {
		object.setContactPosition(AgentContactPositionEnum.valueOf(c.getString(c.getColumnIndex("contactPosition"))));
		 }
			else 
			object.setContactPosition(null);
		}
		if (c.getColumnIndex("contactTitle") != -1) 
		{
	      if(!c.isNull(c.getColumnIndex("contactTitle")))
		 {
		object.setContactTitle(AgentContactTitleEnum.valueOf(c.getString(c.getColumnIndex("contactTitle"))));
		 }
			else 
			object.setContactTitle(null);
		}
		// _id is read with getInt and boxed into Integer, the type getFields declares for it.
		if (c.getColumnIndex("_id") != -1)
		   object.set_id((Integer)c.getInt(c.getColumnIndex("_id")));
		if (c.getColumnIndex("uuid") != -1)
		   object.setUuid((String)c.getString(c.getColumnIndex("uuid")));
	}

	/**
	 * Unlike the cursor path, enum values here must already be enum constants. A name string under
	 * contactPosition, as getFieldValues produces, fails the cast with ClassCastException, and so
	 * does a Long under _id. A map from getFieldValues therefore cannot be passed back here
	 * unchanged.
	 */
	@Override
	public void populate(Map<String, Object> row,AgentContact object) 
	{
		object.setAgent((Agent)row.get("agent"));
		object.setFirstName((String)row.get("firstName"));
		object.setMiddleName((String)row.get("middleName"));
		object.setLastName((String)row.get("lastName"));
		object.setEmail((String)row.get("email"));
		object.setPhoneNumber((String)row.get("phoneNumber"));
		object.setContactPosition((AgentContactPositionEnum)row.get("contactPosition"));
		object.setContactTitle((AgentContactTitleEnum)row.get("contactTitle"));
		object.set_id((Integer)row.get("_id"));
		object.setUuid((String)row.get("uuid"));
	}

	/**
	 * Names match ignoring case and an unknown name changes nothing. Each test runs even after a
	 * match, but the names differ, so at most one setter runs. Enum properties need the constant
	 * itself, not its name.
	 */
	@Override
	public void setFieldValue(String field, Object value, AgentContact entity) 
	{
		if ("agent".equalsIgnoreCase(field))
		   entity.setAgent((Agent)value);
		if ("firstName".equalsIgnoreCase(field))
		   entity.setFirstName((String)value);
		if ("middleName".equalsIgnoreCase(field))
		   entity.setMiddleName((String)value);
		if ("lastName".equalsIgnoreCase(field))
		   entity.setLastName((String)value);
		if ("email".equalsIgnoreCase(field))
		   entity.setEmail((String)value);
		if ("phoneNumber".equalsIgnoreCase(field))
		   entity.setPhoneNumber((String)value);
		if ("contactPosition".equalsIgnoreCase(field))
		   entity.setContactPosition((AgentContactPositionEnum)value);
		if ("contactTitle".equalsIgnoreCase(field))
		   entity.setContactTitle((AgentContactTitleEnum)value);
		if ("_id".equalsIgnoreCase(field))
		   entity.set_id((Integer)value);
		if ("uuid".equalsIgnoreCase(field))
		   entity.setUuid((String)value);
	}

	/**
	 * Enums are returned as constants, not as names as in getFieldValues. An unknown field and a
	 * null property both yield null.
	 */
	@Override
	public Object getFieldValue(String field, AgentContact entity) 
	{
		if ("agent".equalsIgnoreCase(field))
		   return entity.getAgent();
		if ("firstName".equalsIgnoreCase(field))
		   return entity.getFirstName();
		if ("middleName".equalsIgnoreCase(field))
		   return entity.getMiddleName();
		if ("lastName".equalsIgnoreCase(field))
		   return entity.getLastName();
		if ("email".equalsIgnoreCase(field))
		   return entity.getEmail();
		if ("phoneNumber".equalsIgnoreCase(field))
		   return entity.getPhoneNumber();
		if ("contactPosition".equalsIgnoreCase(field))
		   return entity.getContactPosition();
		if ("contactTitle".equalsIgnoreCase(field))
		   return entity.getContactTitle();
		if ("_id".equalsIgnoreCase(field))
		   return entity.get_id();
		if ("uuid".equalsIgnoreCase(field))
		   return entity.getUuid();
		   return null;
    }

	/**
	 * Keys follow the getFields order. Enums become their name() strings and _id becomes a long,
	 * e.g. 7 becomes 7L. The value types for these three entries therefore differ from those
	 * getFields declares.
	 */
	@Override
	public Map<String, Object> getFieldValues(AgentContact entity) 
	{
		Map<String,Object> fieldValues = new LinkedHashMap<String,Object>();
		fieldValues.put("agent",entity.getAgent());
		fieldValues.put("firstName",entity.getFirstName());
		fieldValues.put("middleName",entity.getMiddleName());
		fieldValues.put("lastName",entity.getLastName());
		fieldValues.put("email",entity.getEmail());
		fieldValues.put("phoneNumber",entity.getPhoneNumber());
		fieldValues.put("contactPosition",entity.getContactPosition() == null ? null : entity.getContactPosition().name());
		fieldValues.put("contactTitle",entity.getContactTitle() == null ? null : entity.getContactTitle().name());
		fieldValues.put("_id",entity.get_id() == null ? null : (long)entity.get_id());
		fieldValues.put("uuid",entity.getUuid());
		return fieldValues;
	}

	@Override
	public Map<String, Class> getFields() 
	{
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("agent",Agent.class);
		fields.put("firstName",String.class);
		fields.put("middleName",String.class);
		fields.put("lastName",String.class);
		fields.put("email",String.class);
		fields.put("phoneNumber",String.class);
		fields.put("contactPosition",AgentContactPositionEnum.class);
		fields.put("contactTitle",AgentContactTitleEnum.class);
		fields.put("_id",Integer.class);
		fields.put("uuid",String.class);
		return fields;
	}

	/**
	 * Unchecked cast: the caller's T is not verified against AgentContact.
	 */
	@Override
	public <T extends Entity> Class<T> getType() 
	{
		return (Class<T>)AgentContact.class;
	}

}
