/*
 * Copies the columns of one cursor row onto an OutletSalesOrderShipmentDTO, skipping any column
 * the query did not select, so one mapper serves queries with different column lists.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipmentStatusTypeEnum;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletSalesOrderShipmentDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletSalesOrderShipmentDTO> {

  @Override
  public void populate(Cursor cursor, OutletSalesOrderShipmentDTO instance, ObjectMapper objectMapper) throws Exception {
    // getColumnIndex returns -1 for a column absent from the result, and every field is guarded
    // this way, so a missing column leaves the instance's field as it was.
    if (cursor.getColumnIndex("assigneeName") != -1) {
      instance.setAssigneeName(cursor.getString(cursor.getColumnIndex("assigneeName")));
    }
    if (cursor.getColumnIndex("salesOrderShipmentStatus") != -1) {
      if (!cursor.isNull(cursor.getColumnIndex("salesOrderShipmentStatus"))) {
        // The stored text must match an enum constant name exactly, or valueOf throws and the
        // exception leaves populate.
        instance.setSalesOrderShipmentStatus(OutletSalesOrderShipmentStatusTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("salesOrderShipmentStatus"))));
      } else {
        instance.setSalesOrderShipmentStatus(null);
      }
    }
    if (cursor.getColumnIndex("createdOn") != -1) {
      // A null createdOn sets nothing, so the instance keeps the date it already had; a non-null
      // value is read as epoch milliseconds.
      if (!cursor.isNull(cursor.getColumnIndex("createdOn"))) {
        instance.setCreatedOn(new Date(cursor.getLong(cursor.getColumnIndex("createdOn"))));
      }
    }
    if (cursor.getColumnIndex("uuid") != -1) {
      instance.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
    }
  }
}
