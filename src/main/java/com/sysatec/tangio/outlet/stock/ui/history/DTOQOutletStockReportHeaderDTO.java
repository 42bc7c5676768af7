/*
 * Copies one cursor row into an OutletStockReportHeaderDTO. It reads each of three columns only
 * when the cursor has that column, so the same mapper works for queries that select any subset of
 * them.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletStockReportHeaderDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletStockReportHeaderDTO> {

    /**
     * Populates the {@link OutletStockReportHeaderDTO} fields with the data of the columns present in the cursor.
     *
     * @param cursor
     * @param dto
     * @param mapper
     * @throws Exception
     */
    @Override
    public void populate(final Cursor cursor, final OutletStockReportHeaderDTO dto, final ObjectMapper mapper) throws Exception {
        // getColumnIndex returns -1 when the query did not select the column; in that case the
        // field keeps its previous value.
        if (cursor.getColumnIndex("outletVisitUuid") != -1) {
            dto.setOutletVisitUuid(cursor.getString(cursor.getColumnIndex("outletVisitUuid")));
        }
        // The date column holds epoch milliseconds, so 86400000 becomes one day after the epoch.
        // The isNull check leaves the date unset for a NULL value, whereas the string columns are
        // copied even when NULL and become null fields.
        if (cursor.getColumnIndex("stockReportDate") != -1 && !cursor.isNull(cursor.getColumnIndex("stockReportDate"))) {
            dto.setStockReportDate(new Date(cursor.getLong(cursor.getColumnIndex("stockReportDate"))));
        }
        if (cursor.getColumnIndex("uuid") != -1) {
            dto.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }
}
