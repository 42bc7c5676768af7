/*
 * Converts UserStatus entities to and from database rows, plain maps and single fields looked up
 * by name, through the QClass contract. populate(Cursor) handles each known column only when the
 * query returned it. It rebuilds the user reference via User.createEntityInstance, parses
 * dataOriginationType from its constant name and turns each epoch-millisecond timestamp into a
 * Date. getFieldValues is the write side, flattening those Dates to longs and the enum to its
 * name, while getFields lists the fifteen names with their entity-side types in the same order.
 */
package com.sysatec.tangio.user;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QUserStatus implements QClass<UserStatus> {

	@Override
	public <T extends Entity> Class<T> getType() {
		return (Class<T>) UserStatus.class;
	}

	
	@Override
	public void populate(Cursor rs,UserStatus entity, ObjectMapper objMapper) throws Exception {
			// The class check never depends on the row. A missing user column leaves the field
			// alone, and an SQL NULL sets it to null explicitly.
			if(rs.getColumnIndex("user") != -1 && Entity.class.isAssignableFrom(User.class)){
				if(rs.isNull(rs.getColumnIndex("user"))){
					entity.setUser(null);
				}else{
					entity.setUser(User.createEntityInstance(User.class, rs.getString(rs.getColumnIndex("user"))));
				}
			}
			
			if(rs.getColumnIndex("lastLoginBySMS") != -1){
				// Each timestamp column below follows the same rule: an SQL NULL skips the setter,
				// so a value already on the entity survives. For example, a stored 3600000 becomes
				// a Date one hour past the epoch.
				if(!rs.isNull(rs.getColumnIndex("lastLoginBySMS"))){
					entity.setLastLoginBySMS(
							new Date(rs.getLong(
									rs.getColumnIndex("lastLoginBySMS"))));
				}
			}
			
			if(rs.getColumnIndex("lastLoginByUSSD") != -1){
				if(!rs.isNull(rs.getColumnIndex("lastLoginByUSSD"))){
					entity.setLastLoginByUSSD(
							new Date(rs.getLong(
									rs.getColumnIndex("lastLoginByUSSD"))));
				}
			}
			
			if(rs.getColumnIndex("lastLoginByWeb") != -1){
				if(!rs.isNull(rs.getColumnIndex("lastLoginByWeb"))){
					entity.setLastLoginByWeb(
							new Date(rs.getLong(
									rs.getColumnIndex("lastLoginByWeb"))));
				}
			}
			
			if(rs.getColumnIndex("lastLoginByMobileApp") != -1){
				if(!rs.isNull(rs.getColumnIndex("lastLoginByMobileApp"))){
					entity.setLastLoginByMobileApp(
							new Date(rs.getLong(
									rs.getColumnIndex("lastLoginByMobileApp"))));
				}
			}
			
			if(rs.getColumnIndex("lastLoginByREST") != -1){
				if(!rs.isNull(rs.getColumnIndex("lastLoginByREST"))){
					entity.setLastLoginByREST(
							new Date(rs.getLong(
									rs.getColumnIndex("lastLoginByREST"))));
				}
			}
			
			if(rs.getColumnIndex("dateCreated") != -1){
				if(!rs.isNull(rs.getColumnIndex("dateCreated"))){
					entity.setDateCreated(
							new Date(rs.getLong(
									rs.getColumnIndex("dateCreated"))));
				}
			}
			
			if(rs.getColumnIndex("dateUpdated") != -1){
				if(!rs.isNull(rs.getColumnIndex("dateUpdated"))){
					entity.setDateUpdated(
							new Date(rs.getLong(
									rs.getColumnIndex("dateUpdated"))));
				}
			}
			
			// The creator and updater ids are copied with no isNull branch, so the Cursor's
			// getString result goes straight into the entity.
			if(rs.getColumnIndex("createdByUserId") != -1){
				entity.setCreatedByUserId(rs.getString(rs.getColumnIndex("createdByUserId")));
			}
			
			if(rs.getColumnIndex("updatedByUserId") != -1){
				entity.setUpdatedByUserId(rs.getString(rs.getColumnIndex("updatedByUserId")));
			}
			
			if(rs.getColumnIndex("version") != -1){
				// The version and mrpPrimaryKey columns are read with getLong and have no isNull
				// guard, unlike the timestamp columns above.
				entity.setVersion(rs.getLong(rs.getColumnIndex("version")));
			}
			
			if(rs.getColumnIndex("mrpPrimaryKey") != -1){
				entity.setMrpPrimaryKey(rs.getLong(rs.getColumnIndex("mrpPrimaryKey")));
			}
			
			if(rs.getColumnIndex("dataOriginationType") != -1){
				if(rs.isNull(rs.getColumnIndex("dataOriginationType"))){
					entity.setDataOriginationType(null);
				}else{
					// valueOf throws IllegalArgumentException when the stored name matches no
					// DataOriginationTypeEnum constant, and that aborts the rest of the
					// population.
					entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(rs.getString(rs.getColumnIndex("dataOriginationType"))));
				}
			}
			
			if(rs.getColumnIndex("_id") != -1){
				// The id is read as an int even though getFieldValues writes it as a long.
				entity.set_id(rs.getInt(rs.getColumnIndex("_id")));
			}
			
			if(rs.getColumnIndex("uuid") != -1){
				entity.setUuid(rs.getString(rs.getColumnIndex("uuid")));
			}
	}


	@Override
	public void populate(Map<String,Object> rs,UserStatus entity) {
			// Every key is read unconditionally, so an absent key nulls its field. Values must
			// already have entity types (Date, Long, the enum); the millisecond longs and enum
			// names from getFieldValues would throw ClassCastException.
			entity.setUser(((User) rs.get("user")));
			entity.setLastLoginBySMS(((Date) rs.get("lastLoginBySMS")));
			entity.setLastLoginByUSSD(((Date) rs.get("lastLoginByUSSD")));
			entity.setLastLoginByWeb(((Date) rs.get("lastLoginByWeb")));
			entity.setLastLoginByMobileApp(((Date) rs.get("lastLoginByMobileApp")));
			entity.setLastLoginByREST(((Date) rs.get("lastLoginByREST")));
			entity.setDateCreated(((Date) rs.get("dateCreated")));
			entity.setDateUpdated(((Date) rs.get("dateUpdated")));
			entity.setCreatedByUserId(((String) rs.get("createdByUserId")));
			entity.setUpdatedByUserId(((String) rs.get("updatedByUserId")));
			// A missing version or mrpPrimaryKey key passes null, which only works if the setters
			// accept a boxed Long.
			entity.setVersion(((Long) rs.get("version")));
			entity.setMrpPrimaryKey(((Long) rs.get("mrpPrimaryKey")));
			entity.setDataOriginationType(((DataOriginationTypeEnum) rs.get("dataOriginationType")));
			entity.set_id(((Integer) rs.get("_id")));
			entity.setUuid(((String) rs.get("uuid")));
	}


	@Override
	public void setFieldValue(String fieldName,Object value,UserStatus entity) {
			// The name checks are separate ifs compared case-insensitively, so an unmatched name
			// leaves the entity unchanged. A value of the wrong type throws ClassCastException
			// from the matching cast.
			if("user".equalsIgnoreCase(fieldName)){
				entity.setUser(((User) value));
			}
			if("lastLoginBySMS".equalsIgnoreCase(fieldName)){
				entity.setLastLoginBySMS(((Date) value));
			}
			if("lastLoginByUSSD".equalsIgnoreCase(fieldName)){
				entity.setLastLoginByUSSD(((Date) value));
			}
			if("lastLoginByWeb".equalsIgnoreCase(fieldName)){
				entity.setLastLoginByWeb(((Date) value));
			}
			if("lastLoginByMobileApp".equalsIgnoreCase(fieldName)){
				entity.setLastLoginByMobileApp(((Date) value));
			}
			if("lastLoginByREST".equalsIgnoreCase(fieldName)){
				entity.setLastLoginByREST(((Date) value));
			}
			if("dateCreated".equalsIgnoreCase(fieldName)){
				entity.setDateCreated(((Date) value));
			}
			if("dateUpdated".equalsIgnoreCase(fieldName)){
				entity.setDateUpdated(((Date) value));
			}
			if("createdByUserId".equalsIgnoreCase(fieldName)){
				entity.setCreatedByUserId(((String) value));
			}
			if("updatedByUserId".equalsIgnoreCase(fieldName)){
				entity.setUpdatedByUserId(((String) value));
			}
			if("version".equalsIgnoreCase(fieldName)){
				entity.setVersion(((Long) value));
			}
			if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
				entity.setMrpPrimaryKey(((Long) value));
			}
			if("dataOriginationType".equalsIgnoreCase(fieldName)){
				entity.setDataOriginationType(((DataOriginationTypeEnum) value));
			}
			if("_id".equalsIgnoreCase(fieldName)){
				entity.set_id(((Integer) value));
			}
			if("uuid".equalsIgnoreCase(fieldName)){
				entity.setUuid(((String) value));
			}
	}


	@Override
	public Object getFieldValue(String fieldName,UserStatus entity) {
			if("user".equalsIgnoreCase(fieldName)){
				return entity.getUser();
			}
			if("lastLoginBySMS".equalsIgnoreCase(fieldName)){
				return entity.getLastLoginBySMS();
			}
			if("lastLoginByUSSD".equalsIgnoreCase(fieldName)){
				return entity.getLastLoginByUSSD();
			}
			if("lastLoginByWeb".equalsIgnoreCase(fieldName)){
				return entity.getLastLoginByWeb();
			}
			if("lastLoginByMobileApp".equalsIgnoreCase(fieldName)){
				return entity.getLastLoginByMobileApp();
			}
			if("lastLoginByREST".equalsIgnoreCase(fieldName)){
				return entity.getLastLoginByREST();
			}
			if("dateCreated".equalsIgnoreCase(fieldName)){
				return entity.getDateCreated();
			}
			if("dateUpdated".equalsIgnoreCase(fieldName)){
				return entity.getDateUpdated();
			}
			if("createdByUserId".equalsIgnoreCase(fieldName)){
				return entity.getCreatedByUserId();
			}
			if("updatedByUserId".equalsIgnoreCase(fieldName)){
				return entity.getUpdatedByUserId();
			}
			if("version".equalsIgnoreCase(fieldName)){
				return entity.getVersion();
			}
			if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
				return entity.getMrpPrimaryKey();
			}
			if("dataOriginationType".equalsIgnoreCase(fieldName)){
				return entity.getDataOriginationType();
			}
			if("_id".equalsIgnoreCase(fieldName)){
				return entity.get_id();
			}
			if("uuid".equalsIgnoreCase(fieldName)){
				return entity.getUuid();
			}
			// This null for an unknown name cannot be told apart from a field that is null.
			return null;
	}


	@Override
	public Map<String, Object> getFieldValues(UserStatus entity) {
			// LinkedHashMap keeps the columns in the order getFields declares.
			Map<String,Object> values = new LinkedHashMap();
			values.put("user", entity.getUser());
			// Each Date is written as epoch milliseconds, with null kept as null, so
			// populate(Cursor) can rebuild it with new Date(long).
			values.put("lastLoginBySMS", entity.getLastLoginBySMS() == null ? null : entity.getLastLoginBySMS().getTime());
			values.put("lastLoginByUSSD", entity.getLastLoginByUSSD() == null ? null : entity.getLastLoginByUSSD().getTime());
			values.put("lastLoginByWeb", entity.getLastLoginByWeb() == null ? null : entity.getLastLoginByWeb().getTime());
			values.put("lastLoginByMobileApp", entity.getLastLoginByMobileApp() == null ? null : entity.getLastLoginByMobileApp().getTime());
			values.put("lastLoginByREST", entity.getLastLoginByREST() == null ? null : entity.getLastLoginByREST().getTime());
			values.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
			values.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
			values.put("createdByUserId", entity.getCreatedByUserId());
			values.put("updatedByUserId", entity.getUpdatedByUserId());
			// The version and mrpPrimaryKey values are already Long and go in unchanged, unlike
			// _id, which is widened from Integer below.
			values.put("version", entity.getVersion());
			values.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
			// The enum is stored by name() so that valueOf in populate(Cursor) can parse it back.
			// Renaming a constant would break rows already stored.
			values.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
			values.put("_id", (entity.get_id() == null) ? null : entity.get_id().longValue());
			values.put("uuid", entity.getUuid());
			return values;
	}
	

	@Override
	public Map<String, Class> getFields() {
		// These types describe the entity fields, not the storage form: the Date and enum entries
		// are persisted as long and String by getFieldValues.
		Map<String,Class> values = new LinkedHashMap();
		values.put("user", User.class);
		values.put("lastLoginBySMS", Date.class);
		values.put("lastLoginByUSSD", Date.class);
		values.put("lastLoginByWeb", Date.class);
		values.put("lastLoginByMobileApp", Date.class);
		values.put("lastLoginByREST", Date.class);
		values.put("dateCreated", Date.class);
		values.put("dateUpdated", Date.class);
		values.put("createdByUserId", String.class);
		values.put("updatedByUserId", String.class);
		values.put("version", Long.class);
		values.put("mrpPrimaryKey", Long.class);
		values.put("dataOriginationType", DataOriginationTypeEnum.class);
		values.put("_id", Integer.class);
		values.put("uuid", String.class);
		return values;
	}


	



}
