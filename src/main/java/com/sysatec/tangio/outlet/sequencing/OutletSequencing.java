/*
 * Persists one outlet's place in a route: the client, the outlet, an index and the sequencing
 * reference the entry belongs to. The class annotation marks the entity as pulled only, from its
 * pull endpoint, and every field marked for sync travels with it.
 */
package com.sysatec.tangio.outlet.sequencing;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import lombok.Getter;
import lombok.Setter;

/**
 * Position of an outlet within the route of a sequencing reference.
 */
@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/outletSequencing", type = SynchronizableTypeEnum.PULL)
public class OutletSequencing extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Outlet outlet;

    /**
     * Unlike the three references, the index is not declared non-null and may be missing.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Long sequencingIndex;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private OutletSequencingReference outletSequencingReference;

}
