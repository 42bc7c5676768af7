/*
 * Fills an OutletProductSalesQuantityDTO from the current cursor row, copying the product name,
 * product uuid, sales quantity and uuid columns when the query selected them and leaving the other
 * fields unchanged.
 */
package com.sysatec.tangio.outlet;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DTOQOutletProductSalesQuantityDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletProductSalesQuantityDTO> {

    /**
     * Columns are looked up by name, so the SQL must alias its results to exactly these names; a
     * missing column is skipped rather than failing.
     */
    public void populate(Cursor cursor, OutletProductSalesQuantityDTO entity, ObjectMapper objectMapper) throws Exception {

        if(cursor.getColumnIndex("productName") != -1) entity.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
        if(cursor.getColumnIndex("productUuid") != -1) entity.setProductUuid(cursor.getString(cursor.getColumnIndex("productUuid")));
        if(cursor.getColumnIndex("salesQuantity") != -1) entity.setSalesQuantity(cursor.getDouble(cursor.getColumnIndex("salesQuantity")));
        if(cursor.getColumnIndex("uuid") != -1) entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));

    }
}
