package com.sysatec.tangio.location;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.country.CountryConfiguration;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * QClass implementation for entity LocationType.
 * Maps LocationType to and from cursor rows and field maps.
 */
public class QLocationType implements QClass<LocationType> {
	
	/**
	 * Fills the LocationType entity from the current row of the cursor
	 * @param cursor cursor positioned on a row of the LocationType table
	 * @param entity entity to fill
	 */
	@Override
	public void populate(Cursor cursor, LocationType entity, ObjectMapper mapper) throws Exception {
		// The mapper is not used. Only columns with a branch in populateStaticFields are read, and
		// any other column in the row is ignored.
		populateStaticFields(cursor, entity);
	}
	
	/**
	 * Copies every column present in the cursor into the matching field of the entity
	 * @param cursor cursor positioned on a row of the LocationType table
	 * @param entity entity to fill
	 */
	private void populateStaticFields(Cursor cursor, LocationType entity) throws Exception {
		//Linked entities are built from their stored key
		if((cursor.getColumnIndex("countryConfiguration") != -1) && Entity.class.isAssignableFrom(CountryConfiguration.class)){
			String countryConfiguration = null;
			// A SQL NULL leaves this key null, and the field is then cleared rather than left with
			// its old value.
			if(!cursor.isNull(cursor.getColumnIndex("countryConfiguration")))
				countryConfiguration = cursor.getString(cursor.getColumnIndex("countryConfiguration"));
			if(countryConfiguration!=null)
				entity.setCountryConfiguration(CountryConfiguration.createEntityInstance(CountryConfiguration.class, countryConfiguration));
			else
				entity.setCountryConfiguration(null);
		}
		// Parent is another LocationType, referenced by its stored key string and built through
		// createEntityInstance from that key alone.
		if((cursor.getColumnIndex("parent") != -1) && Entity.class.isAssignableFrom(LocationType.class)){
			String parent = null;
			if(!cursor.isNull(cursor.getColumnIndex("parent")))
				parent = cursor.getString(cursor.getColumnIndex("parent"));
			if(parent!=null)
				entity.setParent(LocationType.createEntityInstance(LocationType.class, parent));
			else
				entity.setParent(null);
		}
		if(cursor.getColumnIndex("typeName") != -1){
			entity.setTypeName(cursor.getString(cursor.getColumnIndex("typeName")));
		}
		//Dates are stored as epoch milliseconds
		if(cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))){
			// A NULL or absent date column leaves the current date untouched, unlike the linked
			// fields, which are reset to null. A stored 1500 becomes a Date 1.5 seconds after the
			// epoch.
			entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
		}
		if(cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))){
			entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
		}
		if(cursor.getColumnIndex("createdByUserId") != -1){
			entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if(cursor.getColumnIndex("updatedByUserId") != -1){
			entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		if(cursor.getColumnIndex("version") != -1){
			entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if(cursor.getColumnIndex("mrpPrimaryKey") != -1){
			entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		//Enum is stored by its name
		if(cursor.getColumnIndex("dataOriginationType") != -1){
			// valueOf accepts only the exact constant name. Any other text throws
			// IllegalArgumentException out of populate.
			if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType")))
				entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			else
				entity.setDataOriginationType(null);
		}
		if(cursor.getColumnIndex("_id") != -1){
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if(cursor.getColumnIndex("uuid") != -1){
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}
	
	/**
	 * Fills the LocationType entity from a map of field values
	 * @param map Map containing values for all the fields of the entity
	 * @param entity entity to fill
	 */
	@Override
	public void populate(Map<String, Object> map, LocationType entity) {
		// Values must already be Date, the enum constant and Integer for _id. The Long dates, enum
		// name String and Long _id from getFieldValues fail these casts with ClassCastException. A
		// missing key sets its field to null.
		entity.setCountryConfiguration((CountryConfiguration)map.get("countryConfiguration"));
		entity.setParent((LocationType)map.get("parent"));
		entity.setTypeName((String)map.get("typeName"));
		entity.setDateCreated((Date)map.get("dateCreated"));
		entity.setDateUpdated((Date)map.get("dateUpdated"));
		entity.setCreatedByUserId((String)map.get("createdByUserId"));
		entity.setUpdatedByUserId((String)map.get("updatedByUserId"));
		entity.setVersion((Long)map.get("version"));
		entity.setMrpPrimaryKey((Long)map.get("mrpPrimaryKey"));
		entity.setDataOriginationType((DataOriginationTypeEnum)map.get("dataOriginationType"));
		entity.set_id((Integer)map.get("_id"));
		entity.setUuid((String)map.get("uuid"));
	}
	
	/**
	 * Sets the value of the named field, matched case-insensitively
	 * @param fieldName name of field
	 * @param value value object for the field
	 * @param entity entity on which field value need to be set
	 */
	@Override
	public void setFieldValue(String fieldName, Object value, LocationType entity) {
		// No early return, so a name that matches nothing changes nothing. A value of the wrong
		// type throws ClassCastException.
		if("countryConfiguration".equalsIgnoreCase(fieldName))
			entity.setCountryConfiguration((CountryConfiguration)value);
		if("parent".equalsIgnoreCase(fieldName))
			entity.setParent((LocationType)value);
		if("typeName".equalsIgnoreCase(fieldName))
			entity.setTypeName((String)value);
		if("dateCreated".equalsIgnoreCase(fieldName))
			entity.setDateCreated((Date)value);
		if("dateUpdated".equalsIgnoreCase(fieldName))
			entity.setDateUpdated((Date)value);
		if("createdByUserId".equalsIgnoreCase(fieldName))
			entity.setCreatedByUserId((String)value);
		if("updatedByUserId".equalsIgnoreCase(fieldName))
			entity.setUpdatedByUserId((String)value);
		if("version".equalsIgnoreCase(fieldName))
			entity.setVersion((Long)value);
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName))
			entity.setMrpPrimaryKey((Long)value);
		if("dataOriginationType".equalsIgnoreCase(fieldName))
			entity.setDataOriginationType((DataOriginationTypeEnum)value);
		if("_id".equalsIgnoreCase(fieldName))
			entity.set_id((Integer)value);
		if("uuid".equalsIgnoreCase(fieldName))
			entity.setUuid((String)value);
	}

	/**
	 * Returns value associated with LocationType entity field with name passed.
	 * @param fieldName name of the field
	 * @return value of the field in the LocationType entity, or null for an unknown name
	 */
	@Override
    public Object getFieldValue(String fieldName, LocationType entity) {
		// Returns the stored objects unconverted: dates stay Date and the enum stays a constant,
		// unlike getFieldValues.
		if("countryConfiguration".equalsIgnoreCase(fieldName))
			return entity.getCountryConfiguration();
		if("parent".equalsIgnoreCase(fieldName))
			return entity.getParent();
		if("typeName".equalsIgnoreCase(fieldName))
			return entity.getTypeName();
		if("dateCreated".equalsIgnoreCase(fieldName))
			return entity.getDateCreated();
		if("dateUpdated".equalsIgnoreCase(fieldName))
			return entity.getDateUpdated();
		if("createdByUserId".equalsIgnoreCase(fieldName))
			return entity.getCreatedByUserId();
		if("updatedByUserId".equalsIgnoreCase(fieldName))
			return entity.getUpdatedByUserId();
		if("version".equalsIgnoreCase(fieldName))
			return entity.getVersion();
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName))
			return entity.getMrpPrimaryKey();
		if("dataOriginationType".equalsIgnoreCase(fieldName))
			return entity.getDataOriginationType();
		if("_id".equalsIgnoreCase(fieldName))
			return entity.get_id();
		if("uuid".equalsIgnoreCase(fieldName))
			return entity.getUuid();
		return null;
	}
	
	/**
	 * Returns map of all the fields stored in LocationType entity, with dates as epoch milliseconds and enums as names
	 * @return all field values as a Map
	 */
	@Override
	public Map<String, Object> getFieldValues(LocationType entity){
		// LinkedHashMap keeps the keys in the order of getFields. Linked entities are put as
		// objects, not keys.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("countryConfiguration", entity.getCountryConfiguration());
		map.put("parent", entity.getParent());
		map.put("typeName", entity.getTypeName());
		// Null stays null; a Date 1500 ms after the epoch becomes 1500L.
		map.put("dateCreated", entity.getDateCreated()==null ? null : entity.getDateCreated().getTime());
		map.put("dateUpdated", entity.getDateUpdated()==null ? null : entity.getDateUpdated().getTime());
		map.put("createdByUserId", entity.getCreatedByUserId());
		map.put("updatedByUserId", entity.getUpdatedByUserId());
		map.put("version", entity.getVersion());
		map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		map.put("dataOriginationType", entity.getDataOriginationType()==null ? null : entity.getDataOriginationType().name());
		// _id is widened to Long, so 7 becomes 7L, though getFields lists it as Integer.
		map.put("_id", entity.get_id()==null ? null : (long)entity.get_id());
		map.put("uuid", entity.getUuid());
		return map;
	}
	
	/**
	 * Returns map of all fields of this entity
	 * @return map containing all field name to their type as a Map
	 */
	@Override
	public Map<String, Class> getFields(){
		// Key order matches getFieldValues. The types listed are the entity's own, not the
		// converted forms that getFieldValues emits.
		Map<String, Class> map = new LinkedHashMap<String, Class>();
		map.put("countryConfiguration", CountryConfiguration.class);
		map.put("parent", LocationType.class);
		map.put("typeName", String.class);
		map.put("dateCreated", Date.class);
		map.put("dateUpdated", Date.class);
		map.put("createdByUserId", String.class);
		map.put("updatedByUserId", String.class);
		map.put("version", Long.class);
		map.put("mrpPrimaryKey", Long.class);
		map.put("dataOriginationType", DataOriginationTypeEnum.class);
		map.put("_id", Integer.class);
		map.put("uuid", String.class);
		return map;
	}
	
	/**
	 * Returns type of entity whose QClass implementation is this class
	 * @return An entity type this QClass is prepared for
	 */
	@Override
	public <T extends Entity>Class<T> getType() {
		// The cast is unchecked, so binding T to anything but LocationType only fails where the
		// caller uses the class.
		return (Class<T>) LocationType.class;
	}
}
