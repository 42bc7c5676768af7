/*
 * Declares a stored, synchronized entity that is pulled, pushed and deleted through its sync
 * endpoints and filtered by updated date and sales structure. The address and contact persons are
 * marked as belonging to this outlet, while client, type, group, call frequency and tags are plain
 * references to other entities. Equality and hashing look at the uuid alone and ignore its case.
 */
package com.sysatec.tangio.outlet;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;
import com.sysatec.tangio.outlet.visit.OutletCallFrequency;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;
import com.sysatec.tangio.tag.Tag;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A point of sale visited by the sales people. Client, name and outlet type are required when stored.
 */
@Entity
@Synchronizable(
        pullUri = "api/sync/v2/token/pull/outlet",
        updateUri = "api/sync/v2/token/push/outlet",
        deleteUri = "api/sync/v2/token/delete/outlet",
        filterType = SynchronizationFilterTypeEnum.UPDATED_DATE_AND_SALES_STRUCTURE)
public class Outlet extends AbstractEntity implements SalesStructureFilterable {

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

    /**
     * The address is marked belongsToCurrentEntity, unlike the plain references among the other
     * fields.
     */
    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private OutletAddress address;

    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<OutletContact> contactPersons;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private OutletType outletType;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String tin;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String idNumber;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private SalesStructureGroup salesStructureGroup;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private OutletCallFrequency callFrequency;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private OutletPaymentTermsEnum paymentTerms;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<Tag> outletTags;

    /**
     * This holds the path of the sales structure group and is stored alongside the group reference
     * itself.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String salesStructureGroupPath;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private OutletStatusTypeEnum outletStatusType;

    /**
     * Two outlets are equal when their uuids match while ignoring case, so "AB12" equals "ab12".
     * An outlet without a uuid equals only itself, and an object that is not an Outlet is never
     * equal.
     */
    @Override
    public boolean equals(final Object comparedObject) {
        if (comparedObject == this) {
            return true;
        }
        if (!(comparedObject instanceof Outlet)) {
            return false;
        }
        return uuid != null && uuid.equalsIgnoreCase(((Outlet) comparedObject).getUuid());
    }

    /**
     * The uuid is lower-cased with Locale.ROOT so that hashes agree with the case-insensitive
     * equals. Without a uuid, the hash falls back to the superclass hash plus 85.
     */
    @Override
    public int hashCode() {
        return (getUuid() == null) ? (85 + super.hashCode()) : (85 + uuid.toLowerCase(java.util.Locale.ROOT).hashCode());
    }
}
