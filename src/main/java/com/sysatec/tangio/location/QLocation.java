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
 * QClass implementation for entity Location.
 * Maps Location to and from cursor rows and field maps.
 */
public class QLocation implements QClass<Location> {
	
	/**
	 * Fills the Location entity from the current row of the cursor
	 * @param cursor cursor positioned on a row of the Location table
	 * @param entity entity to fill
	 */
	@Override
	public void populate(Cursor cursor, Location entity, ObjectMapper mapper) throws Exception {
		// The mapper is not used. Only columns with a branch in populateStaticFields are read, and
		// any other column in the row is ignored.
		populateStaticFields(cursor, entity);
	}
	
	/**
	 * Copies every column present in the cursor into the matching field of the entity
	 * @param cursor cursor positioned on a row of the Location table
	 * @param entity entity to fill
	 */
	private void populateStaticFields(Cursor cursor, Location entity) throws Exception {
		//Linked entities are built from their stored key
		if((cursor.getColumnIndex("countryConfiguration") != -1) && Entity.class.isAssignableFrom(CountryConfiguration.class)){
			// A SQL NULL leaves this key null, and the field is then cleared rather than left with
			// its old value.
			String countryConfiguration = null;
			if(!cursor.isNull(cursor.getColumnIndex("countryConfiguration")))
				countryConfiguration = cursor.getString(cursor.getColumnIndex("countryConfiguration"));
			if(countryConfiguration!=null)
				entity.setCountryConfiguration(CountryConfiguration.createEntityInstance(CountryConfiguration.class, countryConfiguration));
			else
				entity.setCountryConfiguration(null);
		}
		if((cursor.getColumnIndex("locationType") != -1) && Entity.class.isAssignableFrom(LocationType.class)){
			String locationType = null;
			if(!cursor.isNull(cursor.getColumnIndex("locationType")))
				locationType = cursor.getString(cursor.getColumnIndex("locationType"));
			if(locationType!=null)
				entity.setLocationType(LocationType.createEntityInstance(LocationType.class, locationType));
			else
				entity.setLocationType(null);
		}
		// Parent is another Location, referenced by its stored key string and built through
		// createEntityInstance from that key alone.
		if((cursor.getColumnIndex("parent") != -1) && Entity.class.isAssignableFrom(Location.class)){
			String parent = null;
			if(!cursor.isNull(cursor.getColumnIndex("parent")))
				parent = cursor.getString(cursor.getColumnIndex("parent"));
			if(parent!=null)
				entity.setParent(Location.createEntityInstance(Location.class, parent));
			else
				entity.setParent(null);
		}
		if(cursor.getColumnIndex("name") != -1){
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
		}
		//Dates are stored as epoch milliseconds
		if(cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))){
			// A NULL or absent date column leaves the entity's current date untouched, unlike the
			// linked fields above, which are reset to null. For example, a stored 1500 becomes a
			// Date 1.5 seconds after the epoch.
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
			// IllegalArgumentException, which propagates out of populate.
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
	 * Fills the Location entity from a map of field values
	 * @param map Map containing values for all the fields of the entity
	 * @param entity entity to fill
	 */
	@Override
	public void populate(Map<String, Object> map, Location entity) {
		// Values must already be typed objects: Date for dates, the enum constant, and Integer for
		// _id. The epoch-millisecond Long, enum name String and Long _id that getFieldValues
		// produces fail these casts with ClassCastException. A missing key sets its field to null.
		entity.setCountryConfiguration((CountryConfiguration)map.get("countryConfiguration"));
		entity.setLocationType((LocationType)map.get("locationType"));
		entity.setParent((Location)map.get("parent"));
		entity.setName((String)map.get("name"));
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
	public void setFieldValue(String fieldName, Object value, Location entity) {
		// Every branch is tested with no early return, so a name that matches nothing changes
		// nothing. A value of the wrong type throws ClassCastException.
		if("countryConfiguration".equalsIgnoreCase(fieldName))
			entity.setCountryConfiguration((CountryConfiguration)value);
		if("locationType".equalsIgnoreCase(fieldName))
			entity.setLocationType((LocationType)value);
		if("parent".equalsIgnoreCase(fieldName))
			entity.setParent((Location)value);
		if("name".equalsIgnoreCase(fieldName))
			entity.setName((String)value);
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
	 * Returns value associated with Location entity field with name passed.
	 * @param fieldName name of the field
	 * @return value of the field in the Location entity, or null for an unknown name
	 */
	@Override
    public Object getFieldValue(String fieldName, Location entity) {
		// Returns the stored objects unconverted, so dates stay Date and the enum stays a
		// constant, unlike getFieldValues.
		if("countryConfiguration".equalsIgnoreCase(fieldName))
			return entity.getCountryConfiguration();
		if("locationType".equalsIgnoreCase(fieldName))
			return entity.getLocationType();
		if("parent".equalsIgnoreCase(fieldName))
			return entity.getParent();
		if("name".equalsIgnoreCase(fieldName))
			return entity.getName();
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
	 * Returns map of all the fields stored in Location entity, with dates as epoch milliseconds and enums as names
	 * @return all field values as a Map
	 */
	@Override
	public Map<String, Object> getFieldValues(Location entity){
		// LinkedHashMap keeps the keys in the same order as getFields. Linked entities are put as
		// objects, not as their keys.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("countryConfiguration", entity.getCountryConfiguration());
		map.put("locationType", entity.getLocationType());
		map.put("parent", entity.getParent());
		map.put("name", entity.getName());
		// Null stays null; a Date 1500 ms after the epoch becomes 1500L.
		map.put("dateCreated", entity.getDateCreated()==null ? null : entity.getDateCreated().getTime());
		map.put("dateUpdated", entity.getDateUpdated()==null ? null : entity.getDateUpdated().getTime());
		map.put("createdByUserId", entity.getCreatedByUserId());
		map.put("updatedByUserId", entity.getUpdatedByUserId());
		map.put("version", entity.getVersion());
		map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
		map.put("dataOriginationType", entity.getDataOriginationType()==null ? null : entity.getDataOriginationType().name());
		// _id is widened to Long, so 7 becomes 7L, while getFields lists it as Integer.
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
		map.put("locationType", LocationType.class);
		map.put("parent", Location.class);
		map.put("name", String.class);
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
		// The cast is unchecked, so binding T to any type other than Location only fails later,
		// where the caller uses the class.
		return (Class<T>) Location.class;
	}
}
