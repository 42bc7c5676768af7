/*
 * Maps AgentAddress objects to and from storage rows through the QClass contract. The Android
 * Cursor version of populate copies only the columns the query returned, while the Map version
 * assigns every property. getFieldValues produces the write-side map, with keys in the same order
 * as getFields. getFieldValue and setFieldValue read or write one property by name. The class
 * holds no fields, so one instance can serve any number of objects.
 */
package com.sysatec.tangio.agent;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.location.Location;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QAgentAddress implements QClass<AgentAddress> 
{

	/**
	 * Columns missing from the cursor (getColumnIndex gives -1) are skipped, so a query that
	 * selects only some columns leaves the other properties of object as they were.
	 */
	@Override
	public void populate(Cursor c, AgentAddress object, ObjectMapper mapper) throws Exception 
	{
		if ((c.getColumnIndex("agent") != -1) && Entity.class.isAssignableFrom(Agent.class)) 
		{
	      // A SQL NULL clears the reference; any other value is read as a string and handed with
	      // the target class to createEntityInstance to build the Agent.
	      if(!c.isNull(c.getColumnIndex("agent")))
		 object.setAgent((Agent)Agent.createEntityInstance(Agent.class,c.getString(c.getColumnIndex("agent"))));
	      else 
		 object.setAgent(null);
		}
		if (c.getColumnIndex("line1") != -1)
		   object.setLine1((String)c.getString(c.getColumnIndex("line1")));
		if (c.getColumnIndex("line2") != -1)
		   object.setLine2((String)c.getString(c.getColumnIndex("line2")));
		if ((c.getColumnIndex("location") != -1) && Entity.class.isAssignableFrom(Location.class)) 
		{
	      if(!c.isNull(c.getColumnIndex("location")))
		 object.setLocation((Location)Location.createEntityInstance(Location.class,c.getString(c.getColumnIndex("location"))));
	      else 
		 object.setLocation(null);
		}
		// getDouble returns a primitive and cannot report null, so isNull is checked first to keep
		// a NULL latitude as null rather than a number.
		if (c.getColumnIndex("latitude") != -1)
		   object.setLatitude(c.isNull(c.getColumnIndex("latitude")) ? null : (Double)c.getDouble(c.getColumnIndex("latitude")));
		if (c.getColumnIndex("longitude") != -1)
		   object.setLongitude(c.isNull(c.getColumnIndex("longitude")) ? null : (Double)c.getDouble(c.getColumnIndex("longitude")));
		if (c.getColumnIndex("accuracy") != -1)
		   object.setAccuracy(c.isNull(c.getColumnIndex("accuracy")) ? null : (Double)c.getDouble(c.getColumnIndex("accuracy")));
		if (c.getColumnIndex("_id") != -1)
		   object.set_id((Integer)c.getInt(c.getColumnIndex("_id")));
		if (c.getColumnIndex("uuid") != -1)
		   object.setUuid((String)c.getString(c.getColumnIndex("uuid")));
	}

	/**
	 * Every property is assigned, so a key absent from row sets that property to null, and a value
	 * of another type fails the cast with ClassCastException, for example a Long stored under _id.
	 */
	@Override
	public void populate(Map<String, Object> row,AgentAddress object) 
	{
		object.setAgent((Agent)row.get("agent"));
		object.setLine1((String)row.get("line1"));
		object.setLine2((String)row.get("line2"));
		object.setLocation((Location)row.get("location"));
		object.setLatitude((Double)row.get("latitude"));
		object.setLongitude((Double)row.get("longitude"));
		object.setAccuracy((Double)row.get("accuracy"));
		object.set_id((Integer)row.get("_id"));
		object.setUuid((String)row.get("uuid"));
	}

	/**
	 * Names match ignoring case, so "LINE1" sets line1; an unknown name changes nothing. The
	 * checks are not chained with else, but the names differ, so at most one setter runs. value
	 * must already have the property's type or the cast throws.
	 */
	@Override
	public void setFieldValue(String field, Object value, AgentAddress entity) 
	{
		if ("agent".equalsIgnoreCase(field))
		   entity.setAgent((Agent)value);
		if ("line1".equalsIgnoreCase(field))
		   entity.setLine1((String)value);
		if ("line2".equalsIgnoreCase(field))
		   entity.setLine2((String)value);
		if ("location".equalsIgnoreCase(field))
		   entity.setLocation((Location)value);
		if ("latitude".equalsIgnoreCase(field))
		   entity.setLatitude((Double)value);
		if ("longitude".equalsIgnoreCase(field))
		   entity.setLongitude((Double)value);
		if ("accuracy".equalsIgnoreCase(field))
		   entity.setAccuracy((Double)value);
		if ("_id".equalsIgnoreCase(field))
		   entity.set_id((Integer)value);
		if ("uuid".equalsIgnoreCase(field))
		   entity.setUuid((String)value);
	}

	/**
	 * Returns null both for an unknown field and for a property that is null, so the result alone
	 * cannot tell the two apart.
	 */
	@Override
	public Object getFieldValue(String field, AgentAddress entity) 
	{
		if ("agent".equalsIgnoreCase(field))
		   return entity.getAgent();
		if ("line1".equalsIgnoreCase(field))
		   return entity.getLine1();
		if ("line2".equalsIgnoreCase(field))
		   return entity.getLine2();
		if ("location".equalsIgnoreCase(field))
		   return entity.getLocation();
		if ("latitude".equalsIgnoreCase(field))
		   return entity.getLatitude();
		if ("longitude".equalsIgnoreCase(field))
		   return entity.getLongitude();
		if ("accuracy".equalsIgnoreCase(field))
		   return entity.getAccuracy();
		if ("_id".equalsIgnoreCase(field))
		   return entity.get_id();
		if ("uuid".equalsIgnoreCase(field))
		   return entity.getUuid();
		   return null;
    }

	/**
	 * LinkedHashMap keeps insertion order, so keys come out in the same order as getFields.
	 */
	@Override
	public Map<String, Object> getFieldValues(AgentAddress entity) 
	{
		Map<String,Object> fieldValues = new LinkedHashMap<String,Object>();
		fieldValues.put("agent",entity.getAgent());
		fieldValues.put("line1",entity.getLine1());
		fieldValues.put("line2",entity.getLine2());
		fieldValues.put("location",entity.getLocation());
		fieldValues.put("latitude",entity.getLatitude());
		fieldValues.put("longitude",entity.getLongitude());
		fieldValues.put("accuracy",entity.getAccuracy());
		// _id is widened to long here, e.g. 42 becomes 42L, while getFields still declares Integer
		// for it.
		fieldValues.put("_id",entity.get_id() == null ? null : (long)entity.get_id());
		fieldValues.put("uuid",entity.getUuid());
		return fieldValues;
	}

	@Override
	public Map<String, Class> getFields() 
	{
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("agent",Agent.class);
		fields.put("line1",String.class);
		fields.put("line2",String.class);
		fields.put("location",Location.class);
		fields.put("latitude",Double.class);
		fields.put("longitude",Double.class);
		fields.put("accuracy",Double.class);
		fields.put("_id",Integer.class);
		fields.put("uuid",String.class);
		return fields;
	}

	/**
	 * Unchecked cast: the caller's T is not verified against AgentAddress.
	 */
	@Override
	public <T extends Entity> Class<T> getType() 
	{
		return (Class<T>)AgentAddress.class;
	}

}
