/*
 * Holds the fields of one sale that DTOQOutletSalesDetailDTO fills from a cursor. Each field it
 * declares is marked @Persisted, while the uuid that the mapper sets belongs to AbstractEntityDTO.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;

import java.util.Date;

@EntityDto
public class OutletSalesDetailDTO extends AbstractEntityDTO {

    @Persisted
    private OutletSalesTypeEnum outletSalesType;

    /**
     * May be null: the mapper skips a NULL invoiceDate column and leaves this field as it was.
     */
    @Persisted
    private Date invoiceDate;

    @Persisted
    private String outletName;

    /**
     * Like outletSalesType, this may be null, because the mapper sets null when the column is
     * NULL.
     */
    @Persisted
    private OutletSalesOrderStatusTypeEnum outletSalesOrderStatusType;


    public OutletSalesTypeEnum getOutletSalesType() {
        return outletSalesType;
    }

    public void setOutletSalesType(OutletSalesTypeEnum outletSalesType) {
        this.outletSalesType = outletSalesType;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public OutletSalesOrderStatusTypeEnum getOutletSalesOrderStatusType() {
        return outletSalesOrderStatusType;
    }

    public void setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum outletSalesOrderStatusType) {
        this.outletSalesOrderStatusType = outletSalesOrderStatusType;
    }
}
