/*
 * Holds an agent's address lines, location and coordinates with their accuracy, each persisted and
 * synchronized, plus a back reference to the owning agent that is persisted only. The owner is set
 * through setEntityOwner, which accepts only an Agent, and equality follows the uuid ignoring
 * letter case, as in Agent.
 */
package com.sysatec.tangio.agent;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

/**
 * Address of an agent, embedded in it.
 */
@Entity
@Internationalizable
public class AgentAddress extends EmbeddedEntity {

    /**
     * The owning agent is persisted but not synchronized.
     */
    @Getter
    @Setter
    @Persisted(nullable = false)
    private Agent agent;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String line1;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String line2;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Location location;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double latitude;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double longitude;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double accuracy;

    /**
     * Rejects a null owner and any owner that is not an Agent with IllegalArgumentException before
     * touching the agent field, so a failed call leaves the previous owner in place.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        }
        if (!(entityOwner instanceof Agent)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setAgent((Agent) entityOwner);
    }

    @Override
    public boolean equals(final Object comparedObject) {
        if (comparedObject == this) {
            return true;
        }
        if (!(comparedObject instanceof AgentAddress)) {
            return false;
        }
        // Uuid equality ignoring case; with a null uuid only the same instance is equal, and
        // hashCode then falls back to the superclass hash plus 85.
        return uuid != null && uuid.equalsIgnoreCase(((AgentAddress) comparedObject).getUuid());
    }

    @Override
    public int hashCode() {
        return (getUuid() == null) ? (85 + super.hashCode()) : (85 + uuid.toLowerCase(java.util.Locale.ROOT).hashCode());
    }
}
