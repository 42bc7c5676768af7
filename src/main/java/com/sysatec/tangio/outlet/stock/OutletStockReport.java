/*
 * Persists a stock count taken at an outlet: the client, the outlet, a date, an optional visit and
 * the counted item rows. The sync annotation gives it push, pull and delete endpoints, allows it
 * to sync over SMS, and filters records by updated date and user.
 */
package com.sysatec.tangio.outlet.stock;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The stock of products counted at an outlet during a visit.
 */
@Entity
@Internationalizable
@Synchronizable(
        canSyncOverSms = true,
        filterType = SynchronizationFilterTypeEnum.UPDATED_DATE_AND_USER,
        updateUri = "api/sync/v2/token/push/outletStockReport",
        pullUri = "api/sync/v2/token/pull/outletStockReport",
        deleteUri = "api/sync/v2/token/delete/outletStockReport"
)
public class OutletStockReport extends AbstractEntity {

    /**
     * The only reference not declared non-null, so a report can be stored without a visit.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private OutletVisit outletVisit;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Outlet outlet;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Date stockReportDate;

    /**
     * The items are marked as belonging to this report, so they are persisted as part of it rather
     * than as independent references.
     */
    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<OutletStockReportItem> outletStockReportItems;

}
