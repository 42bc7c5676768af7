/*
 * Copies one row of a database Cursor into an OutletSalesListSummaryItemDTO, as the DTOQClass
 * populator for that DTO. Each column is looked up by name and copied only when the query returned
 * it, so one populator serves queries that select any subset of these columns. The ObjectMapper
 * parameter is not used here.
 */
package com.sysatec.tangio.outlet.sales;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletSalesListSummaryItemDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletSalesListSummaryItemDTO> {

    @Override
    public void populate(Cursor cursor,
                         OutletSalesListSummaryItemDTO dto,
                         ObjectMapper om)
            throws Exception {

        if(cursor.getColumnIndex("outletSalesUuid") != -1){
            dto.setOutletSalesUuid(cursor.getString(cursor.getColumnIndex("outletSalesUuid")));
        }
        if(cursor.getColumnIndex("outletUuid") != -1){
            dto.setOutletUuid(cursor.getString(cursor.getColumnIndex("outletUuid")));
        }
        // Only invoiceDate is also checked for SQL NULL, and its stored value is read as epoch
        // milliseconds. A NULL leaves the DTO's date unset, which makes getSalesDateCategoryType
        // return null later.
        if(cursor.getColumnIndex("invoiceDate") != -1 && !cursor.isNull(cursor.getColumnIndex("invoiceDate"))){
            dto.setInvoiceDate(new Date(cursor.getLong(cursor.getColumnIndex("invoiceDate"))));
        }
        if(cursor.getColumnIndex("totalSale") != -1){
            dto.setTotalSale(cursor.getDouble(cursor.getColumnIndex("totalSale")));
        }
        if(cursor.getColumnIndex("outletName") != -1){
            dto.setOutletName(cursor.getString(cursor.getColumnIndex("outletName")));
        }
        // uuid is the entity id set through the AbstractEntityDTO setter, and is separate from
        // outletSalesUuid.
        if(cursor.getColumnIndex("uuid") != -1){
            dto.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        }

    }

}
