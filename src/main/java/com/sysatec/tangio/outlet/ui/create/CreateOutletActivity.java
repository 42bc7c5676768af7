package com.sysatec.tangio.outlet.ui.create;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

/**
 * Hosts the new outlet form. The fragment reads this activity's intent extras.
 */
public class CreateOutletActivity extends BaseActivity {

    /**
     * The activity holds no injected fields, so there is nothing to inject here.
     */
    @Override
    protected void injectDependencies() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_outlet_activity);
        setTitle(getString(R.string.outlet_create_title));

        // The retained fragment is reused after a configuration change instead of adding a second one.
        if (getSupportFragmentManager().findFragmentByTag(CreateOutletFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.create_outlet_fragment_container, new CreateOutletFragment(), CreateOutletFragment.class.getSimpleName())
                    .commit();
        }
    }
}
