/*
 * Copies one cursor row into a CurrentStockDTO. Each field is set only when the query returned a
 * column with that name, so a single mapper serves queries that select any subset of these
 * columns. Fields whose column is absent keep whatever value the DTO already had.
 */
package com.sysatec.tangio.store.currentstock.ui;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQCurrentStockDTO<T extends AbstractEntityDTO> implements DTOQClass<CurrentStockDTO> {
    @Override
    public void populate(Cursor cursor, CurrentStockDTO dto, ObjectMapper objectMapper) throws Exception {

        if (cursor.getColumnIndex("title") != -1) {
            dto.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        }

        // The date column holds epoch milliseconds as a long. A NULL leaves the date unset rather
        // than being read as a number.
        if (cursor.getColumnIndex("date") != -1) {

            if (!cursor.isNull(cursor.getColumnIndex("date"))) {
                dto.setDate(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
            }

        }

        if (cursor.getColumnIndex("productTitle") != -1) {
            dto.setProductTitle(cursor.getString(cursor.getColumnIndex("productTitle")));
        }

        if (cursor.getColumnIndex("productName") != -1) {
            dto.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
        }

        if (cursor.getColumnIndex("quantity") != -1) {
            // Read as a double, so a stored 5 becomes 5.0.
            dto.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
        }

        if (cursor.getColumnIndex("quantityTitle") != -1) {
            dto.setQuantityTitle(cursor.getString(cursor.getColumnIndex("quantityTitle")));
        }

        if (cursor.getColumnIndex("productUnit") != -1) {
            dto.setProductUnit(cursor.getString(cursor.getColumnIndex("productUnit")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            dto.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }
}
