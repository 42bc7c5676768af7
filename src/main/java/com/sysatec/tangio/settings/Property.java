/*
 * Represents a named string setting that can be tied to a client and to a scope type and value. It
 * is persisted and pulled from the server through the sync endpoints in its annotation. Equality
 * and hashing both go by uuid, ignoring case, so copies of one row from different sources match.
 */
package com.sysatec.tangio.settings;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/property", updateUri = "api/sync/v2/token/push/property", deleteUri = "api/sync/v2/token/delete/property", isInitializingData = true, canSyncOverSms =
        true, type = SynchronizableTypeEnum.PULL)
public class Property extends AbstractEntity {
    @Persisted
    @Synchronizable
    private Client client;
    @Persisted(nullable = false)
    @Synchronizable
    private String name;
    @Persisted
    @Synchronizable
    private PropertyScopeTypeEnum propertyScopeType;
    @Persisted
    @Synchronizable
    private String propertyScopeValue;
    @Persisted
    @Synchronizable
    private String value;

    public Property() {
    }

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
        // Scope defaults to MOBILE_DEVICE here, while the no-argument constructor leaves it null.
        this.propertyScopeType = PropertyScopeTypeEnum.MOBILE_DEVICE;
    }

    // Two properties are equal when they share the same uuid (case-insensitive)
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o != null && o instanceof Property) {
            // A null uuid gives false, so an instance without a uuid equals only itself.
            return uuid != null && uuid.equalsIgnoreCase(((AbstractEntity) o).getUuid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Lowercasing with the ROOT locale keeps the hash consistent with equalsIgnoreCase: uuids
        // "AB12" and "ab12" both hash from "ab12", giving 85 plus that string's hash. Without a
        // uuid, the superclass hash is used.
        hash = 17 * hash + (getUuid() == null ? super.hashCode() : uuid.toLowerCase(java.util.Locale.ROOT).hashCode());
        return hash;
    }
}
