/*
 * Copies survey fields from one cursor row into an OutletSurveyDTO, reading only the columns the
 * query actually returned, so rows from narrower projections still populate without error.
 */
package com.sysatec.tangio.outlet.ui.survey;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletSurveyDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletSurveyDTO> {
    @Override
    public void populate(Cursor cursor, OutletSurveyDTO entity, ObjectMapper objectMapper) throws Exception {
        if (cursor.getColumnIndex("name") != -1) {
            entity.setName(cursor.getString(cursor.getColumnIndex("name")));
        }
        // A null lastConducted leaves the entity's date untouched, and a stored long is read as
        // epoch milliseconds.
        if (cursor.getColumnIndex("lastConducted") != -1) {
            if (!cursor.isNull(cursor.getColumnIndex("lastConducted"))) {
                entity.setLastConducted(new Date(cursor.getLong(cursor.getColumnIndex("lastConducted"))));
            }
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }
}
