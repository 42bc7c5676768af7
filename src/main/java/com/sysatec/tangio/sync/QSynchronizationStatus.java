/*
 * Converts SynchronizationStatus objects to and from three shapes: a database Cursor row, a
 * name-to-value map, and single named fields. The cursor reader copies only the columns the query
 * returned. It turns epoch-millisecond longs into Dates and a stored string into the enum.
 * getFieldValues goes the other way, flattening Dates to millis, Integers to Longs and the enum to
 * its name. getFields lists the same 26 names with their Java types, in the same order as
 * getFieldValues. Every method repeats the full field list by hand, so adding a field means
 * editing each one in step.
 */
package com.sysatec.tangio.sync;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no state, so one instance can serve any number of SynchronizationStatus objects; each
 * method reads or writes only the origin passed to it.
 */
public class QSynchronizationStatus implements QClass<SynchronizationStatus> {

	/**
	 * Each column is looked up by name, and -1 means the query did not select it; that setter is
	 * then skipped and origin keeps its previous value, so a partial projection updates only the
	 * fields it carries.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void populate(Cursor cursor, SynchronizationStatus origin, ObjectMapper objectMapper) throws Exception {
		// Date columns also skip SQL NULL, leaving the old value in place rather than clearing it;
		// a stored 60000 becomes a Date one minute after the epoch.
		if (cursor.getColumnIndex("lastPullSuccessDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastPullSuccessDate"))) {
			origin.setLastPullSuccessDate(new Date(cursor.getLong(cursor.getColumnIndex("lastPullSuccessDate"))));
		}
		if (cursor.getColumnIndex("lastPullErrorDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastPullErrorDate"))) {
			origin.setLastPullErrorDate(new Date(cursor.getLong(cursor.getColumnIndex("lastPullErrorDate"))));
		}
		// Unlike the date columns, NULL is not checked here, so the value set for a NULL code is
		// whatever this cursor's getInt returns for NULL.
		if (cursor.getColumnIndex("lastPullErrorCode") != -1) {
			origin.setLastPullErrorCode(cursor.getInt(cursor.getColumnIndex("lastPullErrorCode")));
		}
		if (cursor.getColumnIndex("lastPullErrorMessage") != -1) {
			// No NULL check either; what a NULL message yields depends on the cursor's getString.
			origin.setLastPullErrorMessage(cursor.getString(cursor.getColumnIndex("lastPullErrorMessage")));
		}
		if (cursor.getColumnIndex("lastPushSuccessDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastPushSuccessDate"))) {
			origin.setLastPushSuccessDate(new Date(cursor.getLong(cursor.getColumnIndex("lastPushSuccessDate"))));
		}
		if (cursor.getColumnIndex("lastPushErrorDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastPushErrorDate"))) {
			origin.setLastPushErrorDate(new Date(cursor.getLong(cursor.getColumnIndex("lastPushErrorDate"))));
		}
		if (cursor.getColumnIndex("lastPushErrorCode") != -1) {
			origin.setLastPushErrorCode(cursor.getInt(cursor.getColumnIndex("lastPushErrorCode")));
		}
		if (cursor.getColumnIndex("lastPushErrorMessage") != -1) {
			origin.setLastPushErrorMessage(cursor.getString(cursor.getColumnIndex("lastPushErrorMessage")));
		}
		if (cursor.getColumnIndex("lastBlobDownloadSuccessDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastBlobDownloadSuccessDate"))) {
			origin.setLastBlobDownloadSuccessDate(new Date(cursor.getLong(cursor.getColumnIndex("lastBlobDownloadSuccessDate"))));
		}
		if (cursor.getColumnIndex("lastBlobDownloadErrorDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastBlobDownloadErrorDate"))) {
			origin.setLastBlobDownloadErrorDate(new Date(cursor.getLong(cursor.getColumnIndex("lastBlobDownloadErrorDate"))));
		}
		if (cursor.getColumnIndex("lastBlobDownloadErrorCode") != -1) {
			origin.setLastBlobDownloadErrorCode(cursor.getInt(cursor.getColumnIndex("lastBlobDownloadErrorCode")));
		}
		if (cursor.getColumnIndex("lastBlobDownloadErrorMessage") != -1) {
			origin.setLastBlobDownloadErrorMessage(cursor.getString(cursor.getColumnIndex("lastBlobDownloadErrorMessage")));
		}
		if (cursor.getColumnIndex("lastBlobUploadSuccessDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastBlobUploadSuccessDate"))) {
			origin.setLastBlobUploadSuccessDate(new Date(cursor.getLong(cursor.getColumnIndex("lastBlobUploadSuccessDate"))));
		}
		if (cursor.getColumnIndex("lastBlobUploadErrorDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastBlobUploadErrorDate"))) {
			origin.setLastBlobUploadErrorDate(new Date(cursor.getLong(cursor.getColumnIndex("lastBlobUploadErrorDate"))));
		}
		if (cursor.getColumnIndex("lastBlobUploadErrorCode") != -1) {
			origin.setLastBlobUploadErrorCode(cursor.getInt(cursor.getColumnIndex("lastBlobUploadErrorCode")));
		}
		if (cursor.getColumnIndex("lastBlobUploadErrorMessage") != -1) {
			origin.setLastBlobUploadErrorMessage(cursor.getString(cursor.getColumnIndex("lastBlobUploadErrorMessage")));
		}
		// The isAssignableFrom test always yields the same answer for these two fixed classes, so
		// only the column's presence varies. A non-null value is handed as a string to
		// User.createEntityInstance. A NULL explicitly clears the user, unlike the date columns,
		// which keep their old value.
		if (cursor.getColumnIndex("user") != -1 && Entity.class.isAssignableFrom(User.class)) {
			if (!cursor.isNull(cursor.getColumnIndex("user")))
				origin.setUser(User.createEntityInstance(User.class, cursor.getString(cursor.getColumnIndex("user"))));
			else
				origin.setUser(null);
		}
		// Audit dates follow the same rule as the sync dates: absent or NULL leaves the current
		// value untouched.
		if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
			origin.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
		}
		if (cursor.getColumnIndex("dateUpdated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
			origin.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
		}
		if (cursor.getColumnIndex("createdByUserId") != -1) {
			origin.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
		}
		if (cursor.getColumnIndex("updatedByUserId") != -1) {
			origin.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
		}
		// version and mrpPrimaryKey are read with getLong and no NULL check, matching the Long
		// values getFieldValues writes for them.
		if (cursor.getColumnIndex("version") != -1) {
			origin.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
		}
		if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
			origin.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
		}
		if (cursor.getColumnIndex("dataOriginationType") != -1) {
			// valueOf needs an exact constant name, the same string getFieldValues writes via
			// name(); any other text throws IllegalArgumentException out of this method, after the
			// earlier fields have already been set. NULL clears the field.
			if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType")))
				origin.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
			else
				origin.setDataOriginationType(null);
		}
		// _id is read as an int here, though getFieldValues writes it widened to a Long.
		if (cursor.getColumnIndex("_id") != -1) {
			origin.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if (cursor.getColumnIndex("uuid") != -1) {
			origin.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	/**
	 * Unlike the cursor reader, every field is assigned, so a key missing from the map sets that
	 * field to null. Values must already have the Java types listed by getFields, not the
	 * flattened forms getFieldValues produces. For example, a Long under lastPullSuccessDate
	 * throws ClassCastException at its cast.
	 */
	@Override
	public void populate(Map<String, Object> map, SynchronizationStatus origin) {
		origin.setLastPullSuccessDate((Date)map.get("lastPullSuccessDate"));
		origin.setLastPullErrorDate((Date)map.get("lastPullErrorDate"));
		origin.setLastPullErrorCode((Integer)map.get("lastPullErrorCode"));
		origin.setLastPullErrorMessage((String)map.get("lastPullErrorMessage"));
		origin.setLastPushSuccessDate((Date)map.get("lastPushSuccessDate"));
		origin.setLastPushErrorDate((Date)map.get("lastPushErrorDate"));
		origin.setLastPushErrorCode((Integer)map.get("lastPushErrorCode"));
		origin.setLastPushErrorMessage((String)map.get("lastPushErrorMessage"));
		origin.setLastBlobDownloadSuccessDate((Date)map.get("lastBlobDownloadSuccessDate"));
		origin.setLastBlobDownloadErrorDate((Date)map.get("lastBlobDownloadErrorDate"));
		origin.setLastBlobDownloadErrorCode((Integer)map.get("lastBlobDownloadErrorCode"));
		origin.setLastBlobDownloadErrorMessage((String)map.get("lastBlobDownloadErrorMessage"));
		origin.setLastBlobUploadSuccessDate((Date)map.get("lastBlobUploadSuccessDate"));
		origin.setLastBlobUploadErrorDate((Date)map.get("lastBlobUploadErrorDate"));
		origin.setLastBlobUploadErrorCode((Integer)map.get("lastBlobUploadErrorCode"));
		origin.setLastBlobUploadErrorMessage((String)map.get("lastBlobUploadErrorMessage"));
		origin.setUser((User)map.get("user"));
		origin.setDateCreated((Date)map.get("dateCreated"));
		origin.setDateUpdated((Date)map.get("dateUpdated"));
		origin.setCreatedByUserId((String)map.get("createdByUserId"));
		origin.setUpdatedByUserId((String)map.get("updatedByUserId"));
		// Casting a boxed value does not convert it, so an Integer stored under version throws
		// ClassCastException here; it must be a Long.
		origin.setVersion((Long)map.get("version"));
		origin.setMrpPrimaryKey((Long)map.get("mrpPrimaryKey"));
		origin.setDataOriginationType((DataOriginationTypeEnum)map.get("dataOriginationType"));
		origin.set_id((Integer)map.get("_id"));
		origin.setUuid((String)map.get("uuid"));
	}

