/*
 * Declares a Jackson XML model for a voucher with a code, a voucherDefnition number, a date, a
 * grand total and a nested Customer element. It stores values only and does no calculation or
 * formatting.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet.xml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * The names here must match the property names exactly, including voucherDefnition as spelled, for
 * the order to apply.
 */
@JsonPropertyOrder({
    "code",
    "voucherDefnition",
    "date",
    "grandTotal",
    "customer"
})
@JacksonXmlRootElement
public class Voucher {

    @JacksonXmlProperty
    private String code;
    // This is a primitive int, so an unset value is 0 rather than null, unlike grandTotal.
    @JacksonXmlProperty
    private int voucherDefnition;
    // The date is kept as a String with no parsing or formatting here, so its format is whatever
    // the caller sets.
    @JacksonXmlProperty
    private String date;
    @JacksonXmlProperty
    private Double grandTotal;
    @JacksonXmlProperty
    private Customer customer;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getVoucherDefnition() {
        return voucherDefnition;
    }

    public void setVoucherDefnition(int voucherDefnition) {
        this.voucherDefnition = voucherDefnition;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
