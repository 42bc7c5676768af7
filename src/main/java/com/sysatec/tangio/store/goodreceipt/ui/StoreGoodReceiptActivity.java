/*
 * Hosts StoreGoodReceiptFragment in its container, reusing a fragment found by tag so that
 * recreating the activity does not add a second one. When started with an error message extra, it
 * shows that message as a short toast. The fragment's showErrorMessage restarts this activity with
 * that extra.
 */
package com.sysatec.tangio.store.goodreceipt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;

public class StoreGoodReceiptActivity extends BaseActivity {

    private StoreGoodReceiptFragment storeGoodReceiptFragment;
    /**
     * Intent extra key; onCreate reads it and StoreGoodReceiptFragment.showErrorMessage writes it.
     */
    public static final String TRANSACTION_ERROR_MESSAGE = "transaction.error.message";

    /**
     * Left empty; injection happens at the end of onCreate through the application component
     * instead.
     */
    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_good_receipt_activity);

        // The field is null on every new instance, so after recreation the fragment restored by
        // the FragmentManager is found by its class-name tag.
        if (storeGoodReceiptFragment == null) {
            storeGoodReceiptFragment = (StoreGoodReceiptFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(StoreGoodReceiptFragment.class.getSimpleName());
        }

        // Adds a fragment only when none exists, and replace uses the same tag so the lookup above
        // finds it next time.
        if (storeGoodReceiptFragment == null) {
            storeGoodReceiptFragment = new StoreGoodReceiptFragment();

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.store_good_receipt_fragment_container,
                            storeGoodReceiptFragment, StoreGoodReceiptFragment.class.getSimpleName()).commit();
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            String message = getIntent().getExtras().getString(TRANSACTION_ERROR_MESSAGE);
            // Null or empty messages are skipped, so no blank toast appears.
            if (message != null && !message.isEmpty())
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        ((TangioMobileApplication) getApplicationContext())
                .getApplicationComponent().inject(this);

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
