/*
 * Synchronized, persisted catalogue product with its name, codes, price, taxes, type, unit, tags,
 * brand and owned prices by sales structure group. getSalesStructurePrice walks those owned prices
 * to pick the one for a group path, falling back to the base price.
 */
package com.sysatec.tangio.product;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.tag.Tag;
import com.sysatec.tangio.tax.Tax;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A product of the client's catalogue, with its base price and its prices by sales structure.
 */
@Entity
@Synchronizable(
        updateUri = "api/sync/v2/token/push/product",
        pullUri = "api/sync/v2/token/pull/product",
        deleteUri = "api/sync/v2/token/delete/product",
        isInitializingData = true
)
public class Product extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String description;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String code;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isActive;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double basePrice;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<Tax> taxes;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private ProductType productType;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private ProductUnit productUnit;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<Tag> productTags;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String sku;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private ProductBrand productBrand;

    /**
     * Owned by the product and stored with it; getSalesStructurePrice reads each entry's group
     * path and base price.
     */
    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<ProductPriceBySalesStructure> priceBySalesStructure;

    /**
     * The price for the given sales structure group path: the price of the most specific group
     * whose path starts the given path, else the base price, else 0.
     */
    public Double getSalesStructurePrice(String salesStructureGroupPath) {
        // Stays null when the list or the path is null or no entry matches, which leads to the
        // fallback below.
        ProductPriceBySalesStructure chosen = null;
        List<ProductPriceBySalesStructure> prices = getPriceBySalesStructure();
        if (prices != null && salesStructureGroupPath != null) {
            for (ProductPriceBySalesStructure price : prices) {
                String path = price.getSalesStructureGroupPath();
                // Entries with a null price or path are skipped. For path "/1/2/3" with entries
                // "/1" at 10 and "/1/2" at 12, both match and the longer "/1/2" wins, giving 12.
                // Among equally long matches the first one stays, because the comparison is
                // strict.
                if (price.getBasePrice() != null && path != null && salesStructureGroupPath.startsWith(path)
                        && (chosen == null || path.length() > chosen.getSalesStructureGroupPath().length())) {
                    chosen = price;
                }
            }
        }
        if (chosen != null) {
            return chosen.getBasePrice();
        }
        // For path "/4" with the entries above nothing matches, so the base price is returned, or
        // 0 when it is null.
        return getBasePrice() == null ? Double.valueOf(0) : getBasePrice();
    }

}
