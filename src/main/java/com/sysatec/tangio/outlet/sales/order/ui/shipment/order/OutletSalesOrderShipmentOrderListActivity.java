/*
 * Shows the shipment order list layout; the list fragment reads this activity's launch intent and
 * casts its host to this class to show its removal dialog.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

/**
 * hosts the list of sales orders belonging to a shipment
 */
public class OutletSalesOrderShipmentOrderListActivity extends BaseActivity {

    /**
     * Intent extra key whose value the list fragment reads as a String array of sales order UUIDs
     * to list.
     */
    public static final String SELECTED_ORDERS_INTENT_KEY = "shipment.selected.orders";

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlet_shipment_sales_order_list_activity);
    }
}
