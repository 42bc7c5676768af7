/*
 * Filter choices for the shipment list, each constant supplying its own label.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.LocalizedEnums;

public enum OutletSalesOrderShipmentFilterTypeEnum implements LocalizedEnums {

    /**
     * Declaration order sets the row order in the filter drawer.
     */
    ALL_SHIPMENTS {
        @Override
        public String getLocalizedName() {
            // The label is read from the application context on every call, so it reflects the
            // current resources rather than one cached string.
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_order_shipment_filter_all_shipment);
        }
    },
    CLOSED_SHIPMENTS{
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_order_shipment_filter_closed);
        }
    },
    OPEN_SHIPMENTS {
        @Override
        public String getLocalizedName() {
            return TangioMobileApplication.getContext().getString(R.string.outlet_sales_order_shipment_filter_open);
        }
    }
}