	/**
	 * Keys match ignoring case, so "LASTPULLERRORCODE" sets lastPullErrorCode. The tests are
	 * independent ifs, but the names are all distinct, so at most one setter runs. An unknown key
	 * changes nothing and raises no error. A null value clears whichever field matches.
	 */
	@Override
	public void setFieldValue(String key, Object value, SynchronizationStatus origin) {
		if ("lastPullSuccessDate".equalsIgnoreCase(key))
			origin.setLastPullSuccessDate((Date)value);
		if ("lastPullErrorDate".equalsIgnoreCase(key))
			origin.setLastPullErrorDate((Date)value);
		if ("lastPullErrorCode".equalsIgnoreCase(key))
			origin.setLastPullErrorCode((Integer)value);
		if ("lastPullErrorMessage".equalsIgnoreCase(key))
			origin.setLastPullErrorMessage((String)value);
		if ("lastPushSuccessDate".equalsIgnoreCase(key))
			origin.setLastPushSuccessDate((Date)value);
		if ("lastPushErrorDate".equalsIgnoreCase(key))
			origin.setLastPushErrorDate((Date)value);
		if ("lastPushErrorCode".equalsIgnoreCase(key))
			origin.setLastPushErrorCode((Integer)value);
		if ("lastPushErrorMessage".equalsIgnoreCase(key))
			origin.setLastPushErrorMessage((String)value);
		if ("lastBlobDownloadSuccessDate".equalsIgnoreCase(key))
			origin.setLastBlobDownloadSuccessDate((Date)value);
		if ("lastBlobDownloadErrorDate".equalsIgnoreCase(key))
			origin.setLastBlobDownloadErrorDate((Date)value);
		if ("lastBlobDownloadErrorCode".equalsIgnoreCase(key))
			origin.setLastBlobDownloadErrorCode((Integer)value);
		if ("lastBlobDownloadErrorMessage".equalsIgnoreCase(key))
			origin.setLastBlobDownloadErrorMessage((String)value);
		if ("lastBlobUploadSuccessDate".equalsIgnoreCase(key))
			origin.setLastBlobUploadSuccessDate((Date)value);
		if ("lastBlobUploadErrorDate".equalsIgnoreCase(key))
			origin.setLastBlobUploadErrorDate((Date)value);
		if ("lastBlobUploadErrorCode".equalsIgnoreCase(key))
			origin.setLastBlobUploadErrorCode((Integer)value);
		if ("lastBlobUploadErrorMessage".equalsIgnoreCase(key))
			origin.setLastBlobUploadErrorMessage((String)value);
		// The value must be a User object, not the string form the cursor reader accepts.
		if ("user".equalsIgnoreCase(key))
			origin.setUser((User)value);
		if ("dateCreated".equalsIgnoreCase(key))
			origin.setDateCreated((Date)value);
		if ("dateUpdated".equalsIgnoreCase(key))
			origin.setDateUpdated((Date)value);
		if ("createdByUserId".equalsIgnoreCase(key))
			origin.setCreatedByUserId((String)value);
		if ("updatedByUserId".equalsIgnoreCase(key))
			origin.setUpdatedByUserId((String)value);
		if ("version".equalsIgnoreCase(key))
			origin.setVersion((Long)value);
		if ("mrpPrimaryKey".equalsIgnoreCase(key))
			origin.setMrpPrimaryKey((Long)value);
		if ("dataOriginationType".equalsIgnoreCase(key))
			origin.setDataOriginationType((DataOriginationTypeEnum)value);
		if ("_id".equalsIgnoreCase(key))
			origin.set_id((Integer)value);
		if ("uuid".equalsIgnoreCase(key))
			origin.setUuid((String)value);
	}
	
