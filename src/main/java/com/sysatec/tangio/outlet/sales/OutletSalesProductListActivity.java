/*
 * Opens the product picker for an outlet sale. createActivityIntent packs the outlet id, a map of
 * product id to quantity, a sales structure group path and the sales type into Intent extras.
 * createFragment turns the extras it receives into an OutletSalesProductListFragment, passing on
 * the outlet id, the map and the group path.
 */
package com.sysatec.tangio.outlet.sales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysatec.tangio.product.ui.list.ProductListActivity;
import com.sysatec.tangio.product.ui.list.ProductListFragment;

import java.util.HashMap;

/**
 * An Activity which displays the list of products for an outlet sale.
 *
 */
public class OutletSalesProductListActivity extends ProductListActivity {

    /**
     * Null arguments are left out of the Intent, so the receiving side has to treat a missing
     * extra as null. The map is typed as HashMap because putExtra needs a Serializable. The enum
     * goes in the same way, under the fragment's SALES_TYPE_INTENT key.
     */
    public static Intent createActivityIntent(
            Context context,
            HashMap<String, Double> productUuidAndQuantity,
            String outletUuid,
            String outletSalesStructureGroupPath,
            OutletSalesTypeEnum outletSalesTypeEnum
    ) {
        Intent intent = new Intent(context, OutletSalesProductListActivity.class);
        if (outletUuid != null) {
            intent.putExtra("INTENT_OUTLET_UUID", outletUuid);
        }
        if (productUuidAndQuantity != null) {
            intent.putExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY", productUuidAndQuantity);
        }
        if (outletSalesStructureGroupPath != null) {
            intent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSalesStructureGroupPath);
        }
        if (outletSalesTypeEnum != null) {
            intent.putExtra(OutletSalesProductListFragment.SALES_TYPE_INTENT, outletSalesTypeEnum);
        }
        return intent;
    }

    @Override
    protected ProductListFragment createFragment(Bundle extras) {
        ProductListFragment fragment = null;
        String outletUuid = null;
        String outletSalesStructureGroupPath = null;
        HashMap<String, Double> productUuidAndQuantity = null;
        // Extras can be null when the activity was started without any. The fragment is still
        // built, with all three values null.
        if (extras != null) {
            // The cast expects the HashMap<String, Double> that createActivityIntent stores under
            // this key. A different Serializable there throws ClassCastException.
            productUuidAndQuantity = (HashMap<String, Double>) extras.getSerializable("INTENT_MAP_PRODUCTS_UUID_QUANTITY");
            outletUuid = extras.getString("INTENT_OUTLET_UUID");
            outletSalesStructureGroupPath = extras.getString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH");
        }
        fragment = OutletSalesProductListFragment.newInstance(
                productUuidAndQuantity,
                outletUuid,
                outletSalesStructureGroupPath
        );

        return fragment;
    }
}
