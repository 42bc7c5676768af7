/*
 * Maps OutletSalesInvoice fields to and from storage forms for the repo package's QClass
 * interface. It reads a database Cursor row, fills an invoice from a value map, gets and sets
 * single fields by name, and lists field names with their types. Every method handles the thirteen
 * fields in one fixed order. Storage forms differ from object forms in three ways: enums become
 * their constant name, Dates become epoch milliseconds as Long, and _id becomes a Long. In
 * getFieldValues, client and outletSales stay as objects.
 */
package com.sysatec.tangio.outlet.sales.invoice;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletSalesInvoice implements QClass<OutletSalesInvoice> {
    /**
     * A column missing from the cursor (index -1) leaves that field as it was, so a query that
     * selects only some columns fills only those fields; obj is updated in place.
     */
    @Override
    public void populate(Cursor cursor, OutletSalesInvoice obj, ObjectMapper om)
            throws Exception {
        // The isAssignableFrom test is constant for these types. When it holds, a non-null column
        // is turned into a Client by createEntityInstance from its string, and SQL NULL clears the
        // field.
        if (cursor.getColumnIndex("client") !=
                -1 && Entity.class.isAssignableFrom(Client.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("client"))) {
                obj.setClient(Client.createEntityInstance(Client.class,
                                cursor.getString(cursor.getColumnIndex("client"))));
            } else {
                obj.setClient(null);
            }
        }
        if (cursor.getColumnIndex("deviceType") !=
                -1) {
            if (!cursor.isNull(cursor.getColumnIndex("deviceType"))) {
                // The stored text must match a constant name exactly; an unknown name throws
                // IllegalArgumentException out of populate, which is declared to throw Exception.
                obj.setDeviceType(OutletSalesInvoicePrinterDeviceTypeEnum.<OutletSalesInvoicePrinterDeviceTypeEnum>valueOf(OutletSalesInvoicePrinterDeviceTypeEnum.class,
                                cursor.getString(cursor.getColumnIndex("deviceType"))));
            } else {
                obj.setDeviceType(null);
            }
        }
        // Follows the same pattern as client: outletSales is built from the column's string with
        // createEntityInstance, and NULL clears it.
        if (cursor.getColumnIndex("outletSales") !=
                -1 && Entity.class.isAssignableFrom(OutletSales.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("outletSales"))) {
                obj.setOutletSales(OutletSales.createEntityInstance(OutletSales.class,
                                cursor.getString(cursor.getColumnIndex("outletSales"))));
            } else {
                obj.setOutletSales(null);
            }
        }
        // Unlike the enum and entity columns, this column has no NULL branch, so the field gets
        // whatever getString returns for a NULL column.
        if (cursor.getColumnIndex("receiptNumber") !=
                -1) { obj.setReceiptNumber(
                cursor.getString(cursor.getColumnIndex("receiptNumber"))); }
        if (cursor.getColumnIndex("dateCreated") !=
                -1) {
            // Dates are stored as epoch milliseconds, so a stored 1000 becomes new Date(1000). A
            // NULL column leaves the existing date untouched instead of clearing it.
            if (!cursor.isNull(cursor.getColumnIndex("dateCreated"))) {
                obj.setDateCreated(new Date(
                        cursor.getLong(cursor.getColumnIndex("dateCreated"))));
            }
        }
        if (cursor.getColumnIndex("dateUpdated") !=
                -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateUpdated"))) {
                obj.setDateUpdated(new Date(
                        cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
            }
        }
        if (cursor.getColumnIndex("createdByUserId") !=
                -1) { obj.setCreatedByUserId(
                cursor.getString(cursor.getColumnIndex("createdByUserId"))); }
        if (cursor.getColumnIndex("updatedByUserId") !=
                -1) { obj.setUpdatedByUserId(
                cursor.getString(cursor.getColumnIndex("updatedByUserId"))); }
        // Read with getLong and no NULL check, unlike the date columns.
        if (cursor.getColumnIndex("version") !=
                -1) { obj.setVersion(
                cursor.getLong(cursor.getColumnIndex("version"))); }
        if (cursor.getColumnIndex("mrpPrimaryKey") !=
                -1) { obj.setMrpPrimaryKey(
                cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey"))); }
        // Read as a constant name like deviceType, with the same exact-match rule and NULL
        // clearing.
        if (cursor.getColumnIndex("dataOriginationType") !=
                -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                obj.setDataOriginationType(DataOriginationTypeEnum.<DataOriginationTypeEnum>valueOf(DataOriginationTypeEnum.class,
                                cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                obj.setDataOriginationType(null);
            }
        }
        // Read with getInt into the Integer field, although getFieldValues writes it as a Long.
        if (cursor.getColumnIndex("_id") !=
                -1) { obj.set_id(
                cursor.getInt(cursor.getColumnIndex("_id"))); }
        if (cursor.getColumnIndex("uuid") !=
                -1) { obj.setUuid(
                cursor.getString(cursor.getColumnIndex("uuid"))); }
    }

    /**
     * Expects values in object form, as getFields lists them, not the storage form that
     * getFieldValues produces; a deviceType given as a String or a dateCreated given as a Long
     * fails with ClassCastException. A key missing from the map passes null to its setter, so
     * every field is overwritten.
     */
    @Override
    public void populate(Map<String, Object> values, OutletSalesInvoice
            obj) {
        obj.setClient((Client)
                values.get("client"));
        obj.setDeviceType((OutletSalesInvoicePrinterDeviceTypeEnum)
                values.get("deviceType"));
        obj.setOutletSales((OutletSales)
                values.get("outletSales"));
        obj.setReceiptNumber((String)
                values.get("receiptNumber"));
        obj.setDateCreated((Date)
                values.get("dateCreated"));
        obj.setDateUpdated((Date)
                values.get("dateUpdated"));
        obj.setCreatedByUserId((String)
                values.get("createdByUserId"));
        obj.setUpdatedByUserId((String)
                values.get("updatedByUserId"));
        obj.setVersion((Long)
                values.get("version"));
        obj.setMrpPrimaryKey((Long)
                values.get("mrpPrimaryKey"));
        obj.setDataOriginationType((DataOriginationTypeEnum)
                values.get("dataOriginationType"));
        obj.set_id((Integer) values.get("_id"));
        obj.setUuid((String)
                values.get("uuid"));
    }

    /**
     * Names match case-insensitively, so "DEVICETYPE" sets deviceType. The value must already be
     * in object form, and an unknown name changes nothing.
     */
    @Override
    public void setFieldValue(String fname, Object val,
                              OutletSalesInvoice obj) {
        if ("client".equalsIgnoreCase(fname)) {
            obj.setClient((Client)
                    val);
        }
        if ("deviceType".equalsIgnoreCase(fname)) {
            obj.setDeviceType((OutletSalesInvoicePrinterDeviceTypeEnum) val);
        }
        if ("outletSales".equalsIgnoreCase(fname)) {
            obj.setOutletSales((OutletSales)
                    val);
        }
        if ("receiptNumber".equalsIgnoreCase(fname)) {
            obj.setReceiptNumber((String)
                    val);
        }
        if ("dateCreated".equalsIgnoreCase(fname)) {
            obj.setDateCreated((Date)
                    val);
        }
        if ("dateUpdated".equalsIgnoreCase(fname)) {
            obj.setDateUpdated((Date)
                    val);
        }
        if ("createdByUserId".equalsIgnoreCase(fname)) {
            obj.setCreatedByUserId((String)
                    val);
        }
        if ("updatedByUserId".equalsIgnoreCase(fname)) {
            obj.setUpdatedByUserId((String)
                    val);
        }
        if ("version".equalsIgnoreCase(fname)) {
            obj.setVersion((Long)
                    val);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fname)) {
            obj.setMrpPrimaryKey((Long)
                    val);
        }
        if ("dataOriginationType".equalsIgnoreCase(fname)) {
            obj.setDataOriginationType((DataOriginationTypeEnum) val);
        }
        if ("_id".equalsIgnoreCase(fname)) {
            obj.set_id((Integer) val);
        }
        if ("uuid".equalsIgnoreCase(fname)) {
            obj.setUuid((String)
                    val);
        }
    }

    /**
     * Returns raw object values, such as a Date or an enum, unlike getFieldValues; an unknown name
     * returns null, the same as a field that is null.
     */
    @Override
    public Object getFieldValue(String fname,
                                OutletSalesInvoice obj) {
        if ("client".equalsIgnoreCase(fname)) {
            return obj.getClient();
        }
        if ("deviceType".equalsIgnoreCase(fname)) {
            return obj.getDeviceType();
        }
        if ("outletSales".equalsIgnoreCase(fname)) {
            return obj.getOutletSales();
        }
        if ("receiptNumber".equalsIgnoreCase(fname)) {
            return obj.getReceiptNumber();
        }
        if ("dateCreated".equalsIgnoreCase(fname)) {
            return obj.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(fname)) {
            return obj.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(fname)) {
            return obj.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(fname)) {
            return obj.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(fname)) {
            return obj.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fname)) {
            return obj.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(fname)) {
            return obj.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(fname)) {
            return obj.get_id();
        }
        if ("uuid".equalsIgnoreCase(fname)) {
            return obj.getUuid();
        }
        return null;
    }

    /**
     * The LinkedHashMap keeps the fields in the same order as getFields. Example: a dateCreated of
     * new Date(1000) is put as 1000L and a deviceType constant as its name, which matches what
     * populate(Cursor) reads back.
     */
    @Override
    public Map<String, Object>
    getFieldValues(OutletSalesInvoice obj) {
        Map<String, Object> retval =
                new LinkedHashMap<String, Object>();
        retval.put("client", obj.getClient());
        retval.put("deviceType", ((obj.getDeviceType() == null) ? null :
                obj.getDeviceType().name()));
        retval.put("outletSales", obj.getOutletSales());
        retval.put("receiptNumber", obj.getReceiptNumber());
        retval.put("dateCreated", ((obj.getDateCreated() == null) ? null :
                Long.valueOf(obj.getDateCreated().getTime())));
        retval.put("dateUpdated", ((obj.getDateUpdated() == null) ? null :
                Long.valueOf(obj.getDateUpdated().getTime())));
        retval.put("createdByUserId", obj.getCreatedByUserId());
        retval.put("updatedByUserId", obj.getUpdatedByUserId());
        retval.put("version", obj.getVersion());
        retval.put("mrpPrimaryKey", obj.getMrpPrimaryKey());
        retval.put("dataOriginationType", ((obj.getDataOriginationType() == null) ?
                null : obj.getDataOriginationType().name()));
        // _id is widened to Long here, so its type in this map differs from the Integer that
        // getFields declares.
        retval.put("_id", ((obj.get_id() != null) ?
                Long.valueOf(obj.get_id().longValue()) : null));
        retval.put("uuid", obj.getUuid());
        return retval;
    }

    /**
     * These are the declared object-form types, which populate(Map) and setFieldValue cast to; the
     * map is rebuilt on each call.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> retval =
                new LinkedHashMap<String, Class>();
        retval.put("client", Client.class);
        retval.put("deviceType", OutletSalesInvoicePrinterDeviceTypeEnum.class);
        retval.put("outletSales", OutletSales.class);
        retval.put("receiptNumber", String.class);
        retval.put("dateCreated", Date.class);
        retval.put("dateUpdated", Date.class);
        retval.put("createdByUserId", String.class);
        retval.put("updatedByUserId", String.class);
        retval.put("version", Long.class);
        retval.put("mrpPrimaryKey", Long.class);
        retval.put("dataOriginationType", DataOriginationTypeEnum.class);
        retval.put("_id", Integer.class);
        retval.put("uuid", String.class);
        return retval;
    }

    /**
     * The cast goes through raw Class to fit the generic signature and is unchecked, so callers
     * must use OutletSalesInvoice as T.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) OutletSalesInvoice.class;
    }
}
