package com.sysatec.tangio.common.repo;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * {@link QClass} interface.
 * This interface is implemented by the fields population classes
 * and represents a base Query class for a particular {@link Entity}.
 *
 * @param <T> domain model type.
 */
public interface QClass<T extends Entity> {
    /**
     * Populates an entity instance from the current cursor row.
     * @param cursor cursor
     * @param o entity instance to populate
     * @param mapper ObjectMapper instance
     * @throws Exception if an error occurs
     */
    void populate(Cursor cursor, T o, ObjectMapper mapper) throws Exception;

    /**
     * Returns the Java {@link Class} associated with this QClass.
     * @param <U> generics type for the {@link Class} object for the class type.
     * @return {@link Class}.
     */
    <U extends Entity> Class<U> getType();

    /**
     * Returns a {@link Map} of field names to field types for the entity class.
     * @return {@link Map}.
     */
    Map<String, Class> getFields();

    /**
     * Returns the value of the field in the specified entity object instance.
     * @param name field name to retrieve the value for.
     * @param o entity instance.
     * @return {@link Object} field value.
     */
    Object getFieldValue(String name, T o);

    /**
     * Sets a value into the field specified by name in the entity object.
     * @param name field name to set the value for.
     * @param v value to set.
     * @param o entity instance.
     */
    void setFieldValue(String name, Object v, T o);

    /**
     * Populates an entity <code>T</code> using a Map field names as keys
     * and field values as values.
     * @param map values to populate entity with.
     * @param o entity instance to populate.
     */
    void populate(Map<String, Object> map, T o);

    /**
     * Returns a Map containing field names as keys and field values as values.
     * @param o entity instance.
     * @return {@link Map} field values.
     */
    Map<String, Object> getFieldValues(T o);
}
