/*
 * Hosts the sales list screen: it inflates the activity layout, places a SalesListFragment in its
 * container on first creation, and sets the screen title once the content view is attached.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public class SalesListActivity extends BaseActivity {

    private static final String LOG_TAG = "SalesListActivity";

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_list_activity);

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment, so replacing here would discard it for a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_sales_list, new SalesListFragment()).commit();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after setContentView attaches the layout.
        setTitle(R.string.sales_list_title);
    }

}
