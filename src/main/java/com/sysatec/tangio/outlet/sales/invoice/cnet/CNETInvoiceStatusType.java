/*
 * Two status names for a voucher; the printer writes Open.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet;

public enum CNETInvoiceStatusType {
    Open,
    Closed
}
