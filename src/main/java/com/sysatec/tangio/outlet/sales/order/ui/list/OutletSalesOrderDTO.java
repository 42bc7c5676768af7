/*
 * Row data for the sales-order list: outlet name and type, order status, invoice date, channel and
 * sale-structure group name, on top of what AbstractEntityDTO carries. Each field is marked
 * @Persisted and is filled by DTOQOutletSalesOrderDTO from the cursor column of the same name. The
 * methods are plain getters and setters with no checks.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.SystemChannelTypeEnum;
import com.sysatec.tangio.outlet.OutletTypeEnum;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;

import java.util.Date;

@EntityDto()
public class OutletSalesOrderDTO extends AbstractEntityDTO {


    @Persisted
    private String outletName;

    @Persisted
    private OutletTypeEnum outletType;

    @Persisted
    private OutletSalesOrderStatusTypeEnum salesOrderStatus;

    /**
     * Built from an epoch-millisecond column, and null when that column is NULL.
     */
    @Persisted
    private Date invoiceDate;

    @Persisted
    private SystemChannelTypeEnum channelType;

    /**
     * The field keeps the spelling "Gruop", which matches the column name the populate code reads.
     */
    @Persisted
    private String saleStructureGruopName;

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }


    public OutletTypeEnum getOutletType() {
        return outletType;
    }

    public void setOutletType(OutletTypeEnum outletType) {
        this.outletType = outletType;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public OutletSalesOrderStatusTypeEnum getSalesOrderStatus() {
        return salesOrderStatus;
    }

    public void setSalesOrderStatus(OutletSalesOrderStatusTypeEnum salesOrderStatus) {
        this.salesOrderStatus = salesOrderStatus;
    }

    public SystemChannelTypeEnum getChannelType() {
        return channelType;
    }

    public void setChannelType(SystemChannelTypeEnum channelType) {
        this.channelType = channelType;
    }

    public String getSaleStructureGruopName() {
        return saleStructureGruopName;
    }

    public void setSaleStructureGruopName(String saleStructureGruopName) {
        this.saleStructureGruopName = saleStructureGruopName;
    }
}
