package com.sysatec.tangio.outlet.sales.invoice;

/**
 *
 * Defines an interface for Invoice Printer for Outlet Sales.
 *
 *
 */
public interface OutletSalesInvoicePrinter {

    /**
     *
     * Prints the OutletSalesInvoice.
     *
     * @param outletSalesInvoice the invoice to print
     */
    void printInvoice(OutletSalesInvoice outletSalesInvoice);

}
