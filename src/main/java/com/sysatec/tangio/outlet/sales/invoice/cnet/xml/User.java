/*
 * Declares a Jackson XML model for a user with userName, fullName and employeeCode. It is used as
 * the user element inside Activity and only stores the values set on it.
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
    "userName",
    "fullName",
    "employeeCode"
})
@JacksonXmlRootElement
public class User {

    // None of these fields is validated or defaulted, so each getter returns what was set, or null
    // if nothing was.
    @JacksonXmlProperty
    private String userName;
    @JacksonXmlProperty
    private String fullName;
    @JacksonXmlProperty
    private String employeeCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }
}
