package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

/**
 * Product row of the shipment detail screen: the product, its total quantity over the orders and
 * its unit; uuid is inherited. Field names match the column names read in
 * DTOQOutletSalesOrderShipmentItemDTO.
 */
@EntityDto
public class OutletSalesOrderShipmentItemDTO extends AbstractEntityDTO {

    @Persisted
    private String productName;
    @Persisted
    private Double productQuantity;
    @Persisted
    private String productUnit;
    /**
     * Full name of the delivery person the shipment is assigned to.
     */
    @Persisted
    private String assigneeName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(Double productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

}
