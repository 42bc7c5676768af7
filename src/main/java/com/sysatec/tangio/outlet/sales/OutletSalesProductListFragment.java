/*
 * A product list variant used to build an outlet sale. newInstance stores the outlet id, the
 * product quantities and the structure group path in the fragment arguments. loadArgs reads the
 * outlet id and the sales type back after the parent has parsed its own arguments.
 * getTransitionIntent passes the outlet id, group path and sales type on to SalesCreateActivity.
 */
package com.sysatec.tangio.outlet.sales;

import android.content.Intent;
import android.os.Bundle;

import com.sysatec.tangio.outlet.sales.ui.create.SalesCreateActivity;
import com.sysatec.tangio.product.ui.list.ProductListFragment;

import java.util.HashMap;

/**
 * A Java Class pertaining functionality of "Outlet Sales ProductList Fragment".
 */
public class OutletSalesProductListFragment extends ProductListFragment {

    protected String outletUuid;
    protected OutletSalesTypeEnum outletSalesType;

    /**
     * The Intent and argument key for the OutletSalesTypeEnum value;
     * OutletSalesProductListActivity uses it too.
     */
    public static final String SALES_TYPE_INTENT = "outlet.sales.type";

    public static ProductListFragment newInstance(
            HashMap<String, Double> productUuidAndQuantity,
            String outletUuid,
            String outletSalesStructureGroupPath) {
        ProductListFragment fragment = new OutletSalesProductListFragment();

        Bundle args = new Bundle();
        if (outletUuid != null)
            args.putString("INTENT_OUTLET_UUID", outletUuid);

        if (productUuidAndQuantity != null)
            args.putSerializable("INTENT_MAP_PRODUCTS_UUID_QUANTITY", productUuidAndQuantity);

        if (outletSalesStructureGroupPath != null)
            args.putString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSalesStructureGroupPath);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void loadArgs(Bundle args) {
        // The parent must parse its arguments first, since it handles the fields this class does
        // not declare.
        super.loadArgs(args);
        if (args != null) {
            outletUuid = args.getString("INTENT_OUTLET_UUID");
            // outletSalesType stays null when the arguments hold nothing under SALES_TYPE_INTENT.
            outletSalesType = (OutletSalesTypeEnum) args.getSerializable(OutletSalesProductListFragment.SALES_TYPE_INTENT);
        }
    }

    @Override
    public Intent getTransitionIntent() {
        Intent i = new Intent(getActivity(), SalesCreateActivity.class);
        i.putExtra("INTENT_OUTLET_UUID", outletUuid); // puts Outlet UUID to Intent
        // outletSaleStructureGroupPath is not declared in this class, so it is the value kept by
        // the ProductListFragment parent.
        i.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSaleStructureGroupPath);
        i.putExtra(SALES_TYPE_INTENT, outletSalesType);
        return i;
    }
}
