package com.sysatec.tangio.store.currentstock;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.Date;

/**
 * Stock quantity recorded for one store and product on a given date, pulled through the sync
 * endpoint named here. All four fields are persisted as non-nullable.
 */
@Entity
@Internationalizable
@Synchronizable(pullUri="api/sync/v2/token/pull/storeDailyStockBalance")
public class StoreDailyStockBalance extends AbstractEntity {
    @Persisted(nullable = false)
    @Synchronizable
    private Store store;
    @Persisted(nullable = false)
    @Synchronizable
    private Product product;
    @Persisted(nullable = false)
    @Synchronizable
    private Date stockDate;
    @Persisted(nullable = false)
    @Synchronizable
    private Double quantity;

    // Boilerplate code starts here.
    // Getters are woven with EntityReferenceLazyFetcherAspect (lazy reference fetching),
    // setters with EntityDirtyMarkerAspect (dirty property tracking).
    /** Property 'store' code starts here. */
    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
    /** Property 'store' code ends here. */

    /** Property 'product' code starts here. */
    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
    /** Property 'product' code ends here. */

    /** Property 'stockDate' code starts here. */
    public Date getStockDate() {
        return stockDate;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to it also change this entity.
     */
    public void setStockDate(Date stockDate) {
        this.stockDate = stockDate;
    }
    /** Property 'stockDate' code ends here. */

    /** Property 'quantity' code starts here. */
    public Double getQuantity() {
        return quantity;
    }

    /**
     * Double is boxed, so null is accepted here even though the field is persisted as
     * non-nullable.
     */
    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
    /** Property 'quantity' code ends here. */
    // Boilerplate code ends here.
}
