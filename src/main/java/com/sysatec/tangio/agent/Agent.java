/*
 * Describes an agent that is persisted and pulled from the server, filtered by updated date and
 * sales structure, and linked to a client, a sales structure group, tags and stores. The address
 * and contact persons are flagged as belonging to the agent, and each of those classes points back
 * to it through its owner setter. Identity rests on the uuid alone: equals and hashCode both
 * ignore letter case, so the same agent received with differently cased uuids counts as one.
 */
package com.sysatec.tangio.agent;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;
import com.sysatec.tangio.tag.Tag;

import java.util.List;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * An agent serving the outlets of a sales structure group; pulled from the server.
 */
@Entity
@Synchronizable(
        pullUri = "api/sync/v2/token/pull/agent",
        type = SynchronizableTypeEnum.PULL,
        filterType = SynchronizationFilterTypeEnum.UPDATED_DATE_AND_SALES_STRUCTURE)
public class Agent extends AbstractEntity implements SalesStructureFilterable {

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

    /**
     * Flagged belongsToCurrentEntity, as are the contact persons, unlike the client and group
     * references; AgentAddress accepts only an Agent as its owner.
     */
    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private AgentAddress address;

    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<AgentContact> contactPersons;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String tin;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private SalesStructureGroup salesStructureGroup;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<Tag> agentTags;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String salesStructureGroupPath;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private AgentStatusTypeEnum outletStatusType;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<Store> stores;

    @Override
    public boolean equals(final Object comparedObject) {
        if (comparedObject == this) {
            return true;
        }
        if (!(comparedObject instanceof Agent)) {
            return false;
        }
        // A null uuid makes this false for any other instance, even one whose uuid is also null;
        // "AB12" and "ab12" compare equal.
        return uuid != null && uuid.equalsIgnoreCase(((Agent) comparedObject).getUuid());
    }

    @Override
    public int hashCode() {
        // Lower-casing with Locale.ROOT gives uuids that equals treats alike the same hash, e.g.
        // "AB12" and "ab12" both yield 85 + "ab12".hashCode(); the value changes once a uuid is
        // set.
        return (getUuid() == null) ? (85 + super.hashCode()) : (85 + uuid.toLowerCase(Locale.ROOT).hashCode());
    }
}
