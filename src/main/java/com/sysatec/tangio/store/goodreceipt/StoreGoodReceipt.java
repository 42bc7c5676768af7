/*
 * Describes goods received into one store as a persisted, synchronizable entity. The header names
 * the client, the store, the sales structure group and where the goods came from, and it owns a
 * list of StoreGoodReceiptItem lines. Each item links back to this receipt through setEntityOwner.
 * The class annotation gives the push, pull and delete endpoints used to sync it.
 */
package com.sysatec.tangio.store.goodreceipt;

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
 * Goods received into a store.
 */
@Entity
@Synchronizable(
        updateUri = "api/sync/v2/token/push/storeGoodReceipt",
        pullUri = "api/sync/v2/token/pull/storeGoodReceipt",
        deleteUri = "api/sync/v2/token/delete/storeGoodReceipt"
)
public class StoreGoodReceipt extends AbstractEntity {

    /**
     * Client and store are the only references marked non-nullable for persistence, so
     * receivedFrom, the sales structure fields, the items and appliedDate may be left unset.
     */
    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String receivedFrom;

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

    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<StoreGoodReceiptItem> storeGoodReceiptItems;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date appliedDate;

}
