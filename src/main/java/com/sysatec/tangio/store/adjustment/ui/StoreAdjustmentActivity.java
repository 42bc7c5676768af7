/*
 * Hosts the adjustment screen by attaching a single StoreAdjustmentFragment, shows a toast when
 * started with an error message extra, and then injects itself through the application component.
 * The error message arrives when the fragment's failure path relaunches this activity with its own
 * intent.
 */
package com.sysatec.tangio.store.adjustment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;

public class StoreAdjustmentActivity extends BaseActivity {

    private StoreAdjustmentFragment storeAdjustmentFragment;

    /**
     * Extra key shared with the fragment, which writes the failure text under it before
     * relaunching this activity.
     */
    public static final String TRANSACTION_ERROR_MESSAGE = "transaction.error.message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_adjustment_activity);

        // After a configuration change the fragment manager restores the fragment, so looking it
        // up by tag first keeps a second copy from being added.
        if (storeAdjustmentFragment == null) {
            storeAdjustmentFragment = (StoreAdjustmentFragment) getSupportFragmentManager()
                    .findFragmentByTag(StoreAdjustmentFragment.class.getSimpleName());
        }

        if (storeAdjustmentFragment == null) {
            storeAdjustmentFragment = new StoreAdjustmentFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.store_adjustment_fragment_container,
                            storeAdjustmentFragment, StoreAdjustmentFragment.class.getSimpleName())
                    .commit();
        }

        // Only a non-null, non-empty message shows a toast; a plain launch carrying just the store
        // UUID shows nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {

            final String errorMessage = getIntent().getExtras().getString(TRANSACTION_ERROR_MESSAGE);

            if (errorMessage != null && !errorMessage.isEmpty()) {

                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

        TangioMobileApplication application
                = (TangioMobileApplication) this.getApplicationContext();
        application.getApplicationComponent().inject(this);

    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
