/*
 * Jackson XML bean holding voucher-level totals: discount, additional charge and subtotal, each a
 * nullable Double stored and returned by plain getters and setters.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet.xml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Output order is discount, additionalCharge, subTotal, which differs from the field declaration
 * order; element names are the property names unchanged.
 */
@JsonPropertyOrder({
    "discount",
    "additionalCharge",
    "subTotal"
})
@JacksonXmlRootElement
public class VoucherValues {

    @JacksonXmlProperty
    private Double additionalCharge;
    @JacksonXmlProperty
    private Double discount;
    @JacksonXmlProperty
    private Double subTotal;

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getAdditionalCharge() {
        return additionalCharge;
    }

    public void setAdditionalCharge(Double additionalCharge) {
        this.additionalCharge = additionalCharge;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

}
