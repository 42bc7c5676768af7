/*
 * Copies one cursor row into an OutletStockDetailDTO, one column at a time by name. Each column is
 * read only if the cursor's projection contains it, so a query can select any subset and the
 * missing fields keep their current values. Dates come from epoch-millisecond longs. Nullable
 * columns are null-checked so the DTO field stays null instead of becoming 0 or the epoch.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletStockDetailDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletStockDetailDTO> {
    @Override
    public void populate(Cursor cursor, OutletStockDetailDTO outletStockDetailDTO, ObjectMapper objectMapper) throws Exception {
        // getColumnIndex returns -1 for a column the query did not select, and reading index -1
        // would throw, so each read is guarded.
        if (cursor.getColumnIndex("product") != -1) {
            outletStockDetailDTO.setProduct(cursor.getString(cursor.getColumnIndex("product")));
        }
        if (cursor.getColumnIndex("stockRecorded") != -1) {
            outletStockDetailDTO.setStockRecorded(cursor.getInt(cursor.getColumnIndex("stockRecorded")));
        }
        // Without the isNull check, a NULL date would be read as 0 and become the epoch instead of
        // staying null.
        if (cursor.getColumnIndex("recordedDate") != -1 && !cursor.isNull(cursor.getColumnIndex("recordedDate"))) {
            outletStockDetailDTO.setRecordedDate(new Date(cursor.getLong(cursor.getColumnIndex("recordedDate"))));
        }
        if (cursor.getColumnIndex("outlet") != -1) {
            outletStockDetailDTO.setOutlet(cursor.getString(cursor.getColumnIndex("outlet")));
        }
        // Leaving this null when there is no earlier record is what makes the DTO's derived
        // getters return null.
        if (cursor.getColumnIndex("previousStockRecord") != -1 && !cursor.isNull(cursor.getColumnIndex("previousStockRecord"))) {
            outletStockDetailDTO.setPreviousStockRecord(cursor.getInt(cursor.getColumnIndex("previousStockRecord")));
        }
        if (cursor.getColumnIndex("previousStockRecordDate") != -1 && !cursor.isNull(cursor.getColumnIndex("previousStockRecordDate"))) {
            outletStockDetailDTO.setPreviousStockRecordDate(new Date(cursor.getLong(cursor.getColumnIndex("previousStockRecordDate"))));
        }
        if (cursor.getColumnIndex("quantitySold") != -1) {
            // Stored as a Double; the getter turns a missing value into 0.0.
            outletStockDetailDTO.setQuantitySold(cursor.getDouble(cursor.getColumnIndex("quantitySold")));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            outletStockDetailDTO.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }
}
