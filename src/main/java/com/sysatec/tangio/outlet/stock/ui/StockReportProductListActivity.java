/*
 * Opens the product picker for a stock report. Outlet uuid, the selected product quantities and
 * the sales structure group path travel as intent extras, and the list fragment is built from the
 * same three keys.
 */
package com.sysatec.tangio.outlet.stock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysatec.tangio.product.ui.list.ProductListActivity;
import com.sysatec.tangio.product.ui.list.ProductListFragment;

import java.util.HashMap;

public class StockReportProductListActivity extends ProductListActivity {
    /**
     * Each null argument is left out of the intent, so the receiver reads that extra back as null.
     * The map goes in as a Serializable HashMap of string keys to Double quantities.
     */
    public static Intent createActivityIntent(final Context context, final HashMap<String, Double> selectedProductMap, final String outletSaleStructureGroupPath, final String outletUuid) {
        Intent intent = new Intent(context, StockReportProductListActivity.class);
        if (outletUuid != null) {
            intent.putExtra("INTENT_OUTLET_UUID", outletUuid);
        }

        if (selectedProductMap != null) {
            intent.putExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY", selectedProductMap);
        }

        if (outletSaleStructureGroupPath != null) {
            intent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSaleStructureGroupPath);
        }
        return intent;
    }


    @Override
    protected ProductListFragment createFragment(final Bundle savedInstanceState) {
        // All three values are read from the saved-state bundle, not from the intent. When the
        // bundle is null, as on a first launch, all three are null and newInstance stores no
        // arguments.
        final String outletUuid = savedInstanceState != null ? savedInstanceState.getString("INTENT_OUTLET_UUID") : null;
        final String outletSaleStructureGroupPath = savedInstanceState != null ? savedInstanceState.getString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH") : null;
        final HashMap<String, Double> selectedProductMap = savedInstanceState != null ? (HashMap<String, Double>) savedInstanceState.getSerializable("INTENT_MAP_PRODUCTS_UUID_QUANTITY") : null;
        return StockReportProductListFragment.newInstance(selectedProductMap, outletUuid, outletSaleStructureGroupPath);
    }

}
