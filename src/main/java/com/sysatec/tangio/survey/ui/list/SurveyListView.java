/*
 * Callbacks the list presenter uses to deliver the outlet's surveys and the outlet itself to the
 * screen.
 */
package com.sysatec.tangio.survey.ui.list;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.survey.Survey;

import java.util.List;

public interface SurveyListView extends BaseView {

    void loadData(List<Survey> data);

    void loadOutlet(Outlet outlet);

}
