/*
 * Presenter for the filter drawer that adds nothing to its base class and is created through
 * injection.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;

import javax.inject.Inject;

public class OutletSalesOrderShipmentFilterPresenter extends MvpBasePresenter<OutletSalesOrderShipmentFilterView> {

    @Inject
    OutletSalesOrderShipmentFilterPresenter() {
        super();
    }
}
