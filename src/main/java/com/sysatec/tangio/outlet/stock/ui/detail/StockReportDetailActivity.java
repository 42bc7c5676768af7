/*
 * Hosts the stock detail screen. It sets the layout, a close icon on the toolbar and the title.
 * Its injectDependencies does nothing.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public class StockReportDetailActivity extends BaseActivity {

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stock_detail_activity);

        getToolbar().setNavigationIcon(R.drawable.icn_close);
        setTitle(getString(R.string.stock_detail_toolbar_title));
    }
}
