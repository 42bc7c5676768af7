/*
 * One product line of a goods receipt, with its price and quantity, held inside its
 * StoreGoodReceipt and linked back to it through setEntityOwner.
 */
package com.sysatec.tangio.store.goodreceipt;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

/**
 * One product of a goods receipt.
 */
@Entity
@Getter
@Setter
public class StoreGoodReceiptItem extends EmbeddedEntity {

    /**
     * The owning storeGoodReceipt is persisted but not synchronized.
     */
    @Persisted(nullable = false)
    private StoreGoodReceipt storeGoodReceipt;

    @Persisted(nullable = false)
    @Synchronizable
    private Product product;

    /**
     * Price may be left null, while product and quantity are marked non-nullable.
     */
    @Persisted
    @Synchronizable
    private Double price;

    @Persisted(nullable = false)
    @Synchronizable
    private Double quantity;

    /**
     * Accepts only a non-null StoreGoodReceipt as owner and stores it as this item's
     * storeGoodReceipt. A null owner, or an owner of any other entity type, throws
     * IllegalArgumentException before the cast, so the cast cannot fail.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        } else if (!(entityOwner instanceof StoreGoodReceipt)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setStoreGoodReceipt((StoreGoodReceipt) entityOwner);
    }
}
