/*
 * Embedded address of a store. Its two lines and its location are synchronized, while its
 * back-reference to the store is only persisted. setEntityOwner sets that back-reference.
 */
package com.sysatec.tangio.store;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

/**
 * The address of a store, embedded in it.
 */
@Entity
@Internationalizable
@Getter
@Setter
public class StoreAddress extends EmbeddedEntity {

    /**
     * The owning store is persisted but not synchronized.
     */
    @Persisted(nullable = false)
    private Store store;

    @Persisted
    @Synchronizable
    private String line1;

    @Persisted
    @Synchronizable
    private String line2;

    @Persisted
    @Synchronizable
    private Location location;

    /**
     * A null owner, or any owner other than a Store, throws IllegalArgumentException before the
     * back-reference is set, so this path never stores a wrong type.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        } else if (!(entityOwner instanceof Store)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setStore((Store) entityOwner);
    }
}
