/*
 * Hosts one product list fragment, keeps the GPS location service running while the screen is
 * open, and carries the chosen quantities across recreation. onCreate adds a fragment from the
 * subclass's createFragment only when the container is empty. It also points the toolbar
 * navigation at closeActivity and starts GpsLocationService. The back key and the navigation
 * button both end in closeActivity, which stops the service and then finishes. On save, the
 * fragment's uuid-to-quantity map is stored under "someVarB"; on restore, that map is handed back
 * to the fragment, which applies it when its next data set arrives.
 */
package com.sysatec.tangio.product.ui.list;

import android.content.Intent;
import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.location.GpsLocationService;

import java.util.HashMap;

/**
 * Activity for showing Product lists
 */
public abstract class ProductListActivity
        extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_list_activity);

        // Create fragment, if not already created (Device orientation change)
        ProductListFragment fragment = (ProductListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_product_list);
        // After a rotation the fragment manager re-attaches the previous fragment, so this check
        // keeps that instance and its state instead of replacing it with a fresh one.
        if (fragment == null) {
            fragment = createFragment(savedInstanceState);
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment_container_product_list,
                    fragment).commit();
        }

        // Add home button as "Cancel"
        if (getSupportActionBar() != null) {
            if (getToolbar() != null) {
                getToolbar().setNavigationOnClickListener(v -> closeActivity());
            }
        }

        setTitle(getString(R.string.product_list_title));

        // Start location service
        startService(new Intent(this, GpsLocationService.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default handling, so the location service is stopped whenever the back
        // key leaves this screen.
        closeActivity();
    }

    private void closeActivity() {
        stopService(new Intent(this, GpsLocationService.class));
        finish();
    }

    /**
     * Subclasses supply the concrete fragment; this is called only when no fragment is already in
     * the container.
     */
    protected abstract ProductListFragment createFragment(Bundle savedInstanceState);

    @Override
    protected void injectDependencies() {
        // Nothing done here
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keep the chosen quantities so they can be restored after recreation
        ProductListFragment fragment = (ProductListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_product_list);
        if (fragment != null) {
            outState.putSerializable("someVarB", fragment.onSaveInstanceState());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        HashMap<String, Double> productQuantities = (HashMap<String, Double>) savedInstanceState
                .getSerializable("someVarB");

        ((ProductListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_product_list))
                .onRestoreInstanceState(productQuantities);
    }
}
