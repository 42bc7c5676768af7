/*
 * Hosts the current-stock screen. onCreate attaches a single CurrentStockFragment and titles the
 * action bar from the launching intent's store name. It also shows a one-time toast when that
 * intent carries a transaction success message. The fragment reads the store uuid from this same
 * intent, so launchers put the store name and the uuid on one Intent.
 */
package com.sysatec.tangio.store.currentstock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public class CurrentStockActivity extends BaseActivity {

    private CurrentStockFragment currentStockFragment;
    /**
     * Intent extra key that launchers set to pass a success message, which is read only when the
     * activity is first created.
     */
    public static final String TRANSACTION_SUCCESS_MESSAGE = "transaction.success.message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.current_stock_activity);

        // restore the Fragment instance
        if (currentStockFragment == null) {
            // Looks the fragment up by its simple class name, the same tag used in the replace
            // call below. After a recreation the fragment manager has already re-added the
            // fragment, so this lookup avoids adding a second copy.
            currentStockFragment = (CurrentStockFragment) getSupportFragmentManager().findFragmentByTag(CurrentStockFragment.class.getSimpleName());
        }

        if (currentStockFragment == null) {

            currentStockFragment = new CurrentStockFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.current_stock_fragment_container, currentStockFragment, CurrentStockFragment.class.getSimpleName()).commit();

        }

        if (getSupportActionBar() != null && getIntent() != null
                && getIntent().getStringExtra("intent.store.name") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("intent.store.name"));
        }

        // The null savedInstanceState check makes the toast appear on the first launch only. It
        // does not appear again after a rotation, even though the intent still holds the extra.
        if (savedInstanceState == null && getIntent() != null && getIntent().getExtras() != null) {
            String message = getIntent().getExtras().getString(TRANSACTION_SUCCESS_MESSAGE);

            // if there is a message, show it
            if (message != null && !message.isEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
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
