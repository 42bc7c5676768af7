/*
 * Maps each CNET sales invoice kind to the integer code that the printer writes as the voucher
 * definition.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet;

public enum CNETSalesInvoiceTypeEnum {
    CASH_SALES(106),
    SALES_ORDER(102),
    PRE_SALES(101),
    CREDIT_SALES(108),
    SALES_RETURN(109);

    /**
     * Set once by the constructor and read only through getValue.
     */
    private int value;

    private CNETSalesInvoiceTypeEnum(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
