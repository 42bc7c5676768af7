package com.sysatec.tangio.product;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Indicates that a specified sales structure group has this base price for this
 * product.
 */
@Entity
@Getter
@Setter
@NoArgsConstructor()
public class ProductPriceBySalesStructure extends EmbeddedEntity {

    /**
     * The base price of this product in this specified sales structure group
     */
    @Persisted
    @Synchronizable
    private Double basePrice;

    /**
     * The sales structure group.
     */
    @Persisted
    @Synchronizable
    private SalesStructureGroup salesStructureGroup;

    /**
     * The product
     */
    @Persisted(nullable = false)
    private Product product;

    @Persisted
    @Synchronizable
    private String salesStructureGroupPath;

    /**
     * The owner of this embedded entity must be a Product, and it is stored as the product, which
     * is persisted as non-nullable.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        // A null or non-Product owner throws before anything is assigned, so the current product
        // stays unchanged.
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        } else if (!(entityOwner instanceof Product)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setProduct((Product) entityOwner);
    }
}
