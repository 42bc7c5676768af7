/*
 * Synchronized, persisted entity for a client's store. It holds a non-null client and name, owner
 * and store types, an embedded address, and a sales structure group with a group path. It is
 * pushed, pulled and deleted through the sync endpoints and belongs to the initializing data.
 */
package com.sysatec.tangio.store;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

/**
 * A store (warehouse or van) of the client, holding stock of products.
 */
@Entity
@Synchronizable(
        updateUri = "api/sync/v2/token/push/store",
        pullUri = "api/sync/v2/token/pull/store",
        deleteUri = "api/sync/v2/token/delete/store",
        isInitializingData = true
)
public class Store extends AbstractEntity {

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
    private Boolean isDefaultStore;

    /**
     * A StoreAddress, whose setEntityOwner accepts only a Store as owner.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private StoreAddress address;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private StoreOwnerTypeEnum ownerType;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private StoreTypeEnum storeType;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private SalesStructureGroup salesStructureGroup;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String salesStructureGroupPath;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isOpeningBalanceSet;

}
