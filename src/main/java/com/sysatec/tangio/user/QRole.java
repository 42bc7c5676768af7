/*
 * Maps Role entities to and from database cursors and plain maps for the repository layer. The
 * same four fields (user, name, _id, uuid) appear in every method, with the user field held as a
 * User object. A cursor row stores the user as a string, and the cursor populate method turns it
 * into a User. The other methods read or write fields by name, or return all fields in a fixed
 * order.
 */
package com.sysatec.tangio.user;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QRole implements QClass<Role>{

	/**
	 * Columns absent from the cursor leave the matching field untouched, so a partial projection
	 * only fills what it selects.
	 */
	public void populate(Cursor cur, Role e, ObjectMapper mapper) throws Exception {
		// The second check holds only when User is an Entity subtype; a SQL NULL user column
		// clears the reference.
		if (cur.getColumnIndex("user") != -1 && Entity.class.isAssignableFrom(User.class)){
			if (!cur.isNull(cur.getColumnIndex("user"))){
				e.setUser(User.createEntityInstance(User.class, cur.getString(cur.getColumnIndex("user"))));
			}else{
				e.setUser(null);
			}
		}
		if (cur.getColumnIndex("name") != -1)
			e.setName(cur.getString(cur.getColumnIndex("name")));
		if (cur.getColumnIndex("_id") != -1)
			e.set_id(cur.getInt(cur.getColumnIndex("_id")));
		if (cur.getColumnIndex("uuid") != -1)
			e.setUuid(cur.getString(cur.getColumnIndex("uuid")));
	}
	/**
	 * Unlike the cursor version, this sets every field, and a missing key becomes null; a value of
	 * the wrong type, such as a Long for _id, throws ClassCastException.
	 */
	public void populate(Map<String,Object> values, Role e){
		e.setUser((User)values.get("user"));
		e.setName((String)values.get("name"));
		e.set_id((Integer)values.get("_id"));
		e.setUuid((String)values.get("uuid"));
	}
	public Map<String, Class> getFields(){
		// LinkedHashMap keeps insertion order, so callers see user, name, _id, uuid in that
		// sequence.
		Map<String, Class> map = new LinkedHashMap<String, Class>();
		map.put("user", User.class);
		map.put("name", String.class);
		map.put("_id", Integer.class);
		map.put("uuid", String.class);
		return map;
	}
	public <T extends com.sysatec.tangio.common.Entity> Class<T> getType() {
		return (Class<T>) Role.class;
	}
	/**
	 * Names match case-insensitively, an unknown name changes nothing, and a value of the wrong
	 * type throws ClassCastException.
	 */
	public void setFieldValue(String field, Object value, Role e){
		if ("user".equalsIgnoreCase(field)){
			e.setUser((User)value);
		}
		if ("name".equalsIgnoreCase(field)){
			e.setName((String)value);
		}
		if ("_id".equalsIgnoreCase(field)){
			e.set_id((Integer)value);
		}
		if ("uuid".equalsIgnoreCase(field)){
			e.setUuid((String)value);
		}
	}
	/**
	 * An unknown name returns null, the same result as a field that holds null.
	 */
	public Object getFieldValue(String field, Role e){
		if ("user".equalsIgnoreCase(field)){
			return e.getUser();
		}
		if ("name".equalsIgnoreCase(field)){
			return e.getName();
		}
		if ("_id".equalsIgnoreCase(field)){
			return e.get_id();
		}
		if ("uuid".equalsIgnoreCase(field)){
			return e.getUuid();
		}
		return null;
	}
	public Map<String, Object> getFieldValues(Role e){
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("user", e.getUser());
		map.put("name", e.getName());
		// _id is widened to Long, so 7 becomes 7L, and null stays null.
		map.put("_id", (e.get_id() == null? null : e.get_id().longValue()));
		map.put("uuid", e.getUuid());
		return map;
	}
}
