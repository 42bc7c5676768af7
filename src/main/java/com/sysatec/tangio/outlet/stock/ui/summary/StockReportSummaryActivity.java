/*
 * Confirmation screen shown after a stock report is added. It shows a success toast, and both the
 * toolbar close icon and the back key return to OutletListActivity instead of stepping back
 * through the earlier screens.
 */
package com.sysatec.tangio.outlet.stock.ui.summary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;

public class StockReportSummaryActivity extends BaseActivity {

    /**
     * The class-name prefix keeps this extra key distinct from keys used by other activities.
     */
    public static final String OUTLET_VISIT_UUID_INTENT = StockReportSummaryActivity.class.getName() + ".outletVisit";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_report_summary_activity);

        setTitle(R.string.title_stock_report);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icn_close);

        // Close icon returns to the outlet list
        toolbar.setNavigationOnClickListener(v -> {
            Intent intent = new Intent(this, OutletListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        // Runs in every onCreate, so the toast shows again whenever the activity is recreated, for
        // example on rotation.
        Toast.makeText(StockReportSummaryActivity.this, R.string.stock_report_add_success_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing OutletListActivity in
        // the task. super.onBackPressed is not called, so the default finish of this screen does
        // not happen.
        final Intent intent = new Intent(this, OutletListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void injectDependencies() {
        // nothing to inject
    }
}
