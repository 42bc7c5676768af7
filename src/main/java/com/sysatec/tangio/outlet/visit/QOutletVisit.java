/*
 * Maps OutletVisit entities to and from database rows and plain key/value maps, keyed by one
 * shared set of field-name strings. populate(Cursor) reads a query row column by column, while
 * populate(Map) and setFieldValue write already-typed Java values onto an entity. getFieldValue
 * returns raw Java values, and getFieldValues encodes them for storage: dates become
 * epoch-millisecond Longs, the boolean becomes 1L/0L, the enum becomes its name and _id becomes a
 * Long. getFields reports the Java type of each key in the same order. Adding a field means adding
 * the same key to every method.
 */
package com.sysatec.tangio.outlet.visit;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column-level accessor for OutletVisit, implementing the QClass contract so generic repository
 * code can read, write and enumerate fields without knowing the entity type.
 */
public class QOutletVisit implements QClass<OutletVisit> {

    /**
     * Each column is looked up with getColumnIndex and skipped when it returns -1, so a query
     * projecting only some columns leaves the other fields of the entity as they were.
     */
    public void populate(Cursor c, OutletVisit entity, ObjectMapper objectMapper) throws Exception {
        // A reference column holds a string from which createEntityInstance builds an Outlet
        // reference. A NULL cell clears the reference, while an absent column leaves it unchanged.
        if (c.getColumnIndex("outlet") != -1 && Entity.class.isAssignableFrom(Outlet.class)) {
            if (!c.isNull(c.getColumnIndex("outlet")))
                entity.setOutlet((Outlet) Outlet.createEntityInstance(Outlet.class, c.getString(c.getColumnIndex("outlet"))));
            else
                entity.setOutlet(null);
        } 
        // Same reference handling as outlet: a non-NULL string becomes a User built by
        // createEntityInstance, and NULL sets the field to null.
        if (c.getColumnIndex("visitedByUser") != -1 && Entity.class.isAssignableFrom(User.class)) {
            if (!c.isNull(c.getColumnIndex("visitedByUser")))
                entity.setVisitedByUser((User) User.createEntityInstance(User.class, c.getString(c.getColumnIndex("visitedByUser"))));
            else
                entity.setVisitedByUser(null);
        } 
        // A NULL cell in these numeric columns sets the field to null rather than to the value the
        // Cursor implementation returns for getDouble.
        if (c.getColumnIndex("latitude") != -1) entity.setLatitude(c.isNull(c.getColumnIndex("latitude")) ? null : c.getDouble(c.getColumnIndex("latitude"))); 
        if (c.getColumnIndex("longitude") != -1) entity.setLongitude(c.isNull(c.getColumnIndex("longitude")) ? null : c.getDouble(c.getColumnIndex("longitude"))); 
        if (c.getColumnIndex("accuracy") != -1) entity.setAccuracy(c.isNull(c.getColumnIndex("accuracy")) ? null : c.getDouble(c.getColumnIndex("accuracy"))); 
            // Dates are stored as epoch milliseconds, so a stored 1500 becomes a Date 1.5 seconds
            // after the epoch. Unlike the reference columns, a NULL cell leaves the existing date
            // untouched instead of setting it to null.
            if (c.getColumnIndex("visitStartDate") != -1 && !c.isNull(c.getColumnIndex("visitStartDate"))) { 
            entity.setVisitStartDate(new Date(c.getLong(c.getColumnIndex("visitStartDate"))));
            }
            if (c.getColumnIndex("visitEndDate") != -1 && !c.isNull(c.getColumnIndex("visitEndDate"))) { 
            entity.setVisitEndDate(new Date(c.getLong(c.getColumnIndex("visitEndDate"))));
            }
        // Only a stored 1 yields true, and 0 or any other integer yields false. NULL is not
        // checked, so the result for a NULL cell is whatever getInt returns, and the field is
        // never set to null here.
        if (c.getColumnIndex("isVisitEndDateFinalized") != -1) entity.setIsVisitEndDateFinalized(c.getInt(c.getColumnIndex("isVisitEndDateFinalized")) == 1); 
        // The path string is copied as returned by getString, with no null check or parsing.
        if (c.getColumnIndex("salesStructureGroupPath") != -1) entity.setSalesStructureGroupPath(c.getString(c.getColumnIndex("salesStructureGroupPath"))); 
        // Same reference handling as outlet, producing a SalesStructureGroup from the stored
        // string.
        if (c.getColumnIndex("salesStructureGroup") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
            if (!c.isNull(c.getColumnIndex("salesStructureGroup")))
                entity.setSalesStructureGroup((SalesStructureGroup) SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, c.getString(c.getColumnIndex("salesStructureGroup"))));
            else
                entity.setSalesStructureGroup(null);
        } 
            // Audit timestamps follow the same rule as the visit dates: missing or NULL leaves the
            // current value in place.
            if (c.getColumnIndex("dateCreated") != -1 && !c.isNull(c.getColumnIndex("dateCreated"))) { 
            entity.setDateCreated(new Date(c.getLong(c.getColumnIndex("dateCreated"))));
            }
            if (c.getColumnIndex("dateUpdated") != -1 && !c.isNull(c.getColumnIndex("dateUpdated"))) { 
            entity.setDateUpdated(new Date(c.getLong(c.getColumnIndex("dateUpdated"))));
            }
        if (c.getColumnIndex("createdByUserId") != -1) entity.setCreatedByUserId(c.getString(c.getColumnIndex("createdByUserId"))); 
        if (c.getColumnIndex("updatedByUserId") != -1) entity.setUpdatedByUserId(c.getString(c.getColumnIndex("updatedByUserId"))); 
        // version and mrpPrimaryKey are read with getLong and no isNull check, so a NULL cell
        // gives whatever getLong returns for NULL rather than a null Long.
        if (c.getColumnIndex("version") != -1) entity.setVersion(c.getLong(c.getColumnIndex("version"))); 
        if (c.getColumnIndex("mrpPrimaryKey") != -1) entity.setMrpPrimaryKey(c.getLong(c.getColumnIndex("mrpPrimaryKey"))); 
        // The column stores the enum constant's name, written by name() in getFieldValues.
        // Enum.valueOf throws IllegalArgumentException for a string matching no constant, and that
        // exception propagates out of populate.
        if (c.getColumnIndex("dataOriginationType") != -1) {
            if (!c.isNull(c.getColumnIndex("dataOriginationType")))
                entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(c.getString(c.getColumnIndex("dataOriginationType"))));
            else
                entity.setDataOriginationType(null);
        } 

        // _id is read as an int even though getFieldValues writes it as a long.
        if (c.getColumnIndex("_id") != -1) entity.set_id(c.getInt(c.getColumnIndex("_id"))); 
        if (c.getColumnIndex("uuid") != -1) entity.setUuid(c.getString(c.getColumnIndex("uuid"))); 
    }

    /**
     * Every field is assigned whether or not its key is present, so a missing key sets that field
     * to null. Values must already have the types listed by getFields, not the encoded forms from
     * getFieldValues. For example, a Long under visitStartDate throws ClassCastException at the
     * Date cast.
     */
    public void populate(Map<String, Object> columns, OutletVisit entity) {
        entity.setOutlet((Outlet) columns.get("outlet"));
            entity.setVisitedByUser((User) columns.get("visitedByUser"));
            entity.setLatitude((Double) columns.get("latitude"));
            entity.setLongitude((Double) columns.get("longitude"));
            entity.setAccuracy((Double) columns.get("accuracy"));
                entity.setVisitStartDate((Date) columns.get("visitStartDate"));
                entity.setVisitEndDate((Date) columns.get("visitEndDate"));
            entity.setIsVisitEndDateFinalized((Boolean) columns.get("isVisitEndDateFinalized"));
            entity.setSalesStructureGroupPath((String) columns.get("salesStructureGroupPath"));
            entity.setSalesStructureGroup((SalesStructureGroup) columns.get("salesStructureGroup"));
                entity.setDateCreated((Date) columns.get("dateCreated"));
                entity.setDateUpdated((Date) columns.get("dateUpdated"));
            entity.setCreatedByUserId((String) columns.get("createdByUserId"));
            entity.setUpdatedByUserId((String) columns.get("updatedByUserId"));
            entity.setVersion((Long) columns.get("version"));
            entity.setMrpPrimaryKey((Long) columns.get("mrpPrimaryKey"));
            entity.setDataOriginationType((DataOriginationTypeEnum) columns.get("dataOriginationType"));

            entity.set_id((Integer) columns.get("_id"));
            entity.setUuid((String) columns.get("uuid"));
    }

    /**
     * Names match case-insensitively, so "LATITUDE" sets latitude. Every check runs with no else,
     * but the keys are distinct, so at most one setter fires and an unknown name changes nothing.
     * A value of the wrong type throws ClassCastException, and null clears the field.
     */
    public void setFieldValue(String fieldName, Object value, OutletVisit entity) {
        if ("outlet".equalsIgnoreCase(fieldName)) entity.setOutlet((Outlet) value);
            if ("visitedByUser".equalsIgnoreCase(fieldName)) entity.setVisitedByUser((User) value);
            if ("latitude".equalsIgnoreCase(fieldName)) entity.setLatitude((Double) value);
            if ("longitude".equalsIgnoreCase(fieldName)) entity.setLongitude((Double) value);
            if ("accuracy".equalsIgnoreCase(fieldName)) entity.setAccuracy((Double) value);
                if ("visitStartDate".equalsIgnoreCase(fieldName)) entity.setVisitStartDate((Date) value);
                if ("visitEndDate".equalsIgnoreCase(fieldName)) entity.setVisitEndDate((Date) value);
            if ("isVisitEndDateFinalized".equalsIgnoreCase(fieldName)) entity.setIsVisitEndDateFinalized((Boolean) value);
            if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) entity.setSalesStructureGroupPath((String) value);
            if ("salesStructureGroup".equalsIgnoreCase(fieldName)) entity.setSalesStructureGroup((SalesStructureGroup) value);
                if ("dateCreated".equalsIgnoreCase(fieldName)) entity.setDateCreated((Date) value);
                if ("dateUpdated".equalsIgnoreCase(fieldName)) entity.setDateUpdated((Date) value);
            if ("createdByUserId".equalsIgnoreCase(fieldName)) entity.setCreatedByUserId((String) value);
            if ("updatedByUserId".equalsIgnoreCase(fieldName)) entity.setUpdatedByUserId((String) value);
            if ("version".equalsIgnoreCase(fieldName)) entity.setVersion((Long) value);
            if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) entity.setMrpPrimaryKey((Long) value);
            if ("dataOriginationType".equalsIgnoreCase(fieldName)) entity.setDataOriginationType((DataOriginationTypeEnum) value);

            if ("_id".equalsIgnoreCase(fieldName)) entity.set_id((Integer) value);
            if ("uuid".equalsIgnoreCase(fieldName)) entity.setUuid((String) value);
    }

    /**
     * Returns the raw Java value (Date, Boolean, enum) on the first case-insensitive match. An
     * unknown name returns null, the same result as a known field whose value is null.
     */
    public Object getFieldValue(String fieldName, OutletVisit entity) {
        if ("outlet".equalsIgnoreCase(fieldName)) return entity.getOutlet();
            if ("visitedByUser".equalsIgnoreCase(fieldName)) return entity.getVisitedByUser();
            if ("latitude".equalsIgnoreCase(fieldName)) return entity.getLatitude();
            if ("longitude".equalsIgnoreCase(fieldName)) return entity.getLongitude();
            if ("accuracy".equalsIgnoreCase(fieldName)) return entity.getAccuracy();
                if ("visitStartDate".equalsIgnoreCase(fieldName)) return entity.getVisitStartDate();
                if ("visitEndDate".equalsIgnoreCase(fieldName)) return entity.getVisitEndDate();
            if ("isVisitEndDateFinalized".equalsIgnoreCase(fieldName)) return entity.getIsVisitEndDateFinalized();
            if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) return entity.getSalesStructureGroupPath();
            if ("salesStructureGroup".equalsIgnoreCase(fieldName)) return entity.getSalesStructureGroup();
                if ("dateCreated".equalsIgnoreCase(fieldName)) return entity.getDateCreated();
                if ("dateUpdated".equalsIgnoreCase(fieldName)) return entity.getDateUpdated();
            if ("createdByUserId".equalsIgnoreCase(fieldName)) return entity.getCreatedByUserId();
            if ("updatedByUserId".equalsIgnoreCase(fieldName)) return entity.getUpdatedByUserId();
            if ("version".equalsIgnoreCase(fieldName)) return entity.getVersion();
            if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) return entity.getMrpPrimaryKey();
            if ("dataOriginationType".equalsIgnoreCase(fieldName)) return entity.getDataOriginationType();

            if ("_id".equalsIgnoreCase(fieldName)) return entity.get_id();
            if ("uuid".equalsIgnoreCase(fieldName)) return entity.getUuid();
        return null;
    }
        
	/**
	 * LinkedHashMap keeps insertion order, so keys come out in the same order as getFields. Values
	 * are converted to column-friendly forms, and reference fields are passed through as objects.
	 */
	public Map<String, Object> getFieldValues(OutletVisit entity) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("outlet", entity.getOutlet());
			map.put("visitedByUser", entity.getVisitedByUser());
			map.put("latitude", entity.getLatitude());
			map.put("longitude", entity.getLongitude());
			map.put("accuracy", entity.getAccuracy());
				// A null Date stays null, and otherwise getTime gives epoch milliseconds, the form
				// populate(Cursor) turns back into a Date.
				map.put("visitStartDate", entity.getVisitStartDate() == null ? null : entity.getVisitStartDate().getTime());
				map.put("visitEndDate", entity.getVisitEndDate() == null ? null : entity.getVisitEndDate().getTime());
			// Three states survive encoding: TRUE becomes 1L, FALSE becomes 0L and null stays
			// null. Reading 1L back through populate(Cursor) gives true because of its == 1 test.
			map.put("isVisitEndDateFinalized", entity.getIsVisitEndDateFinalized() == null ? null : (entity.getIsVisitEndDateFinalized() ? 1L : 0L));
			map.put("salesStructureGroupPath", entity.getSalesStructureGroupPath());
			map.put("salesStructureGroup", entity.getSalesStructureGroup());
				map.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
				map.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
			map.put("createdByUserId", entity.getCreatedByUserId());
			map.put("updatedByUserId", entity.getUpdatedByUserId());
			map.put("version", entity.getVersion());
			map.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
			// Stored as the constant's name so populate(Cursor) can restore it with valueOf.
			map.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());

			// The Integer key is widened to Long, so 42 becomes 42L, while a null _id stays null.
			map.put("_id", (entity.get_id() != null ? entity.get_id().longValue() : null));
			map.put("uuid", entity.getUuid());
		return map;
	}

	/**
	 * Declares the Java type each key carries on the entity side, which is the type populate(Map)
	 * and setFieldValue cast to. The encoded types from getFieldValues can differ, for example
	 * Long for Date keys.
	 */
	public Map<String, Class> getFields() {
		Map<String, Class> map = new LinkedHashMap<String, Class>();
			map.put("outlet", Outlet.class);
			map.put("visitedByUser", User.class);
			map.put("latitude", Double.class);
			map.put("longitude", Double.class);
			map.put("accuracy", Double.class);
				map.put("visitStartDate", Date.class);
				map.put("visitEndDate", Date.class);
			map.put("isVisitEndDateFinalized", Boolean.class);
			map.put("salesStructureGroupPath", String.class);
			map.put("salesStructureGroup", SalesStructureGroup.class);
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
     * The cast goes through the raw Class because Class<OutletVisit> cannot be cast directly to
     * Class<T>, and the unchecked warning that results is suppressed.
     */
    @SuppressWarnings({ "unchecked" })
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) OutletVisit.class;
    }

}
