/*
 * Copies one cursor row into an OutletSalesDetailDTO, setting only the fields whose columns the
 * query returned, so projections with any subset of these columns can share this mapper.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

public class DTOQOutletSalesDetailDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletSalesDetailDTO> {

    @Override
    public void populate(Cursor c, OutletSalesDetailDTO ret, ObjectMapper mapper) throws Exception {
        // getColumnIndex returns -1 for a column absent from the result; the field then keeps its
        // previous value.
        if (c.getColumnIndex("outletName") != -1) {
            ret.setOutletName(c.getString(c.getColumnIndex("outletName")));
        }

        if (c.getColumnIndex("invoiceDate") != -1) {
            // A NULL invoiceDate leaves the current value untouched, whereas the two enum columns
            // below explicitly set null. A non-null value is read as epoch milliseconds, so 0
            // gives the epoch instant.
            if (c.isNull(c.getColumnIndex("invoiceDate"))) {
                //NO-OP
            } else {
                ret.setInvoiceDate(new Date(c.getLong(c.getColumnIndex("invoiceDate"))));
            }
        }

        if (c.getColumnIndex("outletSalesType") != -1) {
            if (c.isNull(c.getColumnIndex("outletSalesType"))) {
                ret.setOutletSalesType(null);
            } else {
                // valueOf needs the stored text to match a constant name exactly. Any other text
                // throws IllegalArgumentException, which populate passes on to its caller.
                ret.setOutletSalesType(OutletSalesTypeEnum.valueOf(c.getString(c.getColumnIndex("outletSalesType"))));
            }
        }

        if (c.getColumnIndex("outletSalesOrderStatusType") != -1) {
            if (c.isNull(c.getColumnIndex("outletSalesOrderStatusType"))) {
                ret.setOutletSalesOrderStatusType(null);
            } else {
                ret.setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum.valueOf(c.getString(c.getColumnIndex("outletSalesOrderStatusType"))));
            }
        }

        if (c.getColumnIndex("uuid") != -1) {
            ret.setUuid(c.getString(c.getColumnIndex("uuid")));
        }
    }
}
