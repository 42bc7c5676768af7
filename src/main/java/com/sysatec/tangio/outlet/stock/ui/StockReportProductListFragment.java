/*
 * Product list fragment for stock reports. It stores the three launch values as fragment arguments
 * and, on transition, opens the stock report creation screen.
 */
package com.sysatec.tangio.outlet.stock.ui;

import android.content.Intent;
import android.os.Bundle;

import com.sysatec.tangio.outlet.sales.OutletSalesProductListFragment;
import com.sysatec.tangio.outlet.stock.ui.create.CreateStockReportActivity;
import com.sysatec.tangio.product.ui.list.ProductListFragment;

import java.util.HashMap;

public class StockReportProductListFragment extends OutletSalesProductListFragment {
    /**
     * Only non-null values go into the arguments bundle, matching the extras that
     * StockReportProductListActivity sets.
     */
    public static ProductListFragment newInstance(final HashMap<String, Double> selectedProductMap, final String outletUuid, final String outletSaleStructureGroupPath) {
        StockReportProductListFragment fragment = new StockReportProductListFragment();
        Bundle arguments = new Bundle();

        if (outletUuid != null) {
            arguments.putString("INTENT_OUTLET_UUID", outletUuid);
        }

        if (selectedProductMap != null) {
            arguments.putSerializable("INTENT_MAP_PRODUCTS_UUID_QUANTITY", selectedProductMap);
        }

        if (outletSaleStructureGroupPath != null) {
            arguments.putString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSaleStructureGroupPath);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Intent getTransitionIntent() {
        // outletUuid and outletSaleStructureGroupPath are fields of the parent class. This intent
        // carries no product map, while CreateStockReportFragment reads
        // INTENT_MAP_PRODUCTS_UUID_QUANTITY from its activity's intent.
        Intent intent = new Intent(getActivity(), CreateStockReportActivity.class);
        intent.putExtra("INTENT_OUTLET_UUID", outletUuid);
        intent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSaleStructureGroupPath);

        return intent;
    }

}
