/*
 * Entity for a kind of location, tied to a country configuration and optionally to a parent type;
 * its fields are persisted and pulled from the server through the sync annotations. Identity rests
 * on the UUID compared without regard to case, so two separately loaded instances with the same
 * UUID are equal.
 */
package com.sysatec.tangio.location;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.country.CountryConfiguration;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.util.Locale;

@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/locationType", type = SynchronizableTypeEnum.PULL)
@Internationalizable
public class LocationType extends AbstractEntity {

    @Persisted(nullable = false)
    @Synchronizable
    private String typeName;

    @Persisted(nullable = false)
    @Synchronizable
    private CountryConfiguration countryConfiguration;

    /**
     * Null marks a type with no parent; this is the only field here without nullable = false.
     */
    @Persisted
    @Synchronizable
    private LocationType parent;

    public LocationType() {
    }

    public CountryConfiguration getCountryConfiguration() {
        return this.countryConfiguration;
    }

    public void setCountryConfiguration(CountryConfiguration countryConfiguration) {
        this.countryConfiguration = countryConfiguration;
    }

    public LocationType getParent() {
        return this.parent;
    }

    public void setParent(LocationType parent) {
        this.parent = parent;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || !(o instanceof LocationType)) {
            return false;
        }
        // An instance with a null UUID equals only itself, because the identity check above is
        // then its only way to return true.
        return this.uuid != null && this.uuid.equalsIgnoreCase(((AbstractEntity) o).getUuid());
    }

    @Override
    public int hashCode() {
        // Lower-casing with Locale.ROOT keeps the hash consistent with equalsIgnoreCase, so UUIDs
        // that differ only in case hash alike; the result is 85 plus the string hash. With no
        // UUID, it falls back to super.hashCode().
        return 17 * 5 + (this.getUuid() == null ? super.hashCode() : this.uuid.toLowerCase(Locale.ROOT).hashCode());
    }
}
