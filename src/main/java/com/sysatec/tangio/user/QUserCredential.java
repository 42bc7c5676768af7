/*
 * Converts UserCredential entities to and from database rows, plain maps and single fields looked
 * up by name, for the repository layer behind QClass. Reading a Cursor fills only the columns the
 * query actually returned. It turns the stored user string into a User via
 * User.createEntityInstance, the credentialsType name into its enum constant, and an
 * epoch-millisecond long into a Date. getFieldValues goes the opposite way for the type and date,
 * writing the enum name and the millisecond long. getFields gives the same six names, in the same
 * order, paired with their entity-side Java types.
 */
package com.sysatec.tangio.user;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QUserCredential implements QClass<UserCredential> {

	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) UserCredential.class;
	}

	
	@Override
	public void populate(Cursor rs,UserCredential entity, ObjectMapper objMapper) throws Exception {
			// The isAssignableFrom test compares two fixed classes, not row data. A missing column
			// leaves user untouched, while an SQL NULL clears it explicitly.
			if(rs.getColumnIndex("user") != -1 && Entity.class.isAssignableFrom(User.class)){
				if(rs.isNull(rs.getColumnIndex("user"))){
					entity.setUser(null);
				}else{
					entity.setUser(User.createEntityInstance(User.class, rs.getString(rs.getColumnIndex("user"))));
				}
			}
			
			// Unlike the neighbouring columns there is no isNull branch here, so the Cursor's own
			// getString result is stored as is.
			if(rs.getColumnIndex("credentials") != -1){
				entity.setCredentials(rs.getString(rs.getColumnIndex("credentials")));
			}
			
			if(rs.getColumnIndex("credentialsType") != -1){
				if(rs.isNull(rs.getColumnIndex("credentialsType"))){
					entity.setCredentialsType(null);
				}else{
					// Enum.valueOf throws IllegalArgumentException for a stored name that matches
					// no constant, and the exception leaves this method through its throws clause.
					entity.setCredentialsType(CredentialsTypeEnum.valueOf(rs.getString(rs.getColumnIndex("credentialsType"))));
				}
			}
			
			if(rs.getColumnIndex("credentialsExpirationDate") != -1){
				// An SQL NULL leaves any existing expiration date on the entity in place rather
				// than clearing it. A stored 86400000, for example, becomes one day after the
				// epoch.
				if(!rs.isNull(rs.getColumnIndex("credentialsExpirationDate"))){
					entity.setCredentialsExpirationDate(
							new Date(rs.getLong(
									rs.getColumnIndex("credentialsExpirationDate"))));
				}
			}
			
			if(rs.getColumnIndex("_id") != -1){
				entity.set_id(rs.getInt(rs.getColumnIndex("_id")));
			}
			
			if(rs.getColumnIndex("uuid") != -1){
				entity.setUuid(rs.getString(rs.getColumnIndex("uuid")));
			}
	}


	@Override
	public void populate(Map<String,Object> rs,UserCredential entity) {
			// Absent keys set the field to null. The casts expect entity-side types, so a Long
			// date or String enum name, as getFieldValues produces, throws ClassCastException.
			entity.setUser(((User) rs.get("user")));
			entity.setCredentials(((String) rs.get("credentials")));
			entity.setCredentialsType(((CredentialsTypeEnum) rs.get("credentialsType")));
			entity.setCredentialsExpirationDate(((Date) rs.get("credentialsExpirationDate")));
			entity.set_id(((Integer) rs.get("_id")));
			entity.setUuid(((String) rs.get("uuid")));
	}


	@Override
	public void setFieldValue(String fieldName,Object value,UserCredential entity) {
			// The checks are independent ifs matched case-insensitively, so "UUID" reaches setUuid
			// and an unknown name changes nothing.
			if("user".equalsIgnoreCase(fieldName)){
				entity.setUser(((User) value));
			}
			if("credentials".equalsIgnoreCase(fieldName)){
				entity.setCredentials(((String) value));
			}
			if("credentialsType".equalsIgnoreCase(fieldName)){
				entity.setCredentialsType(((CredentialsTypeEnum) value));
			}
			if("credentialsExpirationDate".equalsIgnoreCase(fieldName)){
				entity.setCredentialsExpirationDate(((Date) value));
			}
			if("_id".equalsIgnoreCase(fieldName)){
				entity.set_id(((Integer) value));
			}
			if("uuid".equalsIgnoreCase(fieldName)){
				entity.setUuid(((String) value));
			}
	}


	@Override
	public Object getFieldValue(String fieldName,UserCredential entity) {
			if("user".equalsIgnoreCase(fieldName)){
				return entity.getUser();
			}
			if("credentials".equalsIgnoreCase(fieldName)){
				return entity.getCredentials();
			}
			if("credentialsType".equalsIgnoreCase(fieldName)){
				return entity.getCredentialsType();
			}
			if("credentialsExpirationDate".equalsIgnoreCase(fieldName)){
				return entity.getCredentialsExpirationDate();
			}
			if("_id".equalsIgnoreCase(fieldName)){
				return entity.get_id();
			}
			if("uuid".equalsIgnoreCase(fieldName)){
				return entity.getUuid();
			}
			// An unknown name and a field holding null both yield null.
			return null;
	}


	@Override
	public Map<String, Object> getFieldValues(UserCredential entity) {
			// Insertion order is kept so callers iterating the keys see them in getFields order.
			Map<String,Object> values = new LinkedHashMap();
			values.put("user", entity.getUser());
			values.put("credentials", entity.getCredentials());
			values.put("credentialsType", entity.getCredentialsType() == null ? null : entity.getCredentialsType().name());
			// The date is stored as epoch milliseconds, and _id is widened to Long below, matching
			// the getLong/getInt reads in populate.
			values.put("credentialsExpirationDate", entity.getCredentialsExpirationDate() == null ? null : entity.getCredentialsExpirationDate().getTime());
			values.put("_id", (entity.get_id() == null) ? null : entity.get_id().longValue());
			values.put("uuid", entity.getUuid());
			return values;
	}
	

	@Override
	public Map<String, Class> getFields() {
		// These are the entity's Java types, not the stored ones: Date here is written as a long,
		// and the enum as its name.
		Map<String,Class> values = new LinkedHashMap();
		values.put("user", User.class);
		values.put("credentials", String.class);
		values.put("credentialsType", CredentialsTypeEnum.class);
		values.put("credentialsExpirationDate", Date.class);
		values.put("_id", Integer.class);
		values.put("uuid", String.class);
		return values;
	}


	



}
