/*
 * Persisted, synchronized record of a named unit owned by a Client. Both fields must be non-null
 * in storage and take part in sync. The class annotation gives the push, pull and delete endpoints
 * it syncs through and marks it as initializing data.
 */
package com.sysatec.tangio.product;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;

@Entity
@Synchronizable(
        updateUri = "api/sync/v2/token/push/productUnit",
        pullUri = "api/sync/v2/token/pull/productUnit",
        deleteUri = "api/sync/v2/token/delete/productUnit",
        isInitializingData = true
)
public class ProductUnit extends AbstractEntity {

    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    // Getters are advised by EntityReferenceLazyFetcherAspect, setters by EntityDirtyMarkerAspect.
    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
