package com.sysatec.tangio.outlet.sales.ui.create;

/**
 * Enum to set the state of an outlet sale record
 */
public enum OutletSalesRecordStatusTypeEnum {
    /**
     * Status values for a newly created outlet sale, with or without an invoice.
     */
    SALES_CREATED_WITH_INVOICE, SALES_CREATED_WITHOUT_INVOICE, SALES_CREATED
}
