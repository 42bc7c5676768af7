/*
 * Defines a pulled, persisted label entity whose client, name and type are required when stored
 * and whose identity is its uuid, compared without regard to case.
 */
package com.sysatec.tangio.tag;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * A label that can be given to outlets, products, assets or agents.
 */
@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/tag", type = SynchronizableTypeEnum.PULL, isInitializingData = true)
public class Tag extends AbstractEntity {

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
    private String value;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private TagTypeEnum tagType;

    @Override
    public boolean equals(final Object comparedObject) {
        if (comparedObject == this) {
            return true;
        }
        if (!(comparedObject instanceof Tag)) {
            return false;
        }
        // A null uuid on this side returns false, so two distinct tags without uuids are never
        // equal.
        return uuid != null && uuid.equalsIgnoreCase(((Tag) comparedObject).getUuid());
    }

    @Override
    public int hashCode() {
        // Lower-cases the uuid in the root locale so that uuids equal ignoring case, such as "AB"
        // and "ab", hash alike, keeping hashCode in step with equals; without a uuid it falls back
        // to the superclass hash.
        return (getUuid() == null) ? (85 + super.hashCode()) : (85 + uuid.toLowerCase(Locale.ROOT).hashCode());
    }
}
