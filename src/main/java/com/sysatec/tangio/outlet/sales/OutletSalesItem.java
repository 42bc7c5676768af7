/*
 * Declares an embedded line entity that holds a product, a price, a quantity and tax rates, and
 * derives its total price from them. setEntityOwner ties the line to its OutletSales. Lombok
 * generates every accessor and the no-argument constructor.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.Date;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One line of an OutletSales, pushed inline with its sale.
 */
@Entity
@Internationalizable
@Getter
@Setter
@NoArgsConstructor()
public class OutletSalesItem extends EmbeddedEntity {

    /**
     * This is the back reference to the owning sale. It is stored but, unlike the other stored
     * fields, not marked synchronizable.
     */
    @Persisted(nullable = false)
    private OutletSales outletSales;

    @Persisted(nullable = false)
    @Synchronizable
    private Product product;

    @Persisted(nullable = false)
    @Synchronizable
    private Double price;

    /**
     * Tax name to rate, e.g. {"VAT":0.15}.
     */
    @Persisted
    @Synchronizable
    private Map<String, Double> taxRateData;

    @Persisted(nullable = false)
    @Synchronizable
    private Double quantity;

    /**
     * A new item starts as not delivered, with false rather than null.
     */
    @Persisted
    @Synchronizable
    private Boolean isDelivered = false;

    @Persisted
    @Synchronizable
    private Date dateDelivered;

    /**
     * Price times quantity; 0.0 when either is null.
     */
    public Double getTotalPrice() {
        // Example: a price of 2.5 and a quantity of 4 give 10.0, and a null price gives 0.0.
        return getPrice() == null || getQuantity() == null ? 0.0 : getPrice() * getQuantity();
    }

    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        // A null owner or an owner of another type is rejected, so this method only ever sets
        // outletSales to an OutletSales.
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        } else if (!(entityOwner instanceof OutletSales)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setOutletSales((OutletSales) entityOwner);
    }
}
