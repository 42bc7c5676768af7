/*
 * Entity recording that a sales order was delivered during an outlet visit. It is pushed to the
 * server through the sync endpoint named in its annotation.
 */
package com.sysatec.tangio.outlet.sales.delivery;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

@Entity
@Synchronizable(type = SynchronizableTypeEnum.PUSH, updateUri = "api/sync/v2/token/push/outletSalesOrderDelivery")
public class OutletSalesOrderDelivery extends AbstractEntity {

    /**
     * Both references are declared non-nullable, which is why the repository links the visit
     * before it saves a delivery.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private OutletSales outletSales;

    @Persisted(nullable = false)
    @Synchronizable
    private OutletVisit outletVisit;

    // Accessors are woven by EntityReferenceLazyFetcherAspect (getters) and EntityDirtyMarkerAspect (setters).
    public OutletSales getOutletSales() {
        return outletSales;
    }

    public void setOutletSales(OutletSales outletSales) {
        this.outletSales = outletSales;
    }

    public OutletVisit getOutletVisit() {
        return outletVisit;
    }

    public void setOutletVisit(OutletVisit outletVisit) {
        this.outletVisit = outletVisit;
    }

}
