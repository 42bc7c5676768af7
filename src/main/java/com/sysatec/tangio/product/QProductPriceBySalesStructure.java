/*
 * Moves price-per-sales-structure records between Cursor rows, typed maps and name-based field
 * access. A record ties a Product and a SalesStructureGroup, both rebuilt from stored strings
 * through createEntityInstance, to a base price and a group path string. It has no dates or enum,
 * so getFieldValues converts only _id, from Integer to Long, and the map order follows getFields.
 */
package com.sysatec.tangio.product;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stateless; works only on the ProductPriceBySalesStructure passed to each call.
 */
public class QProductPriceBySalesStructure implements QClass<ProductPriceBySalesStructure> {

    /**
     * Reads only the columns present in the cursor, so fields whose columns are missing keep their
     * current values. A NULL product or group column clears that reference.
     */
    @Override
    public void populate(Cursor cursor, ProductPriceBySalesStructure object, ObjectMapper mapper) throws Exception {
        if (cursor.getColumnIndex("product") != -1 && Entity.class.isAssignableFrom(Product.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("product"))) {
                object.setProduct(Product.createEntityInstance(Product.class, cursor.getString(cursor.getColumnIndex("product"))));
            } else {
                object.setProduct(null);
            }
        }
        // basePrice is read with getDouble and no NULL check.
        if (cursor.getColumnIndex("basePrice") != -1) {
            object.setBasePrice(cursor.getDouble(cursor.getColumnIndex("basePrice")));
        }
        if (cursor.getColumnIndex("salesStructureGroup") != -1 && Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
            if (!cursor.isNull(cursor.getColumnIndex("salesStructureGroup"))) {
                object.setSalesStructureGroup(SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, cursor.getString(cursor.getColumnIndex("salesStructureGroup"))));
            } else {
                object.setSalesStructureGroup(null);
            }
        }
        if (cursor.getColumnIndex("salesStructureGroupPath") != -1) {
            object.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
        }
        if (cursor.getColumnIndex("_id") != -1) {
            object.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            object.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }

    /**
     * Each of the six fields is assigned, so a missing key nulls it. basePrice must be a Double,
     * so an Integer such as 5 would throw ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> map, ProductPriceBySalesStructure object) {
        object.setProduct((Product) map.get("product"));
        object.setBasePrice((Double) map.get("basePrice"));
        object.setSalesStructureGroup((SalesStructureGroup) map.get("salesStructureGroup"));
        object.setSalesStructureGroupPath((String) map.get("salesStructureGroupPath"));
        object.set_id((Integer) map.get("_id"));
        object.setUuid((String) map.get("uuid"));
    }

    /**
     * Case-insensitive name match; unknown names do nothing and a mistyped value throws
     * ClassCastException.
     */
    @Override
    public void setFieldValue(String field, Object value, ProductPriceBySalesStructure object) {
        if ("product".equalsIgnoreCase(field)) {
            object.setProduct((Product) value);
        }
        if ("basePrice".equalsIgnoreCase(field)) {
            object.setBasePrice((Double) value);
        }
        if ("salesStructureGroup".equalsIgnoreCase(field)) {
            object.setSalesStructureGroup((SalesStructureGroup) value);
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(field)) {
            object.setSalesStructureGroupPath((String) value);
        }
        if ("_id".equalsIgnoreCase(field)) {
            object.set_id((Integer) value);
        }
        if ("uuid".equalsIgnoreCase(field)) {
            object.setUuid((String) value);
        }
    }

    /**
     * Returns null both for an unknown name and for a field that holds null.
     */
    @Override
    public Object getFieldValue(String field, ProductPriceBySalesStructure object) {
        if ("product".equalsIgnoreCase(field)) {
            return object.getProduct();
        }
        if ("basePrice".equalsIgnoreCase(field)) {
            return object.getBasePrice();
        }
        if ("salesStructureGroup".equalsIgnoreCase(field)) {
            return object.getSalesStructureGroup();
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(field)) {
            return object.getSalesStructureGroupPath();
        }
        if ("_id".equalsIgnoreCase(field)) {
            return object.get_id();
        }
        if ("uuid".equalsIgnoreCase(field)) {
            return object.getUuid();
        }

        return null;
    }

    /**
     * Only _id is converted, for example 3 to 3L. Product and group stay as objects and basePrice
     * as its Double.
     */
    @Override
    public Map<String, Object> getFieldValues(ProductPriceBySalesStructure object) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("product", object.getProduct());
        map.put("basePrice", object.getBasePrice());
        map.put("salesStructureGroup", object.getSalesStructureGroup());
        map.put("salesStructureGroupPath", object.getSalesStructureGroupPath());
        map.put("_id", object.get_id() == null ? null : object.get_id().longValue());
        map.put("uuid", object.getUuid());
        return map;
    }

    /**
     * _id is declared as Integer here while getFieldValues emits it as a Long.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> map = new LinkedHashMap<>();
        map.put("product", Product.class);
        map.put("basePrice", Double.class);
        map.put("salesStructureGroup", SalesStructureGroup.class);
        map.put("salesStructureGroupPath", String.class);
        map.put("_id", Integer.class);
        map.put("uuid", String.class);
        return map;
    }

    /**
     * The raw double cast lets this return the class as any Entity subtype T the caller expects.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) ProductPriceBySalesStructure.class;
    }
}
