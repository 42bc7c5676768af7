/*
 * Holds one contact person of an agent: name parts, email, phone number, position and title, each
 * persisted and synchronized, plus the owning agent, which is persisted only. Agent keeps a list
 * of these; setEntityOwner links each entry back to its agent and accepts only an Agent. Equality
 * and hashing follow the uuid without regard to letter case, the same rule Agent uses.
 */
package com.sysatec.tangio.agent;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

/**
 * A contact person of an agent, embedded in it.
 */
@Entity
@Internationalizable
public class AgentContact extends EmbeddedEntity {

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
    private String firstName;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String middleName;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String lastName;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String email;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String phoneNumber;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private AgentContactPositionEnum contactPosition;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private AgentContactTitleEnum contactTitle;

    /**
     * A null owner or one of another entity type throws IllegalArgumentException and leaves agent
     * unchanged.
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
        if (!(comparedObject instanceof AgentContact)) {
            return false;
        }
        return uuid != null && uuid.equalsIgnoreCase(((AgentContact) comparedObject).getUuid());
    }

    @Override
    public int hashCode() {
        // Lower-cased with Locale.ROOT so that contacts equal under equalsIgnoreCase share a hash;
        // without a uuid the superclass hash plus 85 is used.
        return (getUuid() == null) ? (85 + super.hashCode()) : (85 + uuid.toLowerCase(java.util.Locale.ROOT).hashCode());
    }
}
