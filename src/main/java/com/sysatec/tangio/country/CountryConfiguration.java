/*
 * Persisted entity holding a country's configuration: a required country value, an optional
 * description and a required currency code. It is pulled from the sync endpoint named in its
 * annotation. Identity comes from the uuid inherited from AbstractEntity. equals compares uuids
 * ignoring case, and hashCode lowercases the uuid so that equal instances hash alike.
 */
package com.sysatec.tangio.country;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

@Entity
@Internationalizable
@Synchronizable(pullUri = "api/sync/v2/token/pull/countryConfiguration", type = SynchronizableTypeEnum.PULL)
public class CountryConfiguration extends AbstractEntity {

    @Persisted(nullable = false)
    @Synchronizable
    private String country;

    @Persisted
    @Synchronizable
    private String description;

    @Persisted(nullable = false)
    @Synchronizable
    private String currencyCode;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        boolean ret = false;

        // Equal only when this instance has a uuid that matches the other's uuid, ignoring case.
        // With a null uuid, an instance equals only itself.
        if(obj != null && obj instanceof CountryConfiguration) {
            if(this.uuid != null) {
                // The other object's uuid is read through AbstractEntity's getter; if that uuid is
                // null, equalsIgnoreCase returns false.
                ret = this.uuid.equalsIgnoreCase(((AbstractEntity)obj).getUuid());
            }
        } else {
            return false;
        }

        return ret;
    }

    @Override
    public int hashCode() {
        if (getUuid() == null) {
            // Without a uuid, the hash is an offset identity hash, which fits equals accepting
            // only the same instance.
            return super.hashCode() + 5 * 17;
        }

        // Lowercasing with Locale.ROOT makes uuids that differ only in case hash alike, as equals
        // requires; for example "AB" and "ab" give the same hash.
        return 5 * 17 + uuid.toLowerCase(java.util.Locale.ROOT).hashCode();
    }
}
