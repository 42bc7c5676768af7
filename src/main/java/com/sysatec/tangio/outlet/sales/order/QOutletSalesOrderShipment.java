/*
 * Maps an OutletSalesOrderShipment to and from three forms: an Android Cursor row, a map of
 * already-typed values, and single fields addressed by name. populate(Cursor) reads only the
 * columns the cursor actually has. It turns enum columns from stored constant names into enums and
 * date columns from epoch-millisecond longs into Date objects. getFieldValues goes the other way,
 * turning enums into name strings, dates into millisecond longs and _id into a long. getFields
 * lists the same thirteen names with their Java types, in the same order, and getType reports the
 * entity class. Each method repeats the field names as string literals, so a new field has to be
 * added to every one of them.
 */
package com.sysatec.tangio.outlet.sales.order;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletSalesOrderShipment implements QClass<OutletSalesOrderShipment>{

	@Override
	public void populate(Cursor cursor, OutletSalesOrderShipment obj, ObjectMapper objectMapper) throws Exception{
		// The client column holds a string that Client.createEntityInstance turns into a Client
		// reference. A SQL NULL clears the client instead of keeping the previous value. The
		// isAssignableFrom test compares two fixed classes, so it gives the same answer for every
		// row.
		if(cursor.getColumnIndex("client")!=-1 && Entity.class.isAssignableFrom(Client.class)){
				if(!cursor.isNull(cursor.getColumnIndex("client")))
					obj.setClient(Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client"))));
				else
					obj.setClient(null);
		}
		if(cursor.getColumnIndex("salesOrderShipmentStatus")!=-1){
			// Enum.valueOf throws IllegalArgumentException when the stored text is not exactly a
			// constant name of the enum, and that exception leaves populate through its throws
			// clause.
			if(!cursor.isNull(cursor.getColumnIndex("salesOrderShipmentStatus")))
					obj.setSalesOrderShipmentStatus(OutletSalesOrderShipmentStatusTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("salesOrderShipmentStatus"))));
			else{
				obj.setSalesOrderShipmentStatus(null);
			}
		}
		if(cursor.getColumnIndex("assignedToUser")!=-1 && Entity.class.isAssignableFrom(User.class)){
				if(!cursor.isNull(cursor.getColumnIndex("assignedToUser")))
					obj.setAssignedToUser(User.createEntityInstance(User.class, cursor.getString(cursor.getColumnIndex("assignedToUser"))));
				else
					obj.setAssignedToUser(null);
		}
		if(cursor.getColumnIndex("dateAssignedToUser")!=-1  ){
			// A NULL date leaves the object's current value untouched, unlike the enum and entity
			// columns, which are set to null. A stored 0 becomes a Date at the epoch start.
			if(!cursor.isNull(cursor.getColumnIndex("dateAssignedToUser")))
					obj.setDateAssignedToUser(new Date(cursor.getLong(cursor.getColumnIndex("dateAssignedToUser"))));
		}
		if(cursor.getColumnIndex("dateCreated")!=-1  ){
			if(!cursor.isNull(cursor.getColumnIndex("dateCreated")))
					obj.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
		}
		if(cursor.getColumnIndex("dateUpdated")!=-1  ){
			if(!cursor.isNull(cursor.getColumnIndex("dateUpdated")))
					obj.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
		}
		// Unlike the date columns, no isNull check comes before this read, so what a NULL produces
		// here depends on the Cursor implementation.
		if(cursor.getColumnIndex("createdByUserId")!=-1){
				obj.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if(cursor.getColumnIndex("updatedByUserId")!=-1){
				obj.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		// version and mrpPrimaryKey are read with getLong into Long setters, with no NULL check.
		if(cursor.getColumnIndex("version")!=-1){
				obj.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if(cursor.getColumnIndex("mrpPrimaryKey")!=-1){
				obj.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		if(cursor.getColumnIndex("dataOriginationType")!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType")))
					obj.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			else{
				obj.setDataOriginationType(null);
			}
		}
		if(cursor.getColumnIndex("_id")!=-1){
				// _id is read as an int, while getFieldValues writes it back as a long.
				obj.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if(cursor.getColumnIndex("uuid")!=-1){
				obj.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	@Override
	public void populate(Map<String, Object> values, OutletSalesOrderShipment obj) {
		// Every field is assigned, so a key missing from the map sets that field to null. Values
		// must already be typed objects, such as Date, enum constants and Integer for _id. A value
		// of another type, for example a Long under _id, throws ClassCastException.
		obj.setClient((Client) values.get("client"));
		obj.setSalesOrderShipmentStatus((OutletSalesOrderShipmentStatusTypeEnum) values.get("salesOrderShipmentStatus"));
		obj.setAssignedToUser((User) values.get("assignedToUser"));
		obj.setDateAssignedToUser((Date) values.get("dateAssignedToUser"));
		obj.setDateCreated((Date) values.get("dateCreated"));
		obj.setDateUpdated((Date) values.get("dateUpdated"));
		obj.setCreatedByUserId((String) values.get("createdByUserId"));
		obj.setUpdatedByUserId((String) values.get("updatedByUserId"));
		obj.setVersion((Long) values.get("version"));
		obj.setMrpPrimaryKey((Long) values.get("mrpPrimaryKey"));
		obj.setDataOriginationType((DataOriginationTypeEnum) values.get("dataOriginationType"));
		obj.set_id((Integer) values.get("_id"));
		obj.setUuid((String) values.get("uuid"));
	}

	@Override
	public void setFieldValue(String fieldName, Object fieldValue, OutletSalesOrderShipment obj) {
		// Names match ignoring case, so "DATECREATED" sets dateCreated. The checks are separate
		// ifs, not else-ifs, and an unknown name changes nothing without any error.
		if("client".equalsIgnoreCase(fieldName)){
			obj.setClient((Client) fieldValue);
		}
		if("salesOrderShipmentStatus".equalsIgnoreCase(fieldName)){
			obj.setSalesOrderShipmentStatus((OutletSalesOrderShipmentStatusTypeEnum) fieldValue);
		}
		if("assignedToUser".equalsIgnoreCase(fieldName)){
			obj.setAssignedToUser((User) fieldValue);
		}
		if("dateAssignedToUser".equalsIgnoreCase(fieldName)){
			obj.setDateAssignedToUser((Date) fieldValue);
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			obj.setDateCreated((Date) fieldValue);
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			obj.setDateUpdated((Date) fieldValue);
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			obj.setCreatedByUserId((String) fieldValue);
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			obj.setUpdatedByUserId((String) fieldValue);
		}
		if("version".equalsIgnoreCase(fieldName)){
			obj.setVersion((Long) fieldValue);
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			obj.setMrpPrimaryKey((Long) fieldValue);
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			obj.setDataOriginationType((DataOriginationTypeEnum) fieldValue);
		}
		if("_id".equalsIgnoreCase(fieldName)){
			obj.set_id((Integer) fieldValue);
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			obj.setUuid((String) fieldValue);
		}
	}

	@Override
	public Object getFieldValue(String fieldName, OutletSalesOrderShipment obj) {
		// Returns the raw typed value, not the converted form from getFieldValues. An unknown name
		// also returns null, which looks the same as a field that is null.
		if("client".equalsIgnoreCase(fieldName)){
			return obj.getClient();
		}
		if("salesOrderShipmentStatus".equalsIgnoreCase(fieldName)){
			return obj.getSalesOrderShipmentStatus();
		}
		if("assignedToUser".equalsIgnoreCase(fieldName)){
			return obj.getAssignedToUser();
		}
		if("dateAssignedToUser".equalsIgnoreCase(fieldName)){
			return obj.getDateAssignedToUser();
		}
		if("dateCreated".equalsIgnoreCase(fieldName)){
			return obj.getDateCreated();
		}
		if("dateUpdated".equalsIgnoreCase(fieldName)){
			return obj.getDateUpdated();
		}
		if("createdByUserId".equalsIgnoreCase(fieldName)){
			return obj.getCreatedByUserId();
		}
		if("updatedByUserId".equalsIgnoreCase(fieldName)){
			return obj.getUpdatedByUserId();
		}
		if("version".equalsIgnoreCase(fieldName)){
			return obj.getVersion();
		}
		if("mrpPrimaryKey".equalsIgnoreCase(fieldName)){
			return obj.getMrpPrimaryKey();
		}
		if("dataOriginationType".equalsIgnoreCase(fieldName)){
			return obj.getDataOriginationType();
		}
		if("_id".equalsIgnoreCase(fieldName)){
			return obj.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)){
			return obj.getUuid();
		}
		return null;
	}

	@Override
	public Map<String, Object> getFieldValues(OutletSalesOrderShipment obj) {
		// LinkedHashMap keeps insertion order, so the keys come out in the same order as in
		// getFields.
		Map<String, Object> map = new LinkedHashMap<>();
		// The Client object itself goes in, not the string key that populate(Cursor) reads back.
		map.put("client",obj.getClient());
		// Storing name() lets populate(Cursor) rebuild the enum with valueOf.
		map.put("salesOrderShipmentStatus",obj.getSalesOrderShipmentStatus()==null?null:obj.getSalesOrderShipmentStatus().name());
		map.put("assignedToUser",obj.getAssignedToUser());
		// Dates become millisecond longs, the form populate(Cursor) reads with getLong. A null
		// date stays null rather than becoming 0.
		map.put("dateAssignedToUser",obj.getDateAssignedToUser()==null?null:obj.getDateAssignedToUser().getTime());
		map.put("dateCreated",obj.getDateCreated()==null?null:obj.getDateCreated().getTime());
		map.put("dateUpdated",obj.getDateUpdated()==null?null:obj.getDateUpdated().getTime());
		map.put("createdByUserId",obj.getCreatedByUserId());
		map.put("updatedByUserId",obj.getUpdatedByUserId());
		map.put("version",obj.getVersion());
		map.put("mrpPrimaryKey",obj.getMrpPrimaryKey());
		map.put("dataOriginationType",obj.getDataOriginationType()==null?null:obj.getDataOriginationType().name());
		// The Integer id is widened, so 42 becomes 42L, and a null id stays null.
		map.put("_id",obj.get_id()!=null?obj.get_id().longValue():null);
		map.put("uuid",obj.getUuid());
		return map;
	}

	@Override
	public Map<String, Class> getFields(){
		// The declared types are the object-side types: dates are listed as Date even though
		// getFieldValues emits longs for them.
		Map< String, Class> map = new LinkedHashMap<>();
		map.put("client",Client.class);
		map.put("salesOrderShipmentStatus",OutletSalesOrderShipmentStatusTypeEnum.class);
		map.put("assignedToUser",User.class);
		map.put("dateAssignedToUser",Date.class);
		map.put("dateCreated",Date.class);
		map.put("dateUpdated",Date.class);
		map.put("createdByUserId",String.class);
		map.put("updatedByUserId",String.class);
		map.put("version",Long.class);
		map.put("mrpPrimaryKey",Long.class);
		map.put("dataOriginationType",DataOriginationTypeEnum.class);
		map.put("_id",Integer.class);
		map.put("uuid",String.class);
		return map;
	}

	@Override
	public <T extends Entity> Class<T> getType() {
		// The cast through the raw Class is unchecked. The caller's chosen T must really be
		// OutletSalesOrderShipment, or a later use fails with ClassCastException.
		return (Class<T>) (Class) OutletSalesOrderShipment.class;
	}
}
