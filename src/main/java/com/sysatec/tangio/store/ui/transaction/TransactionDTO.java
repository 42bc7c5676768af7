/*
 * Holds one transaction line for display and editing. Product name, unit, quantity and applied
 * date carry the @Persisted marker and are filled from cursors by DTOQTransactionDTO, while image
 * and currentStock are unmarked and are read only by the adapter for display.
 */
package com.sysatec.tangio.store.ui.transaction;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.io.File;
import java.util.Date;

@EntityDto
public class TransactionDTO extends AbstractEntityDTO {


    @Persisted
    private String productName;
    @Persisted
    private String productUnit;
    /**
     * Boxed so it can be null; the adapter shows a null qty as "0".
     */
    @Persisted
    private Double qty;
    @Persisted
    private Date appliedDate;
    private File image;
    /**
     * Primitive, so it reads 0.0 until set.
     */
    private double currentStock;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Date getAppliedDate() {
        return appliedDate;
    }

    public void setAppliedDate(Date appliedDate) {
        this.appliedDate = appliedDate;
    }

    public File getImage() {
        return image;
    }

    public void setImage(File image) {
        this.image = image;
    }

    public double getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(double currentStock) {
        this.currentStock = currentStock;
    }


}
