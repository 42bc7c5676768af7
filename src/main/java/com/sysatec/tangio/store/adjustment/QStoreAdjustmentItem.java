/*
 * Maps StoreAdjustmentItem entities between cursor rows, typed maps and name-keyed field access,
 * using the same QClass pattern as QStoreAdjustment. Each item links to a StoreAdjustment and a
 * Product and carries a price and quantity as doubles. getFields and getFieldValues list the same
 * six names in the same order.
 */
package com.sysatec.tangio.store.adjustment;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.product.Product;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QStoreAdjustmentItem implements QClass<StoreAdjustmentItem> {

    /**
     * Only projected columns are copied. The storeAdjustment and product references are built from
     * their stored string keys via createEntityInstance, and a SQL NULL clears them.
     */
    @Override
    public void populate(Cursor cursor, StoreAdjustmentItem entity, ObjectMapper objectMapper) throws Exception {
        if (cursor.getColumnIndex("storeAdjustment") != -1 && Entity.class.isAssignableFrom(StoreAdjustment.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("storeAdjustment"))) {
                StoreAdjustment referencedEntity = StoreAdjustment.createEntityInstance(StoreAdjustment.class, cursor.getString(cursor.getColumnIndex("storeAdjustment")));
                entity.setStoreAdjustment(referencedEntity);
            } else {
                entity.setStoreAdjustment(null);
            }
        }

        if (cursor.getColumnIndex("product") != -1 && Entity.class.isAssignableFrom(Product.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("product"))) {
                Product referencedEntity = Product.createEntityInstance(Product.class, cursor.getString(cursor.getColumnIndex("product")));
                entity.setProduct(referencedEntity);
            } else {
                entity.setProduct(null);
            }
        }

        if (cursor.getColumnIndex("price") != -1) {
            entity.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
        }

        if (cursor.getColumnIndex("quantity") != -1) {
            entity.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
        }

        // _id comes back as an int; getFieldValues exports it widened to a long.
        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Casts each map value directly, so an absent key sets null. A price or quantity of any type
     * other than Double, such as an Integer 3, throws ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> data, StoreAdjustmentItem entity) {
        entity.setStoreAdjustment((StoreAdjustment) data.get("storeAdjustment"));

        entity.setProduct((Product) data.get("product"));

        entity.setPrice((Double) data.get("price"));

        entity.setQuantity((Double) data.get("quantity"));

        entity.set_id((Integer) data.get("_id"));

        entity.setUuid((String) data.get("uuid"));
    }

    /**
     * Matches the field name ignoring case. An unknown name changes nothing, and values are cast,
     * not converted.
     */
    @Override
    public void setFieldValue(String fieldName, Object value, StoreAdjustmentItem entity) {
        if ("storeAdjustment".equalsIgnoreCase(fieldName)) {
            entity.setStoreAdjustment((StoreAdjustment) value);
        }

        if ("product".equalsIgnoreCase(fieldName)) {
            entity.setProduct((Product) value);
        }

        if ("price".equalsIgnoreCase(fieldName)) {
            entity.setPrice((Double) value);
        }

        if ("quantity".equalsIgnoreCase(fieldName)) {
            entity.setQuantity((Double) value);
        }

        if ("_id".equalsIgnoreCase(fieldName)) {
            entity.set_id((Integer) value);
        }

        if ("uuid".equalsIgnoreCase(fieldName)) {
            entity.setUuid((String) value);
        }
    }

    /**
     * Returns the raw value for a case-insensitive name, or null for an unknown name, which looks
     * the same as an unset field.
     */
    @Override
    public Object getFieldValue(String fieldName, StoreAdjustmentItem entity) {
        if ("storeAdjustment".equalsIgnoreCase(fieldName)) {
            return entity.getStoreAdjustment();
        }

        if ("product".equalsIgnoreCase(fieldName)) {
            return entity.getProduct();
        }

        if ("price".equalsIgnoreCase(fieldName)) {
            return entity.getPrice();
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
        return null;
    }

    /**
     * Price and quantity need no conversion, so only _id changes, from Integer to Long; the
     * references are put in as objects.
     */
    @Override
    public Map<String, Object> getFieldValues(StoreAdjustmentItem entity) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("storeAdjustment", entity.getStoreAdjustment());
        values.put("product", entity.getProduct());
        values.put("price", entity.getPrice());
        values.put("quantity", entity.getQuantity());
        values.put("_id", (entity.get_id() != null) ? entity.get_id().longValue() : null);
        values.put("uuid", entity.getUuid());
        return values;
    }

    /**
     * These types match the casts used by populate(Map) and setFieldValue; for example, price is
     * Double in all three.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<>();
        fields.put("storeAdjustment", StoreAdjustment.class);
        fields.put("product", Product.class);
        fields.put("price", Double.class);
        fields.put("quantity", Double.class);
        fields.put("_id", Integer.class);
        fields.put("uuid", String.class);
        return fields;
    }

    /**
     * Unchecked cast through the raw Class so the fixed StoreAdjustmentItem class fits any
     * requested T.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) StoreAdjustmentItem.class;
    }
}
