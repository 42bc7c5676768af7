package com.sysatec.tangio.outlet.sales.invoice;

/**
 * 
 * An enumeration that defines the supported printer device types.
 *
 *
 */
public enum OutletSalesInvoicePrinterDeviceTypeEnum {
    /**
     * This value is held in OutletSalesInvoice.deviceType, a persisted, synchronized property.
     */
    CNET,
    /**
     * Receipt pad.
     */
    RECEIPT_PAD
}
