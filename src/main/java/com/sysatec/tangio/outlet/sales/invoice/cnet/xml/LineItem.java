/*
 * Jackson XML mapping for one invoice line: annotated fields become child elements, with a nested
 * Item and LineItemValues beside the numeric amounts. Jackson reads and writes the bean through
 * its getters and setters. The class-level order list, not the declaration order of the fields,
 * fixes the element sequence.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet.xml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Serialized elements follow this list rather than the alphabetical field order below, so quantity
 * comes first and the nested item and lineItemValues come last. Each entry must match a property
 * name, because no localName renames these fields.
 */
@JsonPropertyOrder({
    "quantity",
    "taxAmount",
    "taxType",
    "totalAmount",
    "unitAmount",
    "item",
    "lineItemValues"
})
@JacksonXmlRootElement
public class LineItem {

    @JacksonXmlProperty
    private Item item;
    @JacksonXmlProperty
    private LineItemValues lineItemValues;
    @JacksonXmlProperty
    private Double quantity;
    @JacksonXmlProperty
    private Double taxAmount;
    // Primitive int, so it reads 0 when never set or when the element is absent from parsed XML,
    // while the Double amounts stay null.
    @JacksonXmlProperty
    private int taxType;
    @JacksonXmlProperty
    private Double totalAmount;
    @JacksonXmlProperty
    private Double unitAmount;


    public Double getUnitAmount() {
        return unitAmount;
    }

    public void setUnitAmount(Double unitAmount) {
        this.unitAmount = unitAmount;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public LineItemValues getLineItemValues() {
        return lineItemValues;
    }

    public void setLineItemValues(LineItemValues lineItemValues) {
        this.lineItemValues = lineItemValues;
    }

}