	/**
	 * Returns the typed value the entity holds (a Date, Integer, enum or User), not the flattened
	 * form. The first name matching case-insensitively wins.
	 */
	@Override
	public Object getFieldValue(String key, SynchronizationStatus origin) {
		if ("lastPullSuccessDate".equalsIgnoreCase(key))
			return origin.getLastPullSuccessDate();
		if ("lastPullErrorDate".equalsIgnoreCase(key))
			return origin.getLastPullErrorDate();
		if ("lastPullErrorCode".equalsIgnoreCase(key))
			return origin.getLastPullErrorCode();
		if ("lastPullErrorMessage".equalsIgnoreCase(key))
			return origin.getLastPullErrorMessage();
		if ("lastPushSuccessDate".equalsIgnoreCase(key))
			return origin.getLastPushSuccessDate();
		if ("lastPushErrorDate".equalsIgnoreCase(key))
			return origin.getLastPushErrorDate();
		if ("lastPushErrorCode".equalsIgnoreCase(key))
			return origin.getLastPushErrorCode();
		if ("lastPushErrorMessage".equalsIgnoreCase(key))
			return origin.getLastPushErrorMessage();
		if ("lastBlobDownloadSuccessDate".equalsIgnoreCase(key))
			return origin.getLastBlobDownloadSuccessDate();
		if ("lastBlobDownloadErrorDate".equalsIgnoreCase(key))
			return origin.getLastBlobDownloadErrorDate();
		if ("lastBlobDownloadErrorCode".equalsIgnoreCase(key))
			return origin.getLastBlobDownloadErrorCode();
		if ("lastBlobDownloadErrorMessage".equalsIgnoreCase(key))
			return origin.getLastBlobDownloadErrorMessage();
		if ("lastBlobUploadSuccessDate".equalsIgnoreCase(key))
			return origin.getLastBlobUploadSuccessDate();
		if ("lastBlobUploadErrorDate".equalsIgnoreCase(key))
			return origin.getLastBlobUploadErrorDate();
		if ("lastBlobUploadErrorCode".equalsIgnoreCase(key))
			return origin.getLastBlobUploadErrorCode();
		if ("lastBlobUploadErrorMessage".equalsIgnoreCase(key))
			return origin.getLastBlobUploadErrorMessage();
		if ("user".equalsIgnoreCase(key))
			return origin.getUser();
		if ("dateCreated".equalsIgnoreCase(key))
			return origin.getDateCreated();
		if ("dateUpdated".equalsIgnoreCase(key))
			return origin.getDateUpdated();
		if ("createdByUserId".equalsIgnoreCase(key))
			return origin.getCreatedByUserId();
		if ("updatedByUserId".equalsIgnoreCase(key))
			return origin.getUpdatedByUserId();
		if ("version".equalsIgnoreCase(key))
			return origin.getVersion();
		if ("mrpPrimaryKey".equalsIgnoreCase(key))
			return origin.getMrpPrimaryKey();
		if ("dataOriginationType".equalsIgnoreCase(key))
			return origin.getDataOriginationType();
		if ("_id".equalsIgnoreCase(key))
			return origin.get_id();
		if ("uuid".equalsIgnoreCase(key))
			return origin.getUuid();
		// An unknown key and a known field holding null both give null, so callers cannot tell the
		// two apart from the result.
		return null;
	}
	
