/*
 * One product line of an opening balance, with its price and quantity, kept inside its
 * StoreOpeningBalance.
 */
package com.sysatec.tangio.store.openingbalance;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

/**
 * One product of an opening balance.
 */
@Entity
@Getter
@Setter
public class StoreOpeningBalanceItem extends EmbeddedEntity {

    /**
     * The owning storeOpeningBalance is persisted but not synchronized.
     */
    @Persisted(nullable = false)
    private StoreOpeningBalance storeOpeningBalance;

    @Persisted(nullable = false)
    @Synchronizable
    private Product product;

    @Persisted
    @Synchronizable
    private Double price;

    /**
     * Quantity is marked non-nullable, while price may be left null.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private Double quantity;

    /**
     * Rejects a null owner, and any owner that is not a StoreOpeningBalance, with
     * IllegalArgumentException before casting. The accepted owner becomes this item's
     * storeOpeningBalance.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        } else if (!(entityOwner instanceof StoreOpeningBalance)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setStoreOpeningBalance((StoreOpeningBalance) entityOwner);
    }
}
