/*
 * Callback contract the survey editor presenter calls on the main thread to deliver the built
 * form's id map, loaded pictures, picture removal and fetched questions.
 */
package com.sysatec.tangio.survey.ui.editor;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.survey.SurveyQuestion;
import com.sysatec.tangio.survey.field.type.InputField;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface SurveyEditorView extends BaseView {

    void loadFormCompleted(Map<Integer, InputField> inputFieldsMap);

    void loadSurveyImage(String uuid, File imageFile, int glideImageId);

    void onPictureRemoved();

    void loadSurveyQuestions(List<SurveyQuestion> surveyQuestions);
}