	/**
	 * Builds a new LinkedHashMap each call, so its iteration order matches getFields. Each value
	 * is turned into a column-friendly form, while null always stays null: Dates become epoch
	 * millis, the Integer codes and _id widen to Long, and the enum becomes its name(). For
	 * example, a lastPushErrorCode of 404 is stored as 404L.
	 */
	@Override
	public Map<String, Object> getFieldValues(SynchronizationStatus origin) {
		Map<String, Object> fieldValues = new LinkedHashMap<String, Object>();
		// getTime gives the epoch millis that the cursor reader turns back into a Date with
		// getLong, so dates round-trip exactly to the millisecond.
		fieldValues.put("lastPullSuccessDate", (origin.getLastPullSuccessDate() == null ? null : origin.getLastPullSuccessDate().getTime()));
		fieldValues.put("lastPullErrorDate", (origin.getLastPullErrorDate() == null ? null : origin.getLastPullErrorDate().getTime()));
		fieldValues.put("lastPullErrorCode", (origin.getLastPullErrorCode() == null ? null : origin.getLastPullErrorCode().longValue()));
		fieldValues.put("lastPullErrorMessage", origin.getLastPullErrorMessage());
		fieldValues.put("lastPushSuccessDate", (origin.getLastPushSuccessDate() == null ? null : origin.getLastPushSuccessDate().getTime()));
		fieldValues.put("lastPushErrorDate", (origin.getLastPushErrorDate() == null ? null : origin.getLastPushErrorDate().getTime()));
		fieldValues.put("lastPushErrorCode", (origin.getLastPushErrorCode() == null ? null : origin.getLastPushErrorCode().longValue()));
		fieldValues.put("lastPushErrorMessage", origin.getLastPushErrorMessage());
		fieldValues.put("lastBlobDownloadSuccessDate", (origin.getLastBlobDownloadSuccessDate() == null ? null : origin.getLastBlobDownloadSuccessDate().getTime()));
		fieldValues.put("lastBlobDownloadErrorDate", (origin.getLastBlobDownloadErrorDate() == null ? null : origin.getLastBlobDownloadErrorDate().getTime()));
		fieldValues.put("lastBlobDownloadErrorCode", (origin.getLastBlobDownloadErrorCode() == null ? null : origin.getLastBlobDownloadErrorCode().longValue()));
		fieldValues.put("lastBlobDownloadErrorMessage", origin.getLastBlobDownloadErrorMessage());
		fieldValues.put("lastBlobUploadSuccessDate", (origin.getLastBlobUploadSuccessDate() == null ? null : origin.getLastBlobUploadSuccessDate().getTime()));
		fieldValues.put("lastBlobUploadErrorDate", (origin.getLastBlobUploadErrorDate() == null ? null : origin.getLastBlobUploadErrorDate().getTime()));
		fieldValues.put("lastBlobUploadErrorCode", (origin.getLastBlobUploadErrorCode() == null ? null : origin.getLastBlobUploadErrorCode().longValue()));
		fieldValues.put("lastBlobUploadErrorMessage", origin.getLastBlobUploadErrorMessage());
		// user is the one field left as an object rather than flattened, while the cursor reader
		// rebuilds it from a string column.
		fieldValues.put("user", origin.getUser());
		fieldValues.put("dateCreated", (origin.getDateCreated() == null ? null : origin.getDateCreated().getTime()));
		fieldValues.put("dateUpdated", (origin.getDateUpdated() == null ? null : origin.getDateUpdated().getTime()));
		fieldValues.put("createdByUserId", origin.getCreatedByUserId());
		fieldValues.put("updatedByUserId", origin.getUpdatedByUserId());
		// version and mrpPrimaryKey are already Long and pass through unchanged, null included.
		fieldValues.put("version", origin.getVersion());
		fieldValues.put("mrpPrimaryKey", origin.getMrpPrimaryKey());
		// name() yields exactly the text valueOf expects in the cursor reader; toString could
		// differ if the enum overrides it.
		fieldValues.put("dataOriginationType", (origin.getDataOriginationType() == null ? null : origin.getDataOriginationType().name()));
		// Widening to Long gives _id the same numeric form as the error codes, although the cursor
		// reader reads it back with getInt.
		fieldValues.put("_id", (origin.get_id() == null ? null : origin.get_id().longValue()));
		fieldValues.put("uuid", origin.getUuid());
		return fieldValues;
	}
	
