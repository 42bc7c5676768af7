/*
 * Holds one product row of an outlet's visit summary. The column-name constants match the columns
 * that getOutletVisitSummary reads by name, and identity rests on the product uuid, ignoring case.
 */
package com.sysatec.tangio.outlet.visit;

public class OutletVisitSummary {

    /**
     * Each constant must equal a column alias of the summary query, because the cursor looks up
     * each value by this name.
     */
    public static final String COL_PRODUCT_UUID = "productUuid";
    public static final String COL_PRODUCT_NAME = "productName";
    public static final String COL_CURRENT_STOCK_QTY = "currentStockQuantity";
    public static final String COL_CURRENT_PURCHASE_QTY = "currentPurchaseQuantity";

    public String productUuid;
    public String productName;
    public Double currentStockQuantity;
    public Double currentPurchaseQuantity;

    /**
     * Equality uses the product uuid, ignoring case. An instance without a uuid equals only
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (null == obj || !(obj instanceof OutletVisitSummary)) {
            return false;
        }
        return (null != productUuid && productUuid.equalsIgnoreCase(((OutletVisitSummary) obj).productUuid));
    }

    @Override
    public int hashCode() {
        // Lower-casing with a fixed locale gives uuids that differ only in case the same hash;
        // without a uuid the method falls back to identity hashing plus 85.
        return (null == productUuid) ? 85 + super.hashCode() : 85 + productUuid.toLowerCase(java.util.Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        // Returns only the product name, which may be null.
        return productName;
    }
}
