/*
 * Copies one cursor row into a TransactionListDTO, setting each field only when the query returned
 * a column of that name. A projection that leaves out a column therefore leaves that field as it
 * was. The type parameter T is not used by populate.
 */
package com.sysatec.tangio.store.ui.transaction.list;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQTransactionListDTO<T extends AbstractEntityDTO> implements DTOQClass<TransactionListDTO> {

    @Override
    public void populate(Cursor cursor, TransactionListDTO dto, ObjectMapper objectMapper) throws Exception {

        // data
        if (cursor.getColumnIndex("transactionTitle") != -1)
            dto.setTransactionTitle(cursor.getString(cursor.getColumnIndex("transactionTitle")));

        if (cursor.getColumnIndex("storeName") != -1)
            dto.setStoreName(cursor.getString(cursor.getColumnIndex("storeName")));

        // The column holds milliseconds since the epoch, as new Date(long) expects. A SQL NULL
        // leaves dateCreated null, and the adapter then shows an empty date.
        if (cursor.getColumnIndex("dateCreated") != -1 && !cursor.isNull(cursor.getColumnIndex("dateCreated")))
            dto.setDateCreated(new Date(cursor.getLong(cursor.getColumnIndex("dateCreated"))));

        // The uuid sits on AbstractEntityDTO; the fragment's click handler sends it to the detail
        // screen.
        if (cursor.getColumnIndex("uuid") != -1)
            dto.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));

    }

}
