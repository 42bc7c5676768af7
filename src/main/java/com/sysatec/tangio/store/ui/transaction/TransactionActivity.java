/*
 * Hosts the transaction screen: onCreate inflates the transaction layout and then injects this
 * activity through the application's dependency component, which requires the application context
 * to be a TangioMobileApplication.
 */
package com.sysatec.tangio.store.ui.transaction;

import android.content.Intent;
import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;

public class TransactionActivity extends BaseActivity {

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_activity);
        ((TangioMobileApplication) getApplicationContext()).getApplicationComponent().inject(this);
	}

    /**
     * Left empty because injection already happens directly in onCreate.
     */
    @Override
    protected void injectDependencies() {

    }
	
	@Override 
    protected void onSaveInstanceState(Bundle outState) {
       
	       super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
     	super.onActivityResult(requestCode, resultCode, data);
    }

}
