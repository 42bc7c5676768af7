/*
 * Converts OutletStockReportItem objects to and from a name-keyed map, an Android Cursor row and
 * single named fields, always for the same five properties: outletStockReport, product, quantity,
 * _id and uuid. The two populate methods fill an entity the caller supplies; they do not create
 * one. getFieldValue and setFieldValue pick a property by name, ignoring case. getFieldValues and
 * getFields return insertion-ordered maps with the five properties in the same order, so iterating
 * both gives matching sequences.
 */
package com.sysatec.tangio.outlet.stock;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.product.Product;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QOutletStockReportItem implements QClass<OutletStockReportItem> {

    public <T extends Entity> Class<T> getType() {
        // The double cast through raw Class lets the fixed class be returned as whatever Entity
        // subtype the caller binds T to. The cast is unchecked, so a wrong binding fails only
        // later, with a ClassCastException where the value is used.
        return (Class<T>) (Class) OutletStockReportItem.class;
    }

    public void populate(Map<String, Object> objectMap, OutletStockReportItem entity) {

        // Each map value is cast directly: a missing key sets the property to null, and a value of
        // another type throws ClassCastException. For example, _id must be an Integer here, and a
        // Long throws.
        entity.setOutletStockReport((OutletStockReport) objectMap.get("outletStockReport"));
        entity.setProduct((Product) objectMap.get("product"));
        entity.setQuantity((Double) objectMap.get("quantity"));
        entity.set_id((Integer) objectMap.get("_id"));
        entity.setUuid((String) objectMap.get("uuid"));
    }

    /**
     * Only columns present in the cursor are read, so a projection with fewer columns updates only
     * those properties and leaves the rest of the entity unchanged.
     */
    public void populate(Cursor cursor, OutletStockReportItem entity, ObjectMapper mapper) throws Exception {

        if (cursor.getColumnIndex("outletStockReport") != -1 && Entity.class.isAssignableFrom(OutletStockReport.class)) {
            // The reference column holds a string that createEntityInstance turns into an
            // OutletStockReport, and SQL NULL clears the reference. The NULL check comes first
            // because the string is parsed.
            if (!cursor.isNull(cursor.getColumnIndex("outletStockReport"))) {
                entity.setOutletStockReport(OutletStockReport.createEntityInstance(OutletStockReport.class, cursor.getString(cursor.getColumnIndex("outletStockReport"))));
            } else {
                entity.setOutletStockReport(null);
            }
        }

        if (cursor.getColumnIndex("product") != -1 && Entity.class.isAssignableFrom(Product.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("product"))) {
                entity.setProduct(Product.createEntityInstance(Product.class, cursor.getString(cursor.getColumnIndex("product"))));
            } else {
                entity.setProduct(null);
            }
        }

        // Unlike the two reference columns, quantity is not checked for NULL, so what a NULL
        // yields depends on the Cursor implementation.
        if (cursor.getColumnIndex("quantity") != -1) {
            entity.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
        }

        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    public void setFieldValue(String fieldName, Object fieldValue, OutletStockReportItem entity) {

        // The checks are separate ifs rather than else-ifs, but the five names differ, so at most
        // one matches. An unknown name changes nothing.
        if ("outletStockReport".equalsIgnoreCase(fieldName)) {
            entity.setOutletStockReport((OutletStockReport) fieldValue);
        }

        if ("product".equalsIgnoreCase(fieldName)) {
            entity.setProduct((Product) fieldValue);
        }

        if ("quantity".equalsIgnoreCase(fieldName)) {
            // fieldValue must be a Double, so passing an Integer such as 3 throws
            // ClassCastException rather than converting it.
            entity.setQuantity((Double) fieldValue);
        }

        if ("_id".equalsIgnoreCase(fieldName)) {
            entity.set_id((Integer) fieldValue);
        }

        if ("uuid".equalsIgnoreCase(fieldName)) {
            entity.setUuid((String) fieldValue);
        }

    }

    public Object getFieldValue(String fieldName, OutletStockReportItem entity) {

        if ("outletStockReport".equalsIgnoreCase(fieldName)) {
            return entity.getOutletStockReport();
        }

        if ("product".equalsIgnoreCase(fieldName)) {
            return entity.getProduct();
        }

        if ("quantity".equalsIgnoreCase(fieldName)) {
            return entity.getQuantity();
        }

        if ("_id".equalsIgnoreCase(fieldName)) {
            return entity.get_id();
        }

        if ("uuid".equalsIgnoreCase(fieldName)) {
            return entity.getUuid();
        }

        // For an unknown name the result is null, the same as for a known property whose value is
        // null.
        return null;
    }

    public Map<String, Object> getFieldValues(OutletStockReportItem entity) {

        Map<String, Object> fieldsAndValues = new LinkedHashMap<String, Object>();

        fieldsAndValues.put("outletStockReport", entity.getOutletStockReport());
        fieldsAndValues.put("product", entity.getProduct());
        fieldsAndValues.put("quantity", entity.getQuantity());
        // _id is widened to Long in this map (42 becomes 42L), while getFieldValue returns the
        // Integer unchanged and getFields declares Integer. A null _id stays null.
        fieldsAndValues.put("_id", entity.get_id() == null ? null : Long.valueOf(entity.get_id().longValue()));
        fieldsAndValues.put("uuid", entity.getUuid());
        return fieldsAndValues;
    }

    /**
     * Declared value types by property name, in the same order as getFieldValues.
     */
    public Map<String, Class> getFields() {

        Map<String, Class> fieldsAndClass = new LinkedHashMap<String, Class>();

        fieldsAndClass.put("outletStockReport", OutletStockReport.class);
        fieldsAndClass.put("product", Product.class);
        fieldsAndClass.put("quantity", Double.class);
        fieldsAndClass.put("_id", Integer.class);
        fieldsAndClass.put("uuid", String.class);
        return fieldsAndClass;
    }


}
