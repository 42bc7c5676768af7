/*
 * Copies one cursor row into an OutletSalesItemDTO, setting each field only when its column is
 * present, so queries may select any subset of these columns.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DTOQOutletSalesItemDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletSalesItemDTO> {
    @Override
    public void populate(Cursor c, OutletSalesItemDTO ret, ObjectMapper mapper) throws Exception {
        if (c.getColumnIndex("productName") != -1) {
            ret.setProductName(c.getString(c.getColumnIndex("productName")));
        }

        if (c.getColumnIndex("price") != -1) {
            // The numeric columns have no NULL check, so a NULL price, quantity or vat becomes
            // whatever the cursor's getDouble returns rather than being left unset.
            ret.setPrice(c.getDouble(c.getColumnIndex("price")));
        }

        if (c.getColumnIndex("productUnit") != -1) {
            ret.setProductUnit(c.getString(c.getColumnIndex("productUnit")));
        }

        if (c.getColumnIndex("quantity") != -1) {
            ret.setQuantity(c.getDouble(c.getColumnIndex("quantity")));
        }

        if (c.getColumnIndex("vat") != -1) {
            ret.setVat(c.getDouble(c.getColumnIndex("vat")));
        }

        if (c.getColumnIndex("taxRateData") != -1) {
            // taxRateData is copied as raw text; nothing here parses it, and the mapper argument
            // goes unused.
            ret.setTaxRateData(c.getString(c.getColumnIndex("taxRateData")));
        }

        if (c.getColumnIndex("uuid") != -1) {
            ret.setUuid(c.getString(c.getColumnIndex("uuid")));
        }
    }
}
