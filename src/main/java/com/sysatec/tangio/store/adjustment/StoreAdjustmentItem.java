/*
 * One line of a store adjustment: a non-null product and quantity with an optional price. It also
 * keeps a persisted back-reference to its adjustment, which setEntityOwner sets.
 */
package com.sysatec.tangio.store.adjustment;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

/**
 * One product of a store adjustment.
 */
@Entity
@Getter
@Setter
public class StoreAdjustmentItem extends EmbeddedEntity {

    /**
     * The owning storeAdjustment is persisted but not synchronized.
     */
    @Persisted(nullable = false)
    private StoreAdjustment storeAdjustment;

    @Persisted(nullable = false)
    @Synchronizable
    private Product product;

    /**
     * May be null, unlike product and quantity.
     */
    @Persisted
    @Synchronizable
    private Double price;

    @Persisted(nullable = false)
    @Synchronizable
    private Double quantity;

    /**
     * Throws IllegalArgumentException for null or for an owner that is not a StoreAdjustment; only
     * then is the back-reference set.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        } else if (!(entityOwner instanceof StoreAdjustment)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setStoreAdjustment((StoreAdjustment) entityOwner);
    }
}
