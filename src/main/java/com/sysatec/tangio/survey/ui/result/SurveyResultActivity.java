/*
 * Hosts the survey result screen: it inflates the result layout and, when an action bar is
 * present, replaces the toolbar's navigation icon with a close icon.
 */
package com.sysatec.tangio.survey.ui.result;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public class SurveyResultActivity extends BaseActivity {

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_result_activity);

        if (getSupportActionBar() != null) {
            getToolbar().setNavigationIcon(R.drawable.icn_close);
        }
    }
}
