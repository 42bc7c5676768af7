/*
 * Synchronized, persisted entity describing a call frequency for a client: its name, number, day
 * of month, type and owned week days. equals and hashCode compare the uuid without regard to case,
 * so copies whose uuids differ only in case count as equal.
 */
package com.sysatec.tangio.outlet.visit;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * How often an outlet is to be visited; reference data pulled from the server.
 */
@Entity
@Synchronizable(
        pullUri = "api/sync/v2/token/pull/outletCallFrequency",
        type = SynchronizableTypeEnum.PULL,
        isInitializingData = true)
public class OutletCallFrequency extends AbstractEntity {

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
    private Integer frequency;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Integer monthDay;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private OutletCallFrequencyEnum callFrequencyType;

    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<OutletCallFrequencyWeekDay> weekDays;

    @Override
    public boolean equals(final Object comparedObject) {
        if (comparedObject == this) {
            return true;
        }
        if (!(comparedObject instanceof OutletCallFrequency)) {
            return false;
        }
        // An entity without a uuid equals only itself; "A1b2" and "a1B2" are equal.
        return uuid != null && uuid.equalsIgnoreCase(((OutletCallFrequency) comparedObject).getUuid());
    }

    @Override
    public int hashCode() {
        // Lowercasing with Locale.ROOT matches equalsIgnoreCase, so "A1" and "a1" hash alike, each
        // to 85 plus the hash of "a1"; without a uuid, 85 plus the superclass hash is used.
        return (getUuid() == null) ? (85 + super.hashCode()) : (85 + uuid.toLowerCase(java.util.Locale.ROOT).hashCode());
    }
}
