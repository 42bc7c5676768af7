/*
 * Holds one product's figures for the stock report summary as public mutable fields. Identity
 * depends on the product uuid alone: two rows whose uuids match in any letter case are equal and
 * hash alike, whatever their quantities.
 */
package com.sysatec.tangio.outlet.stock.ui.summary;

public class StockReportSummaryByProduct {
    /**
     * String constants whose values equal field names of this class; for example, COL_PRODUCT_NAME
     * holds productName.
     */
    public static final String COL_PRODUCT_UUID = "productUuid";
    public static final String COL_PRODUCT_NAME = "productName";
    public static final String COL_CURRENT_STOCK_QTY = "currentStockQuantity";
    public static final String COL_PREVIOUS_STOCK_QTY = "previousStockQuantity";
    public static final String COL_PREVIOUS2_STOCK_QTY = "previous2StockQuantity";
    public static final String COL_CURRENT_PURCHASE_QTY = "currentPurchaseQuantity";
    public static final String COL_PREVIOUS_PURCHASE_QTY = "previousPurchaseQuantity";
    public static final String COL_PREVIOUS2_PURCHASE_QTY = "previous2PurchaseQuantity";
    public static final String COL_AVERAGE_QTY = "averageSalesQuantity";

    public String productUuid;
    public String productName;
    public Double currentStockQuantity;
    public Double previousStockQuantity;
    public Double currentPurchaseQuantity;
    public Double previousPurchaseQuantity;
    public Double currentQuantitySoldByOutlet;
    public Double previousQuantitySoldByOutlet;
    public Double averageSalesQuantity;
    public Double recommendedQuantity;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        boolean isEqual = false;
        if (obj != null && obj instanceof StockReportSummaryByProduct) {
            // The comparison ignores case, and a row with a null uuid equals only itself.
            isEqual = this.productUuid != null && this.productUuid.equalsIgnoreCase(((StockReportSummaryByProduct) obj).productUuid);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        final int prime = 5;
        int result = 17;
        // Lower-casing with Locale.ROOT matches the case-insensitive equals, so uuids that differ
        // only in case hash alike. The result is 5 * 17 + h, that is 85 + h, where h is the
        // lower-cased uuid's hash. A null uuid falls back to the identity hash, which fits a row
        // that equals only itself.
        result = prime * result + ((this.productUuid == null) ? super.hashCode() : this.productUuid.toLowerCase(java.util.Locale.ROOT).hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Returns only the product name, which is null if it was never set.
        return this.productName;
    }
}
