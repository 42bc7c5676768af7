/*
 * Declares a Jackson XML model that carries a device name and a nested user element. It only
 * stores the values set on it.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet.xml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * The order listed here sets the element order in the XML: deviceName comes before user.
 */
@JsonPropertyOrder({
    "deviceName",
    "user"
})
@JacksonXmlRootElement
public class Activity {

    @JacksonXmlProperty
    private String deviceName;
    // This is the User class of this package, not the app's user entity.
    @JacksonXmlProperty
    private User user;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
