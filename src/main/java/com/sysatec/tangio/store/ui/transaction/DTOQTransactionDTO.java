/*
 * Copies the columns of one database cursor row into a TransactionDTO. A field is set only when
 * the cursor's result has a column of that name, so a query that leaves out a column leaves that
 * field at its previous value.
 */
package com.sysatec.tangio.store.ui.transaction;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQTransactionDTO<T extends AbstractEntityDTO> implements DTOQClass<TransactionDTO> {
    @Override
    public void populate(final Cursor c, final TransactionDTO transactionDTO, final ObjectMapper objectMapper) throws Exception {
        if (c.getColumnIndex("productName") != -1) {
            transactionDTO.setProductName(c.getString(c.getColumnIndex("productName")));
        }
        if (c.getColumnIndex("productUnit") != -1) {
            transactionDTO.setProductUnit(c.getString(c.getColumnIndex("productUnit")));
        }
        if (c.getColumnIndex("qty") != -1) {
            transactionDTO.setQty(c.getDouble(c.getColumnIndex("qty")));
        }
        // appliedDate is read as epoch milliseconds, and a NULL column leaves the date unset
        // instead of turning a number into a Date.
        if (c.getColumnIndex("appliedDate") != -1 && !c.isNull(c.getColumnIndex("appliedDate"))) {
            transactionDTO.setAppliedDate(new Date(c.getLong(c.getColumnIndex("appliedDate"))));
        }
        if (c.getColumnIndex("uuid") != -1) {
            transactionDTO.setUuid(c.getString(c.getColumnIndex("uuid")));
        }
    }
}
