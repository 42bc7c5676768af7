package com.sysatec.tangio.common.repo;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * {@link DTOQClass} interface.
 *
 * This interface is implemented by the fields population classes
 * and represents a base Query class for a particular {@link AbstractEntityDTO}.
 *
 * @param <T> domain model type.
 */
public interface DTOQClass<T extends AbstractEntityDTO> {
    /**
     * Populates a DTO instance from the current cursor row.
     * @param cursor cursor
     * @param o DTO instance to populate
     * @param mapper ObjectMapper instance
     * @throws Exception if an error occurs
     */
    void populate(Cursor cursor, T o, ObjectMapper mapper) throws Exception;
}