	/**
	 * Lists each field with the Java type the entity uses, which is the type populate(Map) and
	 * setFieldValue cast to; for example dates are Date here even though getFieldValues emits them
	 * as Long. A fresh map is built on every call, so callers may modify it without affecting
	 * later calls.
	 */
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("lastPullSuccessDate", Date.class);
		fields.put("lastPullErrorDate", Date.class);
		fields.put("lastPullErrorCode", Integer.class);
		fields.put("lastPullErrorMessage", String.class);
		fields.put("lastPushSuccessDate", Date.class);
		fields.put("lastPushErrorDate", Date.class);
		fields.put("lastPushErrorCode", Integer.class);
		fields.put("lastPushErrorMessage", String.class);
		fields.put("lastBlobDownloadSuccessDate", Date.class);
		fields.put("lastBlobDownloadErrorDate", Date.class);
		fields.put("lastBlobDownloadErrorCode", Integer.class);
		fields.put("lastBlobDownloadErrorMessage", String.class);
		fields.put("lastBlobUploadSuccessDate", Date.class);
		fields.put("lastBlobUploadErrorDate", Date.class);
		fields.put("lastBlobUploadErrorCode", Integer.class);
		fields.put("lastBlobUploadErrorMessage", String.class);
		fields.put("user", User.class);
		fields.put("dateCreated", Date.class);
		fields.put("dateUpdated", Date.class);
		fields.put("createdByUserId", String.class);
		fields.put("updatedByUserId", String.class);
		fields.put("version", Long.class);
		fields.put("mrpPrimaryKey", Long.class);
		fields.put("dataOriginationType", DataOriginationTypeEnum.class);
		fields.put("_id", Integer.class);
		fields.put("uuid", String.class);
		return fields;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Entity> Class<T> getType() {
		// The cast is unchecked, so SynchronizationStatus.class is returned whatever T the caller
		// infers; T must be SynchronizationStatus or one of its supertypes, or the caller fails
		// with a ClassCastException where the class is used.
		return (Class<T>) SynchronizationStatus.class;
	}

}
