package com.sysatec.tangio.outlet.ui.edit;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

/**
 * Hosts the edit outlet form. The fragment reads this activity's intent extras.
 */
public class EditOutletActivity extends BaseActivity {

    /**
     * The activity holds no injected fields, so there is nothing to inject here.
     */
    @Override
    protected void injectDependencies() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_outlet_activity);
        setTitle(getString(R.string.outlet_edit_title));

        // The retained fragment is reused after a configuration change instead of adding a second one.
        if (getSupportFragmentManager().findFragmentByTag(EditOutletFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.edit_outlet_fragment_container, new EditOutletFragment(), EditOutletFragment.class.getSimpleName())
                    .commit();
        }
    }
}
