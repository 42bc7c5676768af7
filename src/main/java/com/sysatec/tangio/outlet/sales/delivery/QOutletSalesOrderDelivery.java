/*
 * Copies the eleven persisted fields of an OutletSalesOrderDelivery between the entity and three
 * outside forms: a database Cursor row, a typed name-to-value map, and single values addressed by
 * field name. Reading from a cursor converts storage forms back into Java types: epoch millis
 * become a Date, an enum name becomes its constant, and a string column becomes a related entity.
 * getFieldValues converts the other way, so both sides must change together when a field is added.
 * getFields lists the same names with their Java types, in the same order as getFieldValues, and
 * getType reports the entity class this mapper serves.
 */
package com.sysatec.tangio.outlet.sales.delivery;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletSalesOrderDelivery implements QClass<OutletSalesOrderDelivery> {

   /**
    * Fills instance from the cursor's current row. Each field is touched only when its column is
    * present in the result, so a query selecting a subset of columns leaves the other fields as
    * they were. Exceptions from building entities or looking up the enum propagate to the caller.
    */
   @Override
  public void populate(Cursor cursor, OutletSalesOrderDelivery instance, ObjectMapper objectMapper) throws Exception{

            if(cursor.getColumnIndex("outletSales") != -1 && Entity.class.isAssignableFrom(OutletSales.class)) {
              // A null reference column clears the relation. A non-null one is passed as a string
              // to OutletSales.createEntityInstance to build the related entity.
              if(!cursor.isNull(cursor.getColumnIndex("outletSales"))) {
                  instance.setOutletSales((OutletSales) OutletSales.createEntityInstance(OutletSales.class, cursor.getString(cursor.getColumnIndex("outletSales"))));
              } else {
                  instance.setOutletSales(null);
              }
          }
            if(cursor.getColumnIndex("outletVisit") != -1 && Entity.class.isAssignableFrom(OutletVisit.class)) {
              if(!cursor.isNull(cursor.getColumnIndex("outletVisit"))) {
                  instance.setOutletVisit((OutletVisit) OutletVisit.createEntityInstance(OutletVisit.class, cursor.getString(cursor.getColumnIndex("outletVisit"))));
              } else {
                  instance.setOutletVisit(null);
              }
          }
            if(cursor.getColumnIndex("dateCreated") != -1) {
                  // Unlike the relation columns, a null date leaves the existing value in place
                  // rather than clearing it. Stored values are epoch milliseconds, so a stored
                  // 1500 becomes a Date 1.5 seconds after the epoch.
                  if(!cursor.isNull(cursor.getColumnIndex("dateCreated")))
                  instance.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
          }
            if(cursor.getColumnIndex("dateUpdated") != -1) {
                  if(!cursor.isNull(cursor.getColumnIndex("dateUpdated")))
                  instance.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
          }
            if(cursor.getColumnIndex("createdByUserId") != -1) {
                    instance.setCreatedByUserId((cursor.getString(cursor.getColumnIndex("createdByUserId"))));
          }
            if(cursor.getColumnIndex("updatedByUserId") != -1) {
                    instance.setUpdatedByUserId((cursor.getString(cursor.getColumnIndex("updatedByUserId"))));
          }
            if(cursor.getColumnIndex("version") != -1) {
                    instance.setVersion((cursor.getLong(cursor.getColumnIndex("version"))));
          }
            if(cursor.getColumnIndex("mrpPrimaryKey") != -1) {
                    instance.setMrpPrimaryKey((cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey"))));
          }
            if(cursor.getColumnIndex("dataOriginationType") != -1) {
              if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                  // valueOf needs the exact constant name, including case; any other text throws
                  // IllegalArgumentException out of populate.
                  instance.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
              } else {
                  instance.setDataOriginationType(null);
              }
          }
            if(cursor.getColumnIndex("_id") != -1) {
                    instance.set_id((cursor.getInt(cursor.getColumnIndex("_id"))));
          }
            if(cursor.getColumnIndex("uuid") != -1) {
                    instance.setUuid((cursor.getString(cursor.getColumnIndex("uuid"))));
          }

  }

  /**
   * Overwrites every field from the map, and a missing key sets its field to null. Each value must
   * already have the Java type listed by getFields. The millisecond and name forms produced by
   * getFieldValues would therefore fail these casts with ClassCastException.
   */
  @Override
  public void populate(Map<String, Object> from, OutletSalesOrderDelivery instance) {
    instance.setOutletSales(((OutletSales) from.get("outletSales")));
    instance.setOutletVisit(((OutletVisit) from.get("outletVisit")));
    instance.setDateCreated(((Date) from.get("dateCreated")));
    instance.setDateUpdated(((Date) from.get("dateUpdated")));
    instance.setCreatedByUserId(((String) from.get("createdByUserId")));
    instance.setUpdatedByUserId(((String) from.get("updatedByUserId")));
    instance.setVersion(((Long) from.get("version")));
    instance.setMrpPrimaryKey(((Long) from.get("mrpPrimaryKey")));
    instance.setDataOriginationType(((DataOriginationTypeEnum) from.get("dataOriginationType")));
    instance.set_id(((Integer) from.get("_id")));
    instance.setUuid(((String) from.get("uuid")));
  }

  /**
   * Sets the one field whose name matches ignoring case, so "UUID" sets uuid. An unknown name
   * changes nothing and raises no error, and a value of the wrong type fails its cast.
   */
  @Override
  public void setFieldValue(String string, Object value, OutletSalesOrderDelivery instance) {
      if ("outletSales".equalsIgnoreCase(string)) {
          instance.setOutletSales((OutletSales) value);
      }
      if ("outletVisit".equalsIgnoreCase(string)) {
          instance.setOutletVisit((OutletVisit) value);
      }
      if ("dateCreated".equalsIgnoreCase(string)) {
          instance.setDateCreated((Date) value);
      }
      if ("dateUpdated".equalsIgnoreCase(string)) {
          instance.setDateUpdated((Date) value);
      }
      if ("createdByUserId".equalsIgnoreCase(string)) {
          instance.setCreatedByUserId((String) value);
      }
      if ("updatedByUserId".equalsIgnoreCase(string)) {
          instance.setUpdatedByUserId((String) value);
      }
      if ("version".equalsIgnoreCase(string)) {
          instance.setVersion((Long) value);
      }
      if ("mrpPrimaryKey".equalsIgnoreCase(string)) {
          instance.setMrpPrimaryKey((Long) value);
      }
      if ("dataOriginationType".equalsIgnoreCase(string)) {
          instance.setDataOriginationType((DataOriginationTypeEnum) value);
      }
      if ("_id".equalsIgnoreCase(string)) {
          instance.set_id((Integer) value);
      }
      if ("uuid".equalsIgnoreCase(string)) {
          instance.setUuid((String) value);
      }
  }

  /**
   * Returns the field in its Java type, matching the name ignoring case. A null result can mean
   * either an unknown name or a field that is null.
   */
  @Override
  public Object getFieldValue(String string, OutletSalesOrderDelivery instance) {
      if ("outletSales".equalsIgnoreCase(string)) {
          return instance.getOutletSales();
      }
      if ("outletVisit".equalsIgnoreCase(string)) {
          return instance.getOutletVisit();
      }
      if ("dateCreated".equalsIgnoreCase(string)) {
          return instance.getDateCreated();
      }
      if ("dateUpdated".equalsIgnoreCase(string)) {
          return instance.getDateUpdated();
      }
      if ("createdByUserId".equalsIgnoreCase(string)) {
          return instance.getCreatedByUserId();
      }
      if ("updatedByUserId".equalsIgnoreCase(string)) {
          return instance.getUpdatedByUserId();
      }
      if ("version".equalsIgnoreCase(string)) {
          return instance.getVersion();
      }
      if ("mrpPrimaryKey".equalsIgnoreCase(string)) {
          return instance.getMrpPrimaryKey();
      }
      if ("dataOriginationType".equalsIgnoreCase(string)) {
          return instance.getDataOriginationType();
      }
      if ("_id".equalsIgnoreCase(string)) {
          return instance.get_id();
      }
      if ("uuid".equalsIgnoreCase(string)) {
          return instance.getUuid();
      }
      return null;
  }

  @Override
  public Map<String, Object> getFieldValues(OutletSalesOrderDelivery instance) {
      // LinkedHashMap keeps the keys in the same order as getFields.
      Map<String, Object> container = new LinkedHashMap<>();
      container.put("outletSales",instance.getOutletSales() );
      container.put("outletVisit",instance.getOutletVisit() );
      // Dates go out as epoch milliseconds, so a Date of 1500 ms yields 1500L, and null stays null
      // rather than becoming 0.
      container.put("dateCreated",instance.getDateCreated() == null ? null : instance.getDateCreated().getTime() );
      container.put("dateUpdated",instance.getDateUpdated() == null ? null : instance.getDateUpdated().getTime() );
      container.put("createdByUserId",instance.getCreatedByUserId() );
      container.put("updatedByUserId",instance.getUpdatedByUserId() );
      container.put("version",instance.getVersion() );
      container.put("mrpPrimaryKey",instance.getMrpPrimaryKey() );
      // The enum is stored by its name, which the cursor populate reads back through valueOf.
      container.put("dataOriginationType",instance.getDataOriginationType() == null ? null : instance.getDataOriginationType().name() );
      // _id is widened to Long, so 7 becomes 7L, and a null id stays null instead of being
      // unboxed.
      container.put("_id",instance.get_id() != null ? instance.get_id().longValue() : null );
      container.put("uuid",instance.getUuid() );
      return container;
  }

  @Override
  public Map<String, Class> getFields() {
      // These are the Java field types, not the storage forms that getFieldValues emits for the
      // dates, the enum and _id.
      Map<String, Class> container = new LinkedHashMap<>();
      container.put("outletSales", OutletSales.class);
      container.put("outletVisit", OutletVisit.class);
      container.put("dateCreated", Date.class);
      container.put("dateUpdated", Date.class);
      container.put("createdByUserId", String.class);
      container.put("updatedByUserId", String.class);
      container.put("version", Long.class);
      container.put("mrpPrimaryKey", Long.class);
      container.put("dataOriginationType", DataOriginationTypeEnum.class);
      container.put("_id", Integer.class);
      container.put("uuid", String.class);
      return container;
  }

  /**
   * The cast is unchecked, so a caller choosing a T other than OutletSalesOrderDelivery gets no
   * error here.
   */
  @Override
  public <T extends Entity> Class<T> getType() {
      return (Class<T>) OutletSalesOrderDelivery.class;
  }

}
