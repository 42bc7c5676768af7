/*
 * Fills an OutletSalesOrderDTO for the sales-order list from one cursor row, reading only the
 * columns that are present. Enum columns are stored as constant names and rebuilt with valueOf,
 * and invoiceDate is stored as epoch milliseconds.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.SystemChannelTypeEnum;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.sysatec.tangio.outlet.OutletTypeEnum;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletSalesOrderDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletSalesOrderDTO>{

	@Override
	public void populate(Cursor cursor, OutletSalesOrderDTO obj, ObjectMapper objectMapper) throws Exception{
		// A column missing from the query leaves its field as it was, so a query can select only
		// some of these columns.
		if(cursor.getColumnIndex("outletName")!=-1){
				obj.setOutletName(cursor.getString(cursor.getColumnIndex("outletName")));
		}
		if(cursor.getColumnIndex("outletType")!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("outletType")))
					obj.setOutletType(OutletTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("outletType"))));
			else{
				obj.setOutletType(null);
			}
		}
		if(cursor.getColumnIndex("salesOrderStatus")!=-1){
			// An unknown status name throws IllegalArgumentException out of populate.
			if(!cursor.isNull(cursor.getColumnIndex("salesOrderStatus")))
					obj.setSalesOrderStatus(OutletSalesOrderStatusTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("salesOrderStatus"))));
			else{
				obj.setSalesOrderStatus(null);
			}
		}
		if(cursor.getColumnIndex("invoiceDate")!=-1  ){
			// A NULL invoiceDate keeps the DTO's existing value, which is null on a new object.
			if(!cursor.isNull(cursor.getColumnIndex("invoiceDate")))
					obj.setInvoiceDate(new Date(cursor.getLong(cursor.getColumnIndex("invoiceDate"))));
		}
		if(cursor.getColumnIndex("channelType")!=-1){
			if(!cursor.isNull(cursor.getColumnIndex("channelType")))
					obj.setChannelType(SystemChannelTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("channelType"))));
			else{
				obj.setChannelType(null);
			}
		}
		// The column name must match the query's column exactly as spelled here, including
		// "Gruop".
		if(cursor.getColumnIndex("saleStructureGruopName")!=-1){
				obj.setSaleStructureGruopName(cursor.getString(cursor.getColumnIndex("saleStructureGruopName")));
		}
		// setUuid is not declared in OutletSalesOrderDTO, so it comes from AbstractEntityDTO.
		if(cursor.getColumnIndex("uuid")!=-1){
				obj.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}
	}
