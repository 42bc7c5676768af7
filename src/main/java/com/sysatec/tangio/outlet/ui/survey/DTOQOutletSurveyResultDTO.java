/*
 * Copies survey result fields from the current cursor row into an OutletSurveyResultDTO, checking
 * each column's presence first so missing columns are skipped instead of failing.
 */
package com.sysatec.tangio.outlet.ui.survey;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletSurveyResultDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletSurveyResultDTO> {

    @Override
    public void populate(Cursor cursor, OutletSurveyResultDTO entity, ObjectMapper objectMapper) throws Exception {
        if(cursor.getColumnIndex("surveyName") != -1) {
            entity.setSurveyName(cursor.getString(cursor.getColumnIndex("surveyName")));
        }
        if(cursor.getColumnIndex("dateCreated") != -1) {
            // The null check keeps getLong from turning a SQL NULL into an epoch-zero date; the
            // date then stays unset.
            if(!cursor.isNull(cursor.getColumnIndex("dateCreated"))) entity.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));
        }
        if(cursor.getColumnIndex("uuid") != -1) {
            entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }
}
