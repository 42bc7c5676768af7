/*
 * Converts Tax objects to and from three storage forms: an Android database Cursor row, a
 * name-to-value map, and single named fields. Reading from a cursor touches only the columns the
 * query returned, so a partial projection leaves the other fields as they were. getFieldValues
 * produces storage-ready values (dates as epoch milliseconds, the enum as its name, _id widened to
 * long). populate(Map) and setFieldValue instead expect the in-memory types listed by getFields,
 * so the two map forms are not interchangeable. Every method uses the same thirteen keys.
 */
package com.sysatec.tangio.tax;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"unchecked", "serial"})
public class QTax implements QClass<Tax>{
  @Override
  public void populate(Cursor cursor, Tax tax, ObjectMapper objectMapper) throws Exception {
    // getColumnIndex returns -1 when the query did not select a column, and skipping that column
    // keeps the object's current value instead of failing on a read.
    if (cursor.getColumnIndex("client")!=-1) {
      // The Client is built from the stored string only when Client is an Entity subtype;
      // otherwise the column is ignored.
      if (Entity.class.isAssignableFrom(Client.class)) {
        if (!cursor.isNull(cursor.getColumnIndex("client"))) {
          // The column holds a string, which createEntityInstance turns into the Client instance
          // set on the tax.
          tax.setClient(
            (Client) Client.createEntityInstance(Client.class, cursor.getString(cursor.getColumnIndex("client")))
          );
        } else {
          tax.setClient(null);
        }
      } // else ignore
    }
    if (cursor.getColumnIndex("name")!=-1) {
      tax.setName(cursor.getString(cursor.getColumnIndex("name")));
    }
    // Unlike the dates, this numeric column and version, mrpPrimaryKey and _id are read without an
    // isNull check, so each is set to whatever the cursor's getter returns.
    if (cursor.getColumnIndex("rate")!=-1) {
      tax.setRate(cursor.getDouble(cursor.getColumnIndex("rate")));
    }
    if (cursor.getColumnIndex("code")!=-1) {
      tax.setCode(cursor.getString(cursor.getColumnIndex("code")));
    }
    if (cursor.getColumnIndex("dateCreated")!=-1) {
      // Dates are stored as epoch milliseconds. A NULL here leaves the existing date untouched,
      // whereas a NULL client or dataOriginationType is explicitly set to null.
      if (!cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
        tax.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
      }
    }
    if (cursor.getColumnIndex("dateUpdated")!=-1) {
      if (!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
        tax.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
      }
    }
    if (cursor.getColumnIndex("createdByUserId")!=-1) {
      tax.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
    }
    if (cursor.getColumnIndex("updatedByUserId")!=-1) {
      tax.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
    }
    if (cursor.getColumnIndex("version")!=-1) {
      tax.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
    }
    if (cursor.getColumnIndex("mrpPrimaryKey")!=-1) {
      tax.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
    }
    if (cursor.getColumnIndex("dataOriginationType")!=-1) {
      if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
        // valueOf throws IllegalArgumentException when the stored text matches no constant. That
        // stops populate partway, with the earlier fields already assigned.
        tax.setDataOriginationType(
          DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType")))
        );
      } else {
        tax.setDataOriginationType(null);
      }
    }

