/*
 * Holds one sold item's name, price, unit, quantity, VAT figure and raw tax-rate JSON as persisted
 * fields of an entity DTO, and derives two values from them: the line subtotal and the tax map
 * parsed from the text. Of the VAT and tax fields, only the tax text is read back, and only in
 * parsed form.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.RestUtils;

import java.util.Map;

/**
 * Item row of a sale's detail, filled by DTOQOutletSalesItemDTO. taxRateData holds the stored
 * JSON text of the item's tax map.
 */
@EntityDto
public class OutletSalesItemDTO extends AbstractEntityDTO {

    @Persisted
    private String productName;

    @Persisted
    private Double price;

    @Persisted
    private String productUnit;

    @Persisted
    private Double quantity;

    @Persisted
    private Double vat;

    @Persisted
    private String taxRateData;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public void setTaxRateData(String taxRateData) {
        this.taxRateData = taxRateData;
    }

    /**
     * Price times quantity.
     */
    public Double getSubTotalPrice() {
        // Both boxed fields are unboxed, so they must be set first; for example, price 2.5 and
        // quantity 4 give 10.0.
        return price * quantity;
    }

    /**
     * The tax map parsed from taxRateData; null when it is null, blank or not valid JSON.
     */
    public Map<String, Double> getParsedTaxRateData() {
        // Checking for blank text first keeps an empty document away from the parser.
        if (taxRateData == null || taxRateData.trim().isEmpty()) {
            return null;
        }
        try {
            // The shared mapper reads the text as a JSON object whose values become Doubles, so
            // {"S":0.18} gives one entry S mapped to 0.18; the anonymous TypeReference keeps the
            // generic map type available at run time.
            return RestUtils.getObjectMapper().readValue(taxRateData, new TypeReference<Map<String, Double>>() {});
        } catch (Exception e) {
            // Any parse failure, including values that are not numbers, ends here, so callers get
            // null rather than an exception and must check for it.
            return null;
        }
    }
}
