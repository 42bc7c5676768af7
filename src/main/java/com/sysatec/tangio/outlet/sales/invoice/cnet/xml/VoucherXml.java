/*
 * Jackson XML root bean for a voucher document, joining the Voucher header, a status string, an FS
 * number, the repeated LineItem entries, the VoucherValues totals and an Activity. Only the
 * property names and the order list shape the XML, since the getters and setters just store and
 * return fields.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet.xml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

/**
 * Entries match the capitalized localName values, except voucherValues, which keeps its default
 * property name as its element name.
 */
@JsonPropertyOrder({
    "Voucher",
    "Status",
    "FSNumber",
    "LineItem",
    "voucherValues",
    "Activity"
})
@JacksonXmlRootElement
public class VoucherXml {

    @JacksonXmlProperty(localName = "Activity")
    private Activity activity;
    @JacksonXmlProperty(localName = "FSNumber")
    private String fsNumber;
    // With wrapping off, each LineItem is written as a repeated sibling element directly under the
    // root, not inside a container element.
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "LineItem")
    private List<LineItem> lineItems;
    @JacksonXmlProperty(localName = "Status")
    private String status;
    @JacksonXmlProperty(localName = "Voucher")
    private Voucher voucher;
    @JacksonXmlProperty
    private VoucherValues voucherValues;

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFsNumber() {
        return fsNumber;
    }

    public void setFsNumber(String fsNumber) {
        this.fsNumber = fsNumber;
    }

    public List<LineItem> getLineItems() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return lineItems;
    }

    public void setLineItems(List<LineItem> lineItems) {
        this.lineItems = lineItems;
    }


    public VoucherValues getVoucherValues() {
        return voucherValues;
    }

    public void setVoucherValues(VoucherValues voucherValues) {
        this.voucherValues = voucherValues;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
