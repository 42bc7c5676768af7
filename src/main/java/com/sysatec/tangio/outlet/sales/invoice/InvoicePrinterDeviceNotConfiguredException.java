/*
 * Unchecked exception carrying only a caller-supplied message, so throwers need not declare it.
 */
package com.sysatec.tangio.outlet.sales.invoice;

public class InvoicePrinterDeviceNotConfiguredException extends RuntimeException {
    public InvoicePrinterDeviceNotConfiguredException(String msg) {
        super(msg);
    }
}
