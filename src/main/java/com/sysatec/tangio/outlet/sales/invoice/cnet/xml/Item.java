/*
 * Declares a Jackson XML model for an item with code, name and category. It only stores and
 * returns the values set on it.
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
    "category"
})
@JacksonXmlRootElement
public class Item {

    // None of these fields is validated or defaulted, so each getter returns what was set, or null
    // if nothing was.
    @JacksonXmlProperty
    private String code;
    @JacksonXmlProperty
    private String name;
    @JacksonXmlProperty
    private String category;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
