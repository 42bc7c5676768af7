/*
 * Fills a TransactionItemDto from the current cursor row. It copies product, quantity, unit and
 * uuid only when the query selected that column, so one mapper fits item queries of different
 * shapes. Columns missing from the result leave the target field as it was.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DTOQTransactionItemDto<T extends AbstractEntityDTO> implements DTOQClass<TransactionItemDto> {

    @Override
    public void populate(Cursor cursor, TransactionItemDto target, ObjectMapper objectMapper) throws Exception {

        if(cursor.getColumnIndex("product") != -1){
            target.setProduct( cursor.getString(cursor.getColumnIndex("product")));
        }

        if(cursor.getColumnIndex("quantity") != -1){
            // Quantity is read as a double, so fractional amounts such as 2.5 are kept; no NULL
            // check is made before the read.
            target.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
        }

        if(cursor.getColumnIndex("unit") != -1){
            target.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        }

        if(cursor.getColumnIndex("uuid") != -1){
            target.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }

}
