/*
 * Copies the current row of a query cursor into a TransactionDetailDTO, one column at a time. A
 * column is read only when the query result contains it, so one mapper serves queries that select
 * any subset of date, doneOn, doneBy, reason and uuid. Absent columns leave the target's existing
 * values untouched.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQTransactionDetailDTO<T extends AbstractEntityDTO> implements DTOQClass<TransactionDetailDTO> {

    @Override
    public void populate(Cursor cursor, TransactionDetailDTO target, ObjectMapper objectMapper) throws Exception {

        // getColumnIndex returns -1 when the column is not in the result. The inner isNull check
        // then skips SQL NULLs, so the date stays unset instead of being read as a number.
        if(cursor.getColumnIndex("date") != -1) {
            if(!cursor.isNull(cursor.getColumnIndex("date"))) {
                // The column holds milliseconds since the epoch; a stored 86400000, for example,
                // becomes one day after the epoch.
                target.setDate(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
            }
        }
        if(cursor.getColumnIndex("doneOn") != -1){
            if(!cursor.isNull(cursor.getColumnIndex("doneOn"))) {
                target.setDoneOn(new Date(cursor.getLong(cursor.getColumnIndex("doneOn"))));
            }
        }
        if(cursor.getColumnIndex("doneBy") != -1){
            // Text columns are copied without the NULL check that the two date columns use.
            target.setDoneBy( cursor.getString(cursor.getColumnIndex("doneBy")));
        }
        if(cursor.getColumnIndex("reason") != -1){
            target.setReason(cursor.getString(cursor.getColumnIndex("reason")));
        }
        if(cursor.getColumnIndex("uuid") != -1){
            target.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }

}
