/*
 * Declares a Jackson XML model that holds a line's discount and additional charge. No calculation
 * is done on either value.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet.xml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * This list puts discount before additionalCharge in the written XML.
 */
@JsonPropertyOrder({
    "discount",
    "additionalCharge"
})
@JacksonXmlRootElement
public class LineItemValues {

    // Both values are boxed Doubles, so an unset discount or charge stays null rather than 0.
    @JacksonXmlProperty
    private Double discount;
    @JacksonXmlProperty
    private Double additionalCharge;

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
}
