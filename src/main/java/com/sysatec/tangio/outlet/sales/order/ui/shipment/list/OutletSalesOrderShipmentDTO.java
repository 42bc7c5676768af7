/*
 * Holds one shipment as shown in the list: assignee name, shipment status and creation date,
 * alongside the uuid and other members of AbstractEntityDTO. DTOQOutletSalesOrderShipmentDTO fills
 * each of these fields, and the uuid, from cursor columns with the same names.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipmentStatusTypeEnum;

import java.util.Date;

@EntityDto
public class OutletSalesOrderShipmentDTO extends AbstractEntityDTO {

    @Persisted
    private String assigneeName;
    @Persisted
    private OutletSalesOrderShipmentStatusTypeEnum salesOrderShipmentStatus;
    @Persisted
    private Date createdOn;

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public OutletSalesOrderShipmentStatusTypeEnum getSalesOrderShipmentStatus() {
        return salesOrderShipmentStatus;
    }

    public void setSalesOrderShipmentStatus(
            OutletSalesOrderShipmentStatusTypeEnum salesOrderShipmentStatus) {
        this.salesOrderShipmentStatus = salesOrderShipmentStatus;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

}
