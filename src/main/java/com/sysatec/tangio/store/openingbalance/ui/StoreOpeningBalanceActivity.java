/*
 * Hosts the opening-balance screen by inflating a container layout and placing a single
 * StoreOpeningBalanceFragment in it, which does all the loading and saving. The fragment is first
 * looked up by its class-name tag, so after a configuration change the fragment the system
 * restored is reused instead of a second copy being stacked on top.
 */
package com.sysatec.tangio.store.openingbalance.ui;

import android.content.Intent;
import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;

public class StoreOpeningBalanceActivity extends BaseActivity {


    private StoreOpeningBalanceFragment storeOpeningBalanceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_opening_balance_activity);

        if (storeOpeningBalanceFragment == null) {
            storeOpeningBalanceFragment = (StoreOpeningBalanceFragment) getSupportFragmentManager()
                    .findFragmentByTag(StoreOpeningBalanceFragment.class.getSimpleName());
        }

        // A new fragment is created only when the tag lookup found none; the same tag is used for
        // the lookup and the replace, so the two must stay in sync.
        if (storeOpeningBalanceFragment == null) {
            storeOpeningBalanceFragment = new StoreOpeningBalanceFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.store_opening_balance_receipt_fragment_container, storeOpeningBalanceFragment,
                    StoreOpeningBalanceFragment.class.getSimpleName()).commit();
        }

        ((TangioMobileApplication) getApplicationContext()).getApplicationComponent().inject(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
