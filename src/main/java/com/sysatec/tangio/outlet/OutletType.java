/*
 * Describes one kind of outlet as a persisted, synchronized entity holding a display name, a
 * category from OutletTypeEnum and the owning client; the class annotation names the server
 * endpoints for pulling, pushing and deleting types and flags them as initializing data. Identity
 * rests on the uuid alone, so equals and hashCode are kept in step.
 */
package com.sysatec.tangio.outlet;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import java.util.Locale;

@Entity
@Internationalizable
@Synchronizable(pullUri = "api/sync/v2/token/pull/outletType", updateUri = "api/sync/v2/token/push/outletType", deleteUri = "api/sync/v2/token/delete/outletType", isInitializingData = true)
public class OutletType extends AbstractEntity{

    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    @Persisted(nullable = false)
    @Synchronizable
    private OutletTypeEnum outletTypeEnum;

    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OutletTypeEnum getOutletTypeEnum() {
        return outletTypeEnum;
    }

    /**
     * Two types are equal when their uuids match, ignoring case. Name, enum and client are not
     * compared. Without a uuid, a type equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || !(obj instanceof OutletType))
            return false;
        // Only this object's uuid is checked for null; a uuid of "ABC" equals "abc", while a null
        // uuid on the other object gives false.
        if (this.uuid != null && this.uuid.equalsIgnoreCase(((OutletType)obj).getUuid())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        if(this.getUuid() == null)
            return 85 + super.hashCode();
        else
            return 85 + this.uuid.toLowerCase(Locale.ROOT).hashCode();
    }

    public void setOutletTypeEnum(OutletTypeEnum outletTypeEnum) {
        this.outletTypeEnum = outletTypeEnum;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public int getIconResourceId() {
        // Throws NullPointerException when no category has been set yet.
        return outletTypeEnum.getIconResourceId();
    }
}
