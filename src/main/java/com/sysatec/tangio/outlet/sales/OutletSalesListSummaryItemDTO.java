/*
 * Carries one sale row for the summary list: the sale id, outlet id, outlet name, invoice date and
 * total, each marked @Persisted. DTOQOutletSalesListSummaryItemDTO fills it from a Cursor.
 * getSalesDateCategoryType places the sale in a TODAY, YESTERDAY or PREVIOUS bucket, working out
 * the bucket from invoiceDate at call time against Utils.beginningOfDay.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.Utils;

import java.util.Calendar;
import java.util.Date;

@EntityDto
public class OutletSalesListSummaryItemDTO extends AbstractEntityDTO {

    @Persisted
    private String outletSalesUuid;
    @Persisted
    private String outletName;
    @Persisted
    private String outletUuid;
    @Persisted
    private Date invoiceDate;
    /**
     * totalSale is a boxed Double, so it stays null when it is never set.
     */
    @Persisted
    private Double totalSale;

    private OutletSalesDateCategoryTypeEnum salesDateCategoryType;


    public String getOutletSalesUuid() {
        return outletSalesUuid;
    }

    public void setOutletSalesUuid(String outletSalesUuid) {
        this.outletSalesUuid = outletSalesUuid;
    }

    /**
     * With no invoice date this returns null, never NONE. Because only lower bounds are tested, an
     * invoice dated in the future also counts as TODAY. Example: if today starts at 00:00, an
     * invoice at 23:30 the evening before is at or after yesterday's 00:00 and is YESTERDAY. An
     * invoice at 23:30 two days before falls below that bound and is PREVIOUS.
     */
    public OutletSalesDateCategoryTypeEnum getSalesDateCategoryType() {
        if (getInvoiceDate() == null) {
            return null;
        }
        Date beginningOfToday = Utils.beginningOfDay().getTime();
        // Inclusive comparison: an invoice stamped exactly at the returned beginning of today is
        // treated as TODAY.
        if (getInvoiceDate().getTime() >= beginningOfToday.getTime()) {
            return OutletSalesDateCategoryTypeEnum.TODAY;
        } else {
            // A fresh Calendar is fetched because add() mutates it. With a start of today at
            // 00:00, yesterday's bound is 00:00 one day earlier, and anything before it is
            // PREVIOUS.
            Calendar cal = Utils.beginningOfDay();
            cal.add(Calendar.DATE, -1);
            Date beginningOfYesterday = cal.getTime();
            if (getInvoiceDate().getTime() >= beginningOfYesterday.getTime()) {
                return OutletSalesDateCategoryTypeEnum.YESTERDAY;
            }
        }
        return OutletSalesDateCategoryTypeEnum.PREVIOUS;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public Double getTotalSale() {
        return totalSale;
    }

    public void setTotalSale(Double totalSale) {
        this.totalSale = totalSale;
    }
}
