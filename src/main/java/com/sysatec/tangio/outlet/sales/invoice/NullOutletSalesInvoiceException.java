/*
 * Unchecked exception carrying only a caller-supplied message, so throwers need not declare it.
 */
package com.sysatec.tangio.outlet.sales.invoice;

public class NullOutletSalesInvoiceException extends RuntimeException {
    public NullOutletSalesInvoiceException(String msg) {
        super(msg);
    }
}
