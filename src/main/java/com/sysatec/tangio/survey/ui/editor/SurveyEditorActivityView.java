/*
 * Callbacks the editor presenter makes on the main thread after it loads, reads and saves a
 * survey; errors arrive through showError, inherited from BaseView.
 */
package com.sysatec.tangio.survey.ui.editor;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.survey.Survey;
import com.sysatec.tangio.survey.SurveyQuestion;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface SurveyEditorActivityView extends BaseView {

    void loadSurveyQuestion(Survey survey, TreeMap<Integer, List<SurveyQuestion>> surveyQuestions);

    void formDataUpdated(Map<String, Object> formDataResult);

    void formNotFound();

    void formSaved(String id);

}
