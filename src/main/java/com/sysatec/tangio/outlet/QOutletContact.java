/*
 * Maps OutletContact objects to and from flat storage rows keyed by field name, through the QClass
 * contract. populate reads either a Cursor row or an already-typed Map into an existing entity.
 * getFieldValues goes the other way and flattens an entity into storage-friendly values. getFields
 * lists the same ten keys in the same order with their declared Java types. setFieldValue and
 * getFieldValue give access to one field by name.
 */
package com.sysatec.tangio.outlet;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletContact implements QClass<OutletContact> {

	/**
	 * Copies only the columns the cursor actually contains, so a projection that omits a column
	 * leaves that entity property untouched instead of clearing it.
	 */
	public  void populate(Cursor c, OutletContact entity, ObjectMapper objectMapper) throws Exception {
		// The outlet column holds a string that Outlet.createEntityInstance turns into an Outlet
		// object. A SQL NULL sets the reference to null.
		if(c.getColumnIndex("outlet")!=-1 && Entity.class.isAssignableFrom(Outlet.class)) {
			if(!c.isNull(c.getColumnIndex("outlet")))
				entity.setOutlet(Outlet.createEntityInstance(Outlet.class, c.getString(c.getColumnIndex("outlet"))));
			else entity.setOutlet(null);
		}
		// For plain text columns getString is used directly, with no separate null branch.
		if(c.getColumnIndex("firstName")!=-1)
			entity.setFirstName(c.getString(c.getColumnIndex("firstName")));
		if(c.getColumnIndex("middleName")!=-1)
			entity.setMiddleName(c.getString(c.getColumnIndex("middleName")));
		if(c.getColumnIndex("lastName")!=-1)
			entity.setLastName(c.getString(c.getColumnIndex("lastName")));
		if(c.getColumnIndex("email")!=-1)
			entity.setEmail(c.getString(c.getColumnIndex("email")));
		if(c.getColumnIndex("phoneNumber")!=-1)
			entity.setPhoneNumber(c.getString(c.getColumnIndex("phoneNumber")));
		// Enum columns store the constant's name. The null check comes first because Enum.valueOf
		// throws on a null name. A name with no matching constant also throws
		// IllegalArgumentException, which propagates out of this method.
		if(c.getColumnIndex("contactPosition")!=-1) {
			if(!c.isNull(c.getColumnIndex("contactPosition")))
				entity.setContactPosition(OutletContactPositionEnum.valueOf(c.getString(c.getColumnIndex("contactPosition"))));
			else entity.setContactPosition(null);
		}
		if(c.getColumnIndex("contactTitle")!=-1) {
			if(!c.isNull(c.getColumnIndex("contactTitle")))
				entity.setContactTitle(OutletContactTitleEnum.valueOf(c.getString(c.getColumnIndex("contactTitle"))));
			else entity.setContactTitle(null);
		}
		if(c.getColumnIndex("_id")!=-1) entity.set_id(c.getInt(c.getColumnIndex("_id")));
		if(c.getColumnIndex("uuid")!=-1) entity.setUuid(c.getString(c.getColumnIndex("uuid")));
	}

	/**
	 * Unlike the Cursor overload, every key is read unconditionally. A key missing from the map
	 * sets that property to null, and a value of the wrong runtime type throws ClassCastException.
	 * Enum and _id entries must already be typed objects (enum constants, Integer), not the names
	 * and Long that getFieldValues produces.
	 */
	public  void populate(Map<String, Object> row, OutletContact entity) {
		entity.setOutlet((Outlet)row.get("outlet"));
		entity.setFirstName((String)row.get("firstName"));
		entity.setMiddleName((String)row.get("middleName"));
		entity.setLastName((String)row.get("lastName"));
		entity.setEmail((String)row.get("email"));
		entity.setPhoneNumber((String)row.get("phoneNumber"));
		entity.setContactPosition((OutletContactPositionEnum)row.get("contactPosition"));
		entity.setContactTitle((OutletContactTitleEnum)row.get("contactTitle"));
		entity.set_id((Integer)row.get("_id"));
		entity.setUuid((String)row.get("uuid"));
	}

	/**
	 * Matching ignores case, so "FIRSTNAME" sets firstName. Field names are distinct, so at most
	 * one branch fires. An unknown name changes nothing.
	 */
	public void setFieldValue(String fieldName, Object val, OutletContact entity) {
		if("outlet".equalsIgnoreCase(fieldName)) entity.setOutlet((Outlet)val);
		if("firstName".equalsIgnoreCase(fieldName)) entity.setFirstName((String)val);
		if("middleName".equalsIgnoreCase(fieldName)) entity.setMiddleName((String)val);
		if("lastName".equalsIgnoreCase(fieldName)) entity.setLastName((String)val);
		if("email".equalsIgnoreCase(fieldName)) entity.setEmail((String)val);
		if("phoneNumber".equalsIgnoreCase(fieldName)) entity.setPhoneNumber((String)val);
		if("contactPosition".equalsIgnoreCase(fieldName)) entity.setContactPosition((OutletContactPositionEnum)val);
		if("contactTitle".equalsIgnoreCase(fieldName)) entity.setContactTitle((OutletContactTitleEnum)val);
		if("_id".equalsIgnoreCase(fieldName)) entity.set_id((Integer)val);
		if("uuid".equalsIgnoreCase(fieldName)) entity.setUuid((String)val);
	}

	/**
	 * Returns null both for an unknown field name and for a field whose value is null, so callers
	 * cannot tell the two apart.
	 */
	public Object getFieldValue(String fieldName, OutletContact entity) {
		if("outlet".equalsIgnoreCase(fieldName)) return entity.getOutlet();
		if("firstName".equalsIgnoreCase(fieldName)) return entity.getFirstName();
		if("middleName".equalsIgnoreCase(fieldName)) return entity.getMiddleName();
		if("lastName".equalsIgnoreCase(fieldName)) return entity.getLastName();
		if("email".equalsIgnoreCase(fieldName)) return entity.getEmail();
		if("phoneNumber".equalsIgnoreCase(fieldName)) return entity.getPhoneNumber();
		if("contactPosition".equalsIgnoreCase(fieldName)) return entity.getContactPosition();
		if("contactTitle".equalsIgnoreCase(fieldName)) return entity.getContactTitle();
		if("_id".equalsIgnoreCase(fieldName)) return entity.get_id();
		if("uuid".equalsIgnoreCase(fieldName)) return entity.getUuid();
		return null;
	}

	/**
	 * LinkedHashMap keeps insertion order, so keys come out in the same order as getFields.
	 */
	public Map<String, Object> getFieldValues(OutletContact entity) {
		Map<String, Object> rval = new LinkedHashMap<>();
		rval.put("outlet", entity.getOutlet());
		rval.put("firstName", entity.getFirstName());
		rval.put("middleName", entity.getMiddleName());
		rval.put("lastName", entity.getLastName());
		rval.put("email", entity.getEmail());
		rval.put("phoneNumber", entity.getPhoneNumber());
		// Enums are flattened to their name(), which is the form the Cursor populate expects to
		// parse back with valueOf.
		rval.put("contactPosition", entity.getContactPosition()==null ? null : entity.getContactPosition().name());
		rval.put("contactTitle", entity.getContactTitle()==null ? null : entity.getContactTitle().name());
		// _id is widened from Integer to Long, for example 7 becomes 7L. A null _id stays null
		// rather than unboxing.
		rval.put("_id", entity.get_id()!=null ? entity.get_id().longValue() : null);
		rval.put("uuid", entity.getUuid());
		return rval;
	}

	/**
	 * Declared types reflect entity properties, not the flattened forms emitted by getFieldValues
	 * (String for enums, Long for _id).
	 */
	public Map<String, Class> getFields() {
		Map<String, Class> rval = new LinkedHashMap<>();
		rval.put("outlet", Outlet.class);
		rval.put("firstName", String.class);
		rval.put("middleName", String.class);
		rval.put("lastName", String.class);
		rval.put("email", String.class);
		rval.put("phoneNumber", String.class);
		rval.put("contactPosition", OutletContactPositionEnum.class);
		rval.put("contactTitle", OutletContactTitleEnum.class);
		rval.put("_id", Integer.class);
		rval.put("uuid", String.class);
		return rval;
	}

	/**
	 * Unchecked cast: callers choosing a T other than OutletContact get a mismatched Class at
	 * runtime.
	 */
	public <T extends Entity> Class<T> getType() {
		return (Class<T>)OutletContact.class;
	}

}