    if (cursor.getColumnIndex("_id")!=-1) {
      tax.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
    }
    if (cursor.getColumnIndex("uuid")!=-1) {
      tax.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
    }
  }

  @Override
  public void populate(Map<String, Object> values, Tax obj) {
    // Every key is read, so an absent key sets its field to null. Values must already be in-memory
    // types (Client, Date, enum, Integer). The long, String and Long forms produced by
    // getFieldValues would fail these casts with ClassCastException.
    obj.setClient((Client) values.get("client"));
    obj.setName((String) values.get("name"));
    obj.setRate((Double) values.get("rate"));
    obj.setCode((String) values.get("code"));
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
  public void setFieldValue(String field, Object value, Tax obj) {
    // Matching ignores case, and the checks are independent ifs. An unknown name therefore changes
    // nothing, and a value of the wrong type throws ClassCastException.
    if ("client".equalsIgnoreCase(field)) {
      obj.setClient((Client) value);
    }
    if ("name".equalsIgnoreCase(field)) {
      obj.setName((String) value);
    }
    if ("rate".equalsIgnoreCase(field)) {
      obj.setRate((Double) value);
    }
    if ("code".equalsIgnoreCase(field)) {
      obj.setCode((String) value);
    }
    if ("dateCreated".equalsIgnoreCase(field)) {
      obj.setDateCreated((Date) value);
    }
    if ("dateUpdated".equalsIgnoreCase(field)) {
      obj.setDateUpdated((Date) value);
    }
    if ("createdByUserId".equalsIgnoreCase(field)) {
      obj.setCreatedByUserId((String) value);
    }
    if ("updatedByUserId".equalsIgnoreCase(field)) {
      obj.setUpdatedByUserId((String) value);
    }
    if ("version".equalsIgnoreCase(field)) {
      obj.setVersion((Long) value);
    }
    if ("mrpPrimaryKey".equalsIgnoreCase(field)) {
      obj.setMrpPrimaryKey((Long) value);
    }
    if ("dataOriginationType".equalsIgnoreCase(field)) {
      obj.setDataOriginationType((DataOriginationTypeEnum) value);
    }

    if ("_id".equalsIgnoreCase(field)) {
      obj.set_id((Integer) value);
    }
    if ("uuid".equalsIgnoreCase(field)) {
      obj.setUuid((String) value);
    }
  }

  @Override
  public Object getFieldValue(String field, Tax obj) {
    // Returns the in-memory value, not the storage form from getFieldValues. An unknown name falls
    // through to null, which looks the same as a field whose value is null.
    if ("client".equalsIgnoreCase(field)) {
      return obj.getClient();
    }
    if ("name".equalsIgnoreCase(field)) {
      return obj.getName();
    }
    if ("rate".equalsIgnoreCase(field)) {
      return obj.getRate();
    }
    if ("code".equalsIgnoreCase(field)) {
      return obj.getCode();
    }
    if ("dateCreated".equalsIgnoreCase(field)) {
      return obj.getDateCreated();
    }
    if ("dateUpdated".equalsIgnoreCase(field)) {
      return obj.getDateUpdated();
    }
    if ("createdByUserId".equalsIgnoreCase(field)) {
      return obj.getCreatedByUserId();
    }
    if ("updatedByUserId".equalsIgnoreCase(field)) {
      return obj.getUpdatedByUserId();
    }
    if ("version".equalsIgnoreCase(field)) {
      return obj.getVersion();
    }
    if ("mrpPrimaryKey".equalsIgnoreCase(field)) {
      return obj.getMrpPrimaryKey();
    }
    if ("dataOriginationType".equalsIgnoreCase(field)) {
      return obj.getDataOriginationType();
    }

    if ("_id".equalsIgnoreCase(field)) {
      return obj.get_id();
    }
    if ("uuid".equalsIgnoreCase(field)) {
      return obj.getUuid();
    }

    return null;
  }

  @Override
  public Map<String, Object> getFieldValues(Tax obj) {
    // LinkedHashMap keeps insertion order, so callers iterating the result see the keys in the
    // order listed below.
    Map<String, Object> values = new LinkedHashMap<String, Object>();
    values.put("client", obj.getClient());
    values.put("name", obj.getName());
    values.put("rate", obj.getRate());
    values.put("code", obj.getCode());
    // Converted to epoch milliseconds to match the cursor column read in populate, e.g. new
    // Date(1000) becomes 1000L; a null date stays null.
    values.put("dateCreated", obj.getDateCreated() == null ? null : obj.getDateCreated().getTime());
    values.put("dateUpdated", obj.getDateUpdated() == null ? null : obj.getDateUpdated().getTime());
    values.put("createdByUserId", obj.getCreatedByUserId());
    values.put("updatedByUserId", obj.getUpdatedByUserId());
    values.put("version", obj.getVersion());
    values.put("mrpPrimaryKey", obj.getMrpPrimaryKey());
    // Stored as the constant's name so that DataOriginationTypeEnum.valueOf in the cursor populate
    // can restore it.
    values.put("dataOriginationType", obj.getDataOriginationType() == null ? null
        : obj.getDataOriginationType().name());

    // The Integer id is widened to Long, e.g. 7 becomes 7L, and null passes through.
    values.put("_id", obj.get_id() != null ? obj.get_id().longValue() : null);
    values.put("uuid", obj.getUuid());

    return values;
  }

  @Override
  public Map<String, Class> getFields() {
    // The declared types are the ones populate(Map) and setFieldValue cast to, not the storage
    // forms from getFieldValues.
    Map<String, Class> fields = new LinkedHashMap<>();
    fields.put("client", Client.class);
    fields.put("name", String.class);
    fields.put("rate", Double.class);
    fields.put("code", String.class);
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

  @Override
  public <T extends Entity> Class<T> getType() {
    // The double cast through the raw Class lets the Tax class literal be returned as whatever
    // Class<T> the caller infers. It is unchecked, and the class-level annotation suppresses the
    // warning.
    return (Class<T>) (Class) Tax.class;
  }
}
