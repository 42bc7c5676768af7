/*
 * Persisted, synchronized sales-structure level that belongs to a client, can point to a parent
 * level, and holds a list of groups. Its sync annotation names the pull, push and delete
 * endpoints. Equality and hashing rest on the uuid compared without regard to case, so two loaded
 * copies of the same level match.
 */
package com.sysatec.tangio.salesstructure;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.List;

/**
 * Getters are woven with EntityReferenceLazyFetcherAspect (lazy fetch of the field),
 * setters with EntityDirtyMarkerAspect (marks the changed persisted property dirty).
 */
@Entity
@Internationalizable
@Synchronizable(
        pullUri = "api/sync/v2/token/pull/salesStructureLevel",
        updateUri = "api/sync/v2/token/push/salesStructureLevel",
        deleteUri = "api/sync/v2/token/delete/salesStructureLevel",
        isInitializingData = true
)
public class SalesStructureLevel extends AbstractEntity {

    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    /**
     * A level can reference another level of the same type as its parent.
     */
    @Persisted
    @Synchronizable
    private SalesStructureLevel parent;

    @Persisted
    @Synchronizable
    private String path;

    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<SalesStructureGroup> salesStructureGroups;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        boolean result = false;

        // The other object's uuid is read through getUuid() after the cast, while this side reads
        // the uuid field.
        if (obj != null && obj instanceof SalesStructureLevel) {
            // Levels are equal when their uuids match ignoring case; if this level has no uuid it
            // equals only itself.
            result = uuid != null && uuid.equalsIgnoreCase(((AbstractEntity) obj).getUuid());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {

        int result = 17;
        int prime = 5;

        // With no uuid, the hash comes from super.hashCode(), which matches equals treating such a
        // level as equal only to itself. Once a uuid is set the hash changes, so a level should
        // not sit in a hash-based collection across that assignment.
        if (this.getUuid() == null) {
            return result * prime + super.hashCode();
        } else {
            // With a uuid the hash is 17 * 5 = 85 plus the lower-cased uuid's hashCode().
            return result * prime + uuid.toLowerCase(java.util.Locale.ROOT).hashCode();
        }
    }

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

    public SalesStructureLevel getParent() {
        return parent;
    }

    public void setParent(SalesStructureLevel parent) {
        this.parent = parent;
    }

    public List<SalesStructureGroup> getSalesStructureGroups() {
        return salesStructureGroups;
    }

    public void setSalesStructureGroups(List<SalesStructureGroup> salesStructureGroups) {
        this.salesStructureGroups = salesStructureGroups;
    }

    public String getPath() {
        return path;
    }

    /**
     * The path is stored exactly as given. Nothing in this class derives it from the parent or
     * keeps the two consistent.
     */
    public void setPath(String path) {
        this.path = path;
    }

}
