/*
 * Persisted row for one product's stock at an outlet, filled by DTOQOutletStockDetailDTO. It holds
 * the current and previous stock counts with their dates, plus the quantity sold. Two getters
 * derive values from these fields. A null previousStockRecord makes both derived getters return
 * null. Otherwise they assume the current count and both dates are set.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.util.Date;

@EntityDto
public class OutletStockDetailDTO extends AbstractEntityDTO {
    @Persisted
    private String product;
    @Persisted
    private Integer stockRecorded;
    @Persisted
    private Date recordedDate;
    @Persisted
    private String outlet;
    @Persisted
    private Integer previousStockRecord;
    @Persisted
    private Date previousStockRecordDate;
    @Persisted
    private Double quantitySold;

    public OutletStockDetailDTO() {
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public Integer getStockRecorded() {
        return stockRecorded;
    }

    public void setStockRecorded(Integer stockRecorded) {
        this.stockRecorded = stockRecorded;
    }

    public Date getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(Date recordedDate) {
        this.recordedDate = recordedDate;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public Integer getPreviousStockRecord() {
        return previousStockRecord;
    }

    public void setPreviousStockRecord(Integer previousStockRecord) {
        this.previousStockRecord = previousStockRecord;
    }

    public Date getPreviousStockRecordDate() {
        return previousStockRecordDate;
    }

    public void setPreviousStockRecordDate(Date previousStockRecordDate) {
        this.previousStockRecordDate = previousStockRecordDate;
    }

    public void setQuantitySold(Double quantitySold) {
        this.quantitySold = quantitySold;
    }

    /**
     * Treats a missing quantity as 0.0, so the sum in getTotalQuantitySold never unboxes null
     * here.
     */
    public Double getQuantitySold() {
        return quantitySold == null ? 0.0 : quantitySold;
    }

    /**
     * Example: stockRecorded 50, previousStockRecord 30, quantitySold 5 gives 50 - (30 + 5.0) =
     * 15.0. stockRecorded must be non-null once previousStockRecord is set, or unboxing throws a
     * NullPointerException.
     */
    public Double getTotalQuantitySold() {
        if (previousStockRecord == null) {
            return null;
        }
        return stockRecorded - (previousStockRecord + getQuantitySold());
    }

    /**
     * The guard checks the previous count, not the dates, so both dates must be set whenever
     * previousStockRecord is. Integer division truncates: 3.5 days (302,400,000 ms) gives 3.
     */
    public Long getDateRangeInDays() {
        if (getPreviousStockRecord() == null) {
            return null;
        }
        return (getRecordedDate().getTime() - getPreviousStockRecordDate().getTime()) / (24L * 60 * 60 * 1000);
    }
}
