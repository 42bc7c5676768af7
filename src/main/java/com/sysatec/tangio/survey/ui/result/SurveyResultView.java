/*
 * Callback through which the result presenter hands the loaded entries to the screen.
 */
package com.sysatec.tangio.survey.ui.result;

import com.sysatec.tangio.common.ui.BaseView;

import java.util.List;

public interface SurveyResultView extends BaseView {

    void loadResult(List<SurveyResultViewModel> data);

}
