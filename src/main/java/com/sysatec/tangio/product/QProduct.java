/*
 * Converts Product entities between three shapes: a row of an Android Cursor, a map keyed by field
 * name, and single named fields. populate(Cursor, ...) reads storage form into an entity: integer
 * flags, epoch-millisecond dates, enum names and reference keys as strings. getFieldValues
 * produces that same storage form going the other way, and getFields lists every name with its
 * entity-side type. populate(Map, ...), setFieldValue and getFieldValue deal in entity-side values
 * instead. The class keeps no state, so its methods can be called in any order, but the field
 * names must agree across all of them.
 */
package com.sysatec.tangio.product;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls. Adding a Product field means
 * adding the same key to every method below, since each method lists its keys by hand.
 */
public class QProduct implements QClass<Product> {



    /**
     * Reads the cursor's current row as it stands, so positioning the cursor is the caller's job.
     * Only columns present in the projection are read, so a partial query fills just those fields
     * and leaves the rest as they were. The list fields taxes, productTags and
     * priceBySalesStructure are never read here.
     */
    @Override
    public void populate(Cursor cursor, Product entity, ObjectMapper mapper) throws Exception {

        if (cursor.getColumnIndex("client") != -1) {
            // The check depends only on the two classes, so for a given build it is either always
            // true or always false; when it is false the client column is skipped entirely.
            if (Entity.class.isAssignableFrom(Client.class)) {

                // A non-null column string is handed to createEntityInstance to build a Client
                // reference from it, while a NULL column clears the reference rather than keeping
                // the old one.
                if (!cursor.isNull(cursor.getColumnIndex("client"))) {
                    entity.setClient(Client.createEntityInstance(Client.class,
                            cursor.getString(cursor.getColumnIndex("client"))));
                } else {
                    entity.setClient(null);
                }
            }
        }
        
        if (cursor.getColumnIndex("name") != -1) {
            entity.setName(cursor.getString(cursor.getColumnIndex("name")));
        }
        
        if (cursor.getColumnIndex("description") != -1) {
            entity.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        }
        
        if (cursor.getColumnIndex("code") != -1) {
            entity.setCode(cursor.getString(cursor.getColumnIndex("code")));
        }
        
        // Stored as an integer flag, and only 1 gives true, so 0 or any other number such as 2
        // gives false.
        if (cursor.getColumnIndex("isActive") != -1) {
            entity.setIsActive(cursor.getInt(cursor.getColumnIndex("isActive")) == 1);
        }
        
        if (cursor.getColumnIndex("basePrice") != -1) {
            entity.setBasePrice(cursor.getDouble(cursor.getColumnIndex("basePrice")));
        }
        
        // productType, productUnit and productBrand below follow the same pattern as client: the
        // class check has a fixed outcome, a string builds a reference, and NULL clears it.
        if (cursor.getColumnIndex("productType") != -1) {
            if (Entity.class.isAssignableFrom(ProductType.class)) {

                if (!cursor.isNull(cursor.getColumnIndex("productType"))) {
                    entity.setProductType(ProductType.createEntityInstance(ProductType.class,
                            cursor.getString(cursor.getColumnIndex("productType"))));
                } else {
                    entity.setProductType(null);
                }
            }
        }
        
        if (cursor.getColumnIndex("productUnit") != -1) {
            if (Entity.class.isAssignableFrom(ProductUnit.class)) {

                if (!cursor.isNull(cursor.getColumnIndex("productUnit"))) {
                    entity.setProductUnit(ProductUnit.createEntityInstance(ProductUnit.class,
                            cursor.getString(cursor.getColumnIndex("productUnit"))));
                } else {
                    entity.setProductUnit(null);
                }
            }
        }
        
        if (cursor.getColumnIndex("sku") != -1) {
            entity.setSku(cursor.getString(cursor.getColumnIndex("sku")));
        }
        
        if (cursor.getColumnIndex("productBrand") != -1) {
            if (Entity.class.isAssignableFrom(ProductBrand.class)) {

                if (!cursor.isNull(cursor.getColumnIndex("productBrand"))) {
                    entity.setProductBrand(ProductBrand.createEntityInstance(ProductBrand.class,
                            cursor.getString(cursor.getColumnIndex("productBrand"))));
                } else {
                    entity.setProductBrand(null);
                }
            }
        }
        
        // Dates are stored as epoch milliseconds, so 1500 becomes a Date 1.5 seconds after the
        // epoch. A NULL column leaves the entity's current date untouched instead of clearing it,
        // unlike the reference columns above.
        if (cursor.getColumnIndex("dateCreated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateCreated")))
                entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }
        
        if (cursor.getColumnIndex("dateUpdated") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dateUpdated")))
                entity.setDateUpdated(new Date(cursor.getLong(cursor.getColumnIndex("dateUpdated"))));
        }
        
        if (cursor.getColumnIndex("createdByUserId") != -1) {
            entity.setCreatedByUserId(cursor.getString(cursor.getColumnIndex("createdByUserId")));
        }
        
        if (cursor.getColumnIndex("updatedByUserId") != -1) {
            entity.setUpdatedByUserId(cursor.getString(cursor.getColumnIndex("updatedByUserId")));
        }
        
        if (cursor.getColumnIndex("version") != -1) {
            entity.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        }
        
        if (cursor.getColumnIndex("mrpPrimaryKey") != -1) {
            entity.setMrpPrimaryKey(cursor.getLong(cursor.getColumnIndex("mrpPrimaryKey")));
        }
        
        // Stored as the enum constant's name. valueOf throws IllegalArgumentException for a name
        // that matches no constant, and that exception leaves this method through its throws
        // clause with the earlier fields already written.
        if (cursor.getColumnIndex("dataOriginationType") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("dataOriginationType"))) {
                entity.setDataOriginationType(DataOriginationTypeEnum
                        .valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
            } else {
                entity.setDataOriginationType(null);
            }
        }

        if (cursor.getColumnIndex("_id") != -1) {
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }



    /**
     * Sets every field, the lists included, by casting the map value. A missing key sets that
     * field to null, and a value of the wrong type throws ClassCastException. Values must be in
     * entity form (Boolean, Date, enum constant, Integer), so a map from getFieldValues cannot be
     * fed back here as is, because it holds 1L/0L, millisecond Longs, enum names and a Long id.
     */
    @Override
    public void populate(Map<String, Object> map, Product entity) {

        entity.setClient((Client) map.get("client"));
        
        entity.setName((String) map.get("name"));
        
        entity.setDescription((String) map.get("description"));
        
        entity.setCode((String) map.get("code"));
        
        entity.setIsActive((Boolean) map.get("isActive"));
        
        entity.setBasePrice((Double) map.get("basePrice"));
        
        entity.setTaxes((List) map.get("taxes"));
        
        entity.setProductType((ProductType) map.get("productType"));
        
        entity.setProductUnit((ProductUnit) map.get("productUnit"));
        
        entity.setProductTags((List) map.get("productTags"));
        
        entity.setSku((String) map.get("sku"));
        
        entity.setProductBrand((ProductBrand) map.get("productBrand"));
        
        entity.setPriceBySalesStructure((List) map.get("priceBySalesStructure"));
        
        entity.setDateCreated((Date) map.get("dateCreated"));
        
        entity.setDateUpdated((Date) map.get("dateUpdated"));
        
        entity.setCreatedByUserId((String) map.get("createdByUserId"));
        
        entity.setUpdatedByUserId((String) map.get("updatedByUserId"));
        
        entity.setVersion((Long) map.get("version"));
        
        entity.setMrpPrimaryKey((Long) map.get("mrpPrimaryKey"));
        
        entity.setDataOriginationType((DataOriginationTypeEnum) map.get("dataOriginationType"));
        
        entity.set_id((Integer) map.get("_id"));
        
        entity.setUuid((String) map.get("uuid"));


    }



    /**
     * Matches the name ignoring case, so "SKU" and "sku" both set sku. The names are distinct, so
     * at most one branch runs, and an unknown name is ignored without error. The value must
     * already be in entity form or the cast throws ClassCastException.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, Product entity) {

        if ("client".equalsIgnoreCase(fieldName))
            entity.setClient((Client) fieldValue);
        
        if ("name".equalsIgnoreCase(fieldName))
            entity.setName((String) fieldValue);
        
        if ("description".equalsIgnoreCase(fieldName))
            entity.setDescription((String) fieldValue);
        
        if ("code".equalsIgnoreCase(fieldName))
            entity.setCode((String) fieldValue);
        
        if ("isActive".equalsIgnoreCase(fieldName))
            entity.setIsActive((Boolean) fieldValue);
        
        if ("basePrice".equalsIgnoreCase(fieldName))
            entity.setBasePrice((Double) fieldValue);
        
        if ("taxes".equalsIgnoreCase(fieldName))
            entity.setTaxes((List) fieldValue);
        
        if ("productType".equalsIgnoreCase(fieldName))
            entity.setProductType((ProductType) fieldValue);
        
        if ("productUnit".equalsIgnoreCase(fieldName))
            entity.setProductUnit((ProductUnit) fieldValue);
        
        if ("productTags".equalsIgnoreCase(fieldName))
            entity.setProductTags((List) fieldValue);
        
        if ("sku".equalsIgnoreCase(fieldName))
            entity.setSku((String) fieldValue);
        
        if ("productBrand".equalsIgnoreCase(fieldName))
            entity.setProductBrand((ProductBrand) fieldValue);
        
        if ("priceBySalesStructure".equalsIgnoreCase(fieldName))
            entity.setPriceBySalesStructure((List) fieldValue);
        
        if ("dateCreated".equalsIgnoreCase(fieldName))
            entity.setDateCreated((Date) fieldValue);
        
        if ("dateUpdated".equalsIgnoreCase(fieldName))
            entity.setDateUpdated((Date) fieldValue);
        
        if ("createdByUserId".equalsIgnoreCase(fieldName))
            entity.setCreatedByUserId((String) fieldValue);
        
        if ("updatedByUserId".equalsIgnoreCase(fieldName))
            entity.setUpdatedByUserId((String) fieldValue);
        
        if ("version".equalsIgnoreCase(fieldName))
            entity.setVersion((Long) fieldValue);
        
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName))
            entity.setMrpPrimaryKey((Long) fieldValue);
        
        if ("dataOriginationType".equalsIgnoreCase(fieldName))
            entity.setDataOriginationType((DataOriginationTypeEnum) fieldValue);
        
        if ("_id".equalsIgnoreCase(fieldName))
            entity.set_id((Integer) fieldValue);
        
        if ("uuid".equalsIgnoreCase(fieldName))
            entity.setUuid((String) fieldValue);
    }



    /**
     * Returns the entity-side value unconverted, for example a Boolean for isActive and a Date for
     * dateCreated, unlike getFieldValues; names match ignoring case as in setFieldValue.
     */
    @Override
    public Object getFieldValue(String fieldName, Product entity) {

        if ("client".equalsIgnoreCase(fieldName))
            return entity.getClient();
        
        if ("name".equalsIgnoreCase(fieldName))
            return entity.getName();
        
        if ("description".equalsIgnoreCase(fieldName))
            return entity.getDescription();
        
        if ("code".equalsIgnoreCase(fieldName))
            return entity.getCode();
        
        if ("isActive".equalsIgnoreCase(fieldName))
            return entity.getIsActive();
        
        if ("basePrice".equalsIgnoreCase(fieldName))
            return entity.getBasePrice();
        
        if ("taxes".equalsIgnoreCase(fieldName))
            return entity.getTaxes();
        
        if ("productType".equalsIgnoreCase(fieldName))
            return entity.getProductType();
        
        if ("productUnit".equalsIgnoreCase(fieldName))
            return entity.getProductUnit();
        
        if ("productTags".equalsIgnoreCase(fieldName))
            return entity.getProductTags();
        
        if ("sku".equalsIgnoreCase(fieldName))
            return entity.getSku();
        
        if ("productBrand".equalsIgnoreCase(fieldName))
            return entity.getProductBrand();
        
        if ("priceBySalesStructure".equalsIgnoreCase(fieldName))
            return entity.getPriceBySalesStructure();
        
        if ("dateCreated".equalsIgnoreCase(fieldName))
            return entity.getDateCreated();
        
        if ("dateUpdated".equalsIgnoreCase(fieldName))
            return entity.getDateUpdated();
        
        if ("createdByUserId".equalsIgnoreCase(fieldName))
            return entity.getCreatedByUserId();
        
        if ("updatedByUserId".equalsIgnoreCase(fieldName))
            return entity.getUpdatedByUserId();
        
        if ("version".equalsIgnoreCase(fieldName))
            return entity.getVersion();
        
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName))
            return entity.getMrpPrimaryKey();
        
        if ("dataOriginationType".equalsIgnoreCase(fieldName))
            return entity.getDataOriginationType();
        
        if ("_id".equalsIgnoreCase(fieldName))
            return entity.get_id();
        
        if ("uuid".equalsIgnoreCase(fieldName))
            return entity.getUuid();
        // Reached for an unknown name, so a null result cannot be told apart from a field that is
        // itself null.
        return null;
    }



    /**
     * Builds a fresh LinkedHashMap on each call, so the caller can change it freely and entries
     * keep insertion order, which matches getFields. Values are converted to the storage form that
     * populate(Cursor, ...) reads back, while references and lists are left as objects.
     */
    @Override
    public Map<String, Object> getFieldValues(Product entity) {
        Map<String, Object> fieldValues = new LinkedHashMap<>();

        fieldValues.put("client", entity.getClient());
        
        fieldValues.put("name", entity.getName());
        
        fieldValues.put("description", entity.getDescription());
        
        fieldValues.put("code", entity.getCode());
        
        // true becomes 1L and false 0L, which the cursor read maps back through == 1; null stays
        // null.
        fieldValues.put("isActive", entity.getIsActive() == null ? null : (entity.getIsActive() ? 1L : 0L));
        
        fieldValues.put("basePrice", entity.getBasePrice());
        
        fieldValues.put("taxes", entity.getTaxes());
        
        fieldValues.put("productType", entity.getProductType());
        
        fieldValues.put("productUnit", entity.getProductUnit());
        
        fieldValues.put("productTags", entity.getProductTags());
        
        fieldValues.put("sku", entity.getSku());
        
        fieldValues.put("productBrand", entity.getProductBrand());
        
        fieldValues.put("priceBySalesStructure", entity.getPriceBySalesStructure());
        
        // Stored as epoch milliseconds, the same number populate(Cursor, ...) turns back into a
        // Date through getLong.
        fieldValues.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());
        
        fieldValues.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());
        
        fieldValues.put("createdByUserId", entity.getCreatedByUserId());
        
        fieldValues.put("updatedByUserId", entity.getUpdatedByUserId());
        
        fieldValues.put("version", entity.getVersion());
        
        fieldValues.put("mrpPrimaryKey", entity.getMrpPrimaryKey());
        
        // The constant's name is stored to match the valueOf lookup on reading, so renaming a
        // constant would stop rows already written from being read.
        fieldValues.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());
        
        // Widened from Integer to Long like the other whole-number values here; a null id stays
        // null.
        fieldValues.put("_id",  entity.get_id() != null ? entity.get_id().longValue() : null);
        
        fieldValues.put("uuid", entity.getUuid());
        return fieldValues;
    }



    /**
     * Lists the 22 field names in the same order as getFieldValues, each with its entity-side type
     * (Boolean, Date, enum, Integer) rather than the converted type that getFieldValues puts in
     * its map. A new map is built on each call.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> fields = new LinkedHashMap<>();
        fields.put("client", Client.class);
        
        fields.put("name", String.class);
        
        fields.put("description", String.class);
        
        fields.put("code", String.class);
        
        fields.put("isActive", Boolean.class);
        
        fields.put("basePrice", Double.class);
        
        // The list fields carry only the raw List class, so their element types are not recorded
        // here.
        fields.put("taxes", List.class);
        
        fields.put("productType", ProductType.class);
        
        fields.put("productUnit", ProductUnit.class);
        
        fields.put("productTags", List.class);
        
        fields.put("sku", String.class);
        
        fields.put("productBrand", ProductBrand.class);
        
        fields.put("priceBySalesStructure", List.class);
        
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



    /**
     * The cast is unchecked: the caller chooses T and Product.class is returned whatever T is, so
     * a mismatched T only fails later where the class is used.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) Product.class;
    }



}
