/*
 * Copies shipment item columns from the current row of an Android Cursor into an existing
 * OutletSalesOrderShipmentItemDTO, through the DTOQClass populate contract. A query may select any
 * subset of the five columns, and fields whose column is absent keep whatever value the DTO
 * already held. The cursor must already sit on a row, since this code never moves it, and the
 * mapper argument is not used.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DTOQOutletSalesOrderShipmentItemDTO<T extends AbstractEntityDTO>
        implements DTOQClass<OutletSalesOrderShipmentItemDTO> {
    @Override
    public void populate(Cursor cursor, OutletSalesOrderShipmentItemDTO outletSalesOrderShipmentItemDTO,
                         ObjectMapper mapper) throws Exception {

        // getColumnIndex returns -1 for a column the query did not select, so this check skips
        // that column instead of reading it.
        if (cursor.getColumnIndex("productName") != -1) {
            outletSalesOrderShipmentItemDTO.setProductName(
                    cursor.getString(cursor.getColumnIndex("productName")));
        }

        if (cursor.getColumnIndex("productQuantity") != -1) {
            outletSalesOrderShipmentItemDTO.setProductQuantity(
                    cursor.getDouble(cursor.getColumnIndex("productQuantity")));
        }

        if (cursor.getColumnIndex("productUnit") != -1) {
            outletSalesOrderShipmentItemDTO.setProductUnit(
                    cursor.getString(cursor.getColumnIndex("productUnit")));
        }

        if (cursor.getColumnIndex("assigneeName") != -1) {
            outletSalesOrderShipmentItemDTO.setAssigneeName(
                    cursor.getString(cursor.getColumnIndex("assigneeName")));
        }

        if (cursor.getColumnIndex("uuid") != -1) {
            outletSalesOrderShipmentItemDTO.setUuid(
                    cursor.getString(cursor.getColumnIndex("uuid")));
        }
    }
}
