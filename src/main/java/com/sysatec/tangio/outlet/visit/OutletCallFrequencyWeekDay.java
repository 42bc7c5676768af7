/*
 * Holds one week day of an outlet's call frequency as an embedded entity owned by that frequency.
 * The week day is both persisted and synchronized, while the link back to the frequency is
 * persisted but not marked for sync. setEntityOwner is how an owner gets attached, and it accepts
 * only a non-null OutletCallFrequency.
 */
package com.sysatec.tangio.outlet.visit;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

@Entity
@Internationalizable
public class OutletCallFrequencyWeekDay extends EmbeddedEntity {

    @Persisted(nullable = false)
    private OutletCallFrequency outletCallFrequency;

    // The owner of an embedded week day must be its call frequency
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        }
        if (entityOwner instanceof OutletCallFrequency) {
            // Setting the owner only fills the non-nullable persisted link; any other owner type
            // throws instead of leaving the link empty.
            setOutletCallFrequency((OutletCallFrequency)entityOwner);
        } else {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
    }

    @Synchronizable
    @Persisted(nullable = false)
    private Integer weekDay;

    public Integer getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
    }

    public OutletCallFrequency getOutletCallFrequency() {
        return outletCallFrequency;
    }

    public void setOutletCallFrequency(OutletCallFrequency outletCallFrequency) {
        this.outletCallFrequency = outletCallFrequency;
    }

}
