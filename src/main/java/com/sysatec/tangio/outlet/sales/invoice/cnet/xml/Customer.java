/*
 * Declares a Jackson XML model for a customer with code, name and tin. It holds only what is set
 * on it and does no checking.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet.xml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * The element order in the written XML follows this list, whatever order the fields are declared
 * in.
 */
@JsonPropertyOrder({
    "code",
    "name",
    "tin"
})
@JacksonXmlRootElement
public class Customer {

    // None of these fields is validated or defaulted, so each getter returns what was set, or null
    // if nothing was.
    @JacksonXmlProperty
    private String code;
    @JacksonXmlProperty
    private String name;
    @JacksonXmlProperty
    private String tin;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }
}
