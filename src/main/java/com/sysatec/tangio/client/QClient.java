/*
 * Maps Client objects to and from three shapes: an Android Cursor row, a name-to-value Map, and
 * single named fields. populate(Cursor, ...) reads only the columns the row actually has and turns
 * embedded entity columns into objects through createEntityInstance. getFieldValues produces the
 * storage form, with the boolean, dates, enum and _id converted to numbers or a string. getFields
 * lists the same fourteen field names with their Java object types in a fixed order. The class
 * declares no fields, so one instance can serve any number of Client objects.
 */
package com.sysatec.tangio.client;

import android.database.Cursor;

import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.country.CountryConfiguration;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QClient implements QClass<Client> {

    /**
     * Fills entity from the cursor's current row, so the caller must have moved the cursor onto a
     * row first. Each field is guarded by getColumnIndex, which returns -1 for a column the query
     * did not select, so a partial projection leaves the missing fields as they were. The stores
     * field is never read here, so it keeps whatever value the entity already had.
     */
    @Override
    public void populate(Cursor cursor, Client entity, ObjectMapper objectMapper) throws Exception {

        if (cursor.getColumnIndex("name") != -1) {
            entity.setName(cursor.getString(cursor.getColumnIndex("name")));
        }

        if (cursor.getColumnIndex("address") != -1) {
            // The else pairs with the isNull check, not with the type check. A null column clears
            // the address, while a failing type check sets nothing. A non-null column's string is
            // handed to createEntityInstance to build the ClientAddress.
            if (Entity.class.isAssignableFrom(ClientAddress.class))
                if (!cursor.isNull(cursor.getColumnIndex("address")))
                    entity.setAddress(ClientAddress.createEntityInstance(ClientAddress.class,
                            cursor.getString(cursor.getColumnIndex("address"))));
                else
                    entity.setAddress(null);
        }

        if (cursor.getColumnIndex("countryConfiguration") != -1) {
            // Same pattern as address: a null column clears the configuration, otherwise its
            // string is turned into a CountryConfiguration by createEntityInstance.
            if (Entity.class.isAssignableFrom(CountryConfiguration.class))
                if (!cursor.isNull(cursor.getColumnIndex("countryConfiguration")))
                    entity.setCountryConfiguration(CountryConfiguration.createEntityInstance(CountryConfiguration.class,
                            cursor.getString(cursor.getColumnIndex("countryConfiguration"))));
                else
                    entity.setCountryConfiguration(null);
        }

        if (cursor.getColumnIndex("isEnabled") != -1) {
            // Only the exact integer 1 gives true; 0, 2 or -1 all give false.
            entity.setIsEnabled(cursor.getInt(cursor.getColumnIndex("isEnabled")) == 1);
        }

        if (cursor.getColumnIndex("dateCreated") != -1) {
            // The column holds epoch milliseconds, so 86400000 becomes one day after the epoch.
            // Unlike the entity columns, a null column leaves the previous date in place rather
            // than clearing it.
            if(!cursor.isNull(cursor.getColumnIndex("dateCreated")))
                entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }

        if (cursor.getColumnIndex("dateUpdated") != -1) {
            // Same millisecond conversion and null handling as dateCreated.
            if(!cursor.isNull(cursor.getColumnIndex("dateUpdated")))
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

        if (cursor.getColumnIndex("dataOriginationType") != -1) {
        // The column holds the constant's name, so valueOf needs an exact, case-sensitive match.
        // Any other text throws IllegalArgumentException, which escapes through the method's
        // throws clause.
        if(!cursor.isNull(cursor.getColumnIndex("dataOriginationType")))
            entity.setDataOriginationType(DataOriginationTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("dataOriginationType"))));
        else
            entity.setDataOriginationType(null);
        }

        if (cursor.getColumnIndex("_id") != -1) {
            // Read as an int; getFieldValues later widens it to a Long for storage.
            entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }

    /**
     * Copies every field by plain casts, so each value must already be in its object form: a
     * Boolean for isEnabled, Date objects, the enum constant and an Integer _id, not the 1L,
     * millisecond, name and Long forms that getFieldValues produces. A missing key sets the field
     * to null, and a value of another type throws ClassCastException.
     */
    @Override
    public void populate(Map<String, Object> fields, Client entity) {

        entity.setName((String) fields.get("name"));

        entity.setAddress((ClientAddress) fields.get("address"));

        entity.setCountryConfiguration((CountryConfiguration) fields.get("countryConfiguration"));

        entity.setIsEnabled((Boolean) fields.get("isEnabled"));

        entity.setStores((List) fields.get("stores"));

        entity.setDateCreated((Date) fields.get("dateCreated"));

        entity.setDateUpdated((Date) fields.get("dateUpdated"));

        entity.setCreatedByUserId((String) fields.get("createdByUserId"));

        entity.setUpdatedByUserId((String) fields.get("updatedByUserId"));

        entity.setVersion((Long) fields.get("version"));

        entity.setMrpPrimaryKey((Long) fields.get("mrpPrimaryKey"));

        entity.setDataOriginationType((DataOriginationTypeEnum) fields.get("dataOriginationType"));

        entity.set_id((Integer) fields.get("_id"));

        entity.setUuid((String) fields.get("uuid"));

    }

    /**
     * Matches case-insensitively, so "IsEnabled" and "isenabled" both reach setIsEnabled. The
     * checks are separate ifs, but the names differ, so at most one matches, and an unknown name
     * changes nothing. The value must be the object type that getFields lists, otherwise the cast
     * throws ClassCastException.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, Client entity) {

        if ("name".equalsIgnoreCase(fieldName))
            entity.setName((String) fieldValue);

        if ("address".equalsIgnoreCase(fieldName))
            entity.setAddress((ClientAddress) fieldValue);

        if ("countryConfiguration".equalsIgnoreCase(fieldName))
            entity.setCountryConfiguration((CountryConfiguration) fieldValue);

        if ("isEnabled".equalsIgnoreCase(fieldName))
            entity.setIsEnabled((Boolean) fieldValue);

        if ("stores".equalsIgnoreCase(fieldName))
            entity.setStores((List) fieldValue);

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
     * Uses the same case-insensitive matching and returns the object form, such as the Boolean or
     * the Date itself. An unknown name returns null, which cannot be told apart from a field that
     * is null.
     */
    @Override
    public Object getFieldValue(String fieldName, Client entity) {

        if ("name".equalsIgnoreCase(fieldName))
            return entity.getName();

        if ("address".equalsIgnoreCase(fieldName))
            return entity.getAddress();

        if ("countryConfiguration".equalsIgnoreCase(fieldName))
            return entity.getCountryConfiguration();

        if ("isEnabled".equalsIgnoreCase(fieldName))
            return entity.getIsEnabled();

        if ("stores".equalsIgnoreCase(fieldName))
            return entity.getStores();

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

        return null;
    }

    /**
     * Builds the storage form in the order getFields declares. Each converted value stays null
     * when the field is null. Embedded entities and stores are passed through as objects.
     */
    @Override
    public Map<String, Object> getFieldValues(Client entity) {
        Map<String, Object> fields = new LinkedHashMap<>();

        fields.put("name", entity.getName());

        fields.put("address", entity.getAddress());

        fields.put("countryConfiguration", entity.getCountryConfiguration());

        // Booleans and dates are stored in their numeric column form
        fields.put("isEnabled", entity.getIsEnabled() == null ? null : entity.getIsEnabled() ? 1L : 0L);

        fields.put("stores", entity.getStores());

        // A date one day after the epoch is stored as 86400000L.
        fields.put("dateCreated", entity.getDateCreated() == null ? null : entity.getDateCreated().getTime());

        fields.put("dateUpdated", entity.getDateUpdated() == null ? null : entity.getDateUpdated().getTime());

        fields.put("createdByUserId", entity.getCreatedByUserId());

        fields.put("updatedByUserId", entity.getUpdatedByUserId());

        fields.put("version", entity.getVersion());

        fields.put("mrpPrimaryKey", entity.getMrpPrimaryKey());

        // The enum is stored by its name, which populate(Cursor) turns back with valueOf.
        fields.put("dataOriginationType", entity.getDataOriginationType() == null ? null : entity.getDataOriginationType().name());

        // Integer 7 becomes 7L, while populate(Map) and setFieldValue expect the Integer form.
        fields.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);

        fields.put("uuid", entity.getUuid());

        return fields;
    }

    /**
     * A LinkedHashMap keeps insertion order, so iterating it gives the same order as
     * getFieldValues. The types are object forms, not stored ones: isEnabled is listed as Boolean
     * though it is stored as 1L or 0L.
     */
    @Override
    public Map<String, Class> getFields() {

        Map<String, Class> fields = new LinkedHashMap<>();

        fields.put("name", String.class);

        fields.put("address", ClientAddress.class);

        fields.put("countryConfiguration", CountryConfiguration.class);

        fields.put("isEnabled", Boolean.class);

        fields.put("stores", List.class);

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
     * The cast through raw Class bypasses generic checking, so the compiler cannot confirm that
     * the caller's T is Client.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class<T>) (Class) Client.class;
    }


}
