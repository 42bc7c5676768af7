/*
 * Synchronized, persisted record of a stock adjustment for one store of a client, with its group,
 * group path, applied date and owned items. Unlike Store and Product, it is not marked as
 * initializing data.
 */
package com.sysatec.tangio.store.adjustment;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A change of a store's stock, with a reason; item quantities are signed.
 */
@Entity
@Synchronizable(
        updateUri = "api/sync/v2/token/push/storeAdjustment",
        pullUri = "api/sync/v2/token/pull/storeAdjustment",
        deleteUri = "api/sync/v2/token/delete/storeAdjustment"
)
public class StoreAdjustment extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String reason;

    /**
     * Non-null, unlike the reason and the applied date.
     */
    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Store store;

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

    /**
     * The items belong to this adjustment and are stored with it; each item's setEntityOwner
     * accepts only a StoreAdjustment.
     */
    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<StoreAdjustmentItem> storeAdjustmentItems;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date appliedDate;

}
