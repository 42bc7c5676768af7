/*
 * Hosts the survey list screen: it inflates the survey list layout and sets the toolbar title;
 * injectDependencies is empty, so the activity itself receives no injected fields.
 */
package com.sysatec.tangio.survey.ui.list;

import android.os.Bundle;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public class SurveyListActivity extends BaseActivity {

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_list_activity);

        setTitle(getString(R.string.survey_list_toolbar_title));
    }

}
