/*
 * Drives the survey editor screen: it loads a survey off the main thread and hands the view its
 * questions split into pages, reads answers back out of the rendered field views into a map keyed
 * by field name, checks those views against each field's rules, and stores completed results and
 * image files through the repositories. Asynchronous work runs on RxJava schedulers, and results
 * come back on the main thread. Every callback to the view first checks isViewAttached, so
 * setViewInterface and setViewReference must both have been called before any result reaches the
 * screen. validate and buildFormDataResult take the same field map keyed by view id, and those ids
 * must match views inside the given layout.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sysatec.tangio.R;
import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.survey.Survey;
import com.sysatec.tangio.survey.SurveyQuestion;
import com.sysatec.tangio.survey.SurveyRepository;
import com.sysatec.tangio.survey.SurveyResult;
import com.sysatec.tangio.survey.field.type.CheckBoxGroupSelectionEnum;
import com.sysatec.tangio.survey.field.type.EditTextField;
import com.sysatec.tangio.survey.field.type.ImageField;
import com.sysatec.tangio.survey.field.type.InputField;
import com.sysatec.tangio.survey.field.type.InputFieldValueTypeEnum;
import com.sysatec.tangio.survey.field.type.SelectFieldOption;
import com.sysatec.tangio.survey.ui.CheckBoxGroupView;
import com.sysatec.tangio.survey.ui.ImageContainerView;
import com.sysatec.tangio.survey.ui.SurveyImageView;
import com.google.common.base.Optional;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.inject.Inject;

public class SurveyEditorActivityPresenter {

    private final static String LOG_TAG = SurveyEditorActivityPresenter.class.getSimpleName();
    /**
     * Held strongly and set by setViewInterface; it is only called when isViewAttached holds.
     */
    private SurveyEditorActivityView surveyEditorActivityView;
    private final SurveyRepository surveyRepository;
    private final BlobRepository blobRepository;
    private final Context context;
    /**
     * Held weakly so the presenter does not keep the view alive; once the view is collected,
     * isViewAttached turns false and later results skip the screen.
     */
    private WeakReference<View> viewReference;

    @Inject
    public SurveyEditorActivityPresenter(SurveyRepository surveyRepository, BlobRepository blobRepository, Context context) {
        this.surveyRepository = surveyRepository;
        this.blobRepository = blobRepository;
        this.context = context;
    }

    /**
     * Loads the survey for editing and groups its questions into pages by group id.
     *
     * @param surveyUuid
     */
    public void loadQuestions(final String surveyUuid, final String outletUuid) {
        // The Disposable from onSubscribe is not kept, so the load is never cancelled; the
        // attached check in each callback is what keeps results away from a view that is gone.
        surveyRepository
                .getSurveyForEdit(surveyUuid,outletUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<Survey>>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onSuccess(Optional<Survey> surveyOptional) {
                        if (isViewAttached()) {
                            Survey survey = (surveyOptional.isPresent() ? surveyOptional.get() : null);

                            // An absent survey, a null question list and an empty one all end in
                            // formNotFound, so the view never gets an empty page map.
                            if (survey == null || survey.getSurveyQuestions() == null || survey.getSurveyQuestions().isEmpty()) {
                                getView().formNotFound();
                            } else {

                                final List<SurveyQuestion> surveyQuestions = survey.getSurveyQuestions();
                                TreeMap<Integer, List<SurveyQuestion>> treeMapQuestions = new TreeMap<>();

                                for (SurveyQuestion surveyQuestion : surveyQuestions) {

                                    // A question with no group id is put in group 0; this writes
                                    // into the question object itself, so anything else holding
                                    // that question sees the change.
                                    if(surveyQuestion.getGroupId() == null )
                                       surveyQuestion.setGroupId(0);

                                    // Buckets questions by group id; the TreeMap keeps groups in
                                    // ascending id order, and within a group questions keep their
                                    // order in the survey list.
                                    if (treeMapQuestions.get(surveyQuestion.getGroupId()) == null) {
                                        List<SurveyQuestion> questions = new ArrayList<>();
                                        questions.add(surveyQuestion);
                                        treeMapQuestions.put(surveyQuestion.getGroupId(),questions);
                                    }else{
                                        treeMapQuestions.get(surveyQuestion.getGroupId()).add(surveyQuestion);
                                    }
                                }

                                // Renumbers groups to consecutive page indexes from 0, which the
                                // pager adapter relies on. Example: group ids 5, 0 and 2 become
                                // pages 0 (group 0), 1 (group 2) and 2 (group 5); a negative id
                                // would sort before group 0.
                                int i = 0;
                                TreeMap<Integer,List<SurveyQuestion>> pageWiseMap = new TreeMap<>();

                                for(Integer key : treeMapQuestions.keySet()){
                                    pageWiseMap.put(i,treeMapQuestions.get(key));
                                    i++;
                                }

                                getView().loadSurveyQuestion(survey,pageWiseMap);
                            }
                        }
                    }

                    // A load failure is always logged but is shown only when a view is attached.
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "Error while loading form. Error: " + e.getMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Populate FormDataMap from the layout view
     *
     * @param formFieldMap     - the survey fields, keyed by view id
     * @param formDataMap      - the Map to be populated. if null then new will be created
     * @param rootFieldsLayout - the layout which contain all the view
     */
    public void buildFormDataResult(Map<Integer, InputField> formFieldMap,
                                    Map<String, Object> formDataMap,
                                    LinearLayout rootFieldsLayout) {
        // A map created here is reachable only through formDataUpdated; the caller's own reference
        // stays null.
        if (formDataMap == null) {
            formDataMap = new HashMap<>();
        }

        // Each value is stored under the field's name, so two fields sharing a name keep only the
        // value read last. A view id with no match in the layout, or a view of a type not handled
        // below, adds no entry.
        for (Integer id : formFieldMap.keySet()) {
            InputField inputField = formFieldMap.get(id);

            View rootInputView = rootFieldsLayout.findViewById(id);

            if (rootInputView instanceof EditText) {
                EditText editText = (EditText) rootInputView;
                formDataMap.put(inputField.getName(), convertFieldValue(inputField.getValueType(), editText.getText().toString()));

            } else if (rootInputView instanceof RadioGroup) {
                RadioGroup radioGroup = (RadioGroup) rootInputView;
                // With nothing selected, getCheckedRadioButtonId is -1, findViewById returns null
                // and the field gets no entry at all, whereas an empty EditText is stored as null.
                RadioButton selectedRadioButton = rootInputView.findViewById(radioGroup.getCheckedRadioButtonId());
                if (selectedRadioButton != null) {
                    formDataMap.put(inputField.getName(), convertFieldValue(inputField.getValueType(), selectedRadioButton.getText().toString()));
                }

            }else if(rootInputView instanceof CheckBoxGroupView){
                CheckBoxGroupView inputView = (CheckBoxGroupView) rootInputView;
                List<CheckBox> tempCheckBoxList = inputView.getCheckBoxes();

                // Stores the labels of the checked boxes, in the group's order; with none checked
                // the field gets an empty list rather than no entry.
                ArrayList<String> checkedItems = new ArrayList<>();
                for(CheckBox temCheckBox : tempCheckBoxList){
                    if(temCheckBox.isChecked()){
                        checkedItems.add(temCheckBox.getText().toString());
                    }
                }
                formDataMap.put(inputField.getName(),checkedItems);

            } else if (rootInputView instanceof AppCompatSpinner) {
                AppCompatSpinner spinner = (AppCompatSpinner) rootInputView;
                // Spinner items must be SelectFieldOption objects; the stored value is the
                // option's key converted to the field type, not its shown text.
                SelectFieldOption option = (SelectFieldOption) spinner.getSelectedItem();
                formDataMap.put(inputField.getName(), convertFieldValue(inputField.getValueType(), option.getKey()));

            } else if (rootInputView instanceof GridFieldLayout) {
                // Grid fields store what the layout's getInputs returns, with no type conversion.
                formDataMap.put(inputField.getName(), ((GridFieldLayout) rootInputView).getInputs());
            }
            else if (rootInputView instanceof ImageContainerView) {
                List<SurveyImageView> imageList = ((ImageContainerView)rootInputView).getSurveyImageView();

                // Image fields store the file names kept as String tags on each image view; null
                // wrappers and null image views are skipped, and a container with no images stores
                // an empty list.
                List<String> filenames = new ArrayList<>();
                if (imageList != null) {
                    for (SurveyImageView surveyImageView : imageList) {
                        if (surveyImageView != null) {
                            ImageView imageView1 = surveyImageView.getSurveyImageView();
                            if (imageView1 != null) {
                                String filename = (String) imageView1.getTag();
                                filenames.add(filename);
                            }
                        }
                    }
                }
                formDataMap.put(inputField.getName(), filenames);
            }
        }

        // With no view attached nothing is reported, and the filled map is visible only to a
        // caller that passed its own map in.
        if (isViewAttached()) {
            getView().formDataUpdated(formDataMap);
        }

    }

    /**
     * Convert the field text to a value of the given valueType; null if empty or not convertible
     */
    private Object convertFieldValue(InputFieldValueTypeEnum valueType, String value) {
        Object result = null;
        try {

            // Blank text such as "   " returns null before any parsing, whatever the value type.
            if (value == null || value.trim().isEmpty()) {
                return null;
            }

            // TEXT and DATE keep the raw text. LONG and INTEGER parse the trimmed text, so " 5"
            // gives 5. BOOLEAN never fails: any text other than "true", in any case, gives false.
            // A type with no case here leaves null.
            switch (valueType) {
                case TEXT:
                    result = value;
                    break;
                case LONG:
                    result = Long.valueOf(value.trim());
                    break;
                case INTEGER:
                    result = Integer.valueOf(value.trim());
                    break;
                case DOUBLE:
                    // The text goes in untrimmed, but Double.valueOf itself ignores leading and
                    // trailing whitespace, so " 2.5" still gives 2.5.
                    result = Double.valueOf(value);
                    break;
                case BOOLEAN:
                    result = Boolean.valueOf(value);
                    break;
                case DATE:
                    result = value;
                    break;
            }

        } catch (Exception ex1) {
            // A parse failure, such as "abc" or "3000000000" as INTEGER, is logged and yields
            // null, so one bad answer does not stop the rest of the form from being read.
            Log.e(LOG_TAG, "Unable to convert '" + value + "' To: " + valueType.name());
            result = null;
        }

        return result;
    }


    public void setViewInterface(SurveyEditorActivityView surveyEditorActivityView) {
        this.surveyEditorActivityView = surveyEditorActivityView;
    }

    public void setViewReference(View view) {
        viewReference = new WeakReference<>(view);
    }

    /**
     * True only when the weak view is still reachable and the callback interface has been set.
     */
    private boolean isViewAttached() {
        return viewReference != null && viewReference.get() != null && surveyEditorActivityView != null;
    }

    private SurveyEditorActivityView getView() {
        return surveyEditorActivityView;
    }

    /**
     * Every save passes a new random UUID as the survey result uuid and marks the result
     * COMPLETED.
     */
    public void saveFormData(Survey survey, Map<String, Object> formDataResult, Location lastLocation, String outletUuid) {
        String surveyResultUuid = UUID.randomUUID().toString();
        // observeOn comes before subscribeOn here, yet threading is the same: the save runs on the
        // io scheduler and its outcome is delivered on the main thread.
        surveyRepository
                .saveForm(survey, surveyResultUuid, formDataResult, SurveyResult.SurveyResultStatus.COMPLETED, lastLocation,outletUuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<String>() {
                    public void onSubscribe(Disposable d) {
                    }

                    // The id passed to formSaved is whatever the repository's Single emits.
                    public void onSuccess(String id) {
                        if (isViewAttached()) {
                            getView().formSaved(id);
                        }
                    }

                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "Error while saving form. Error: " + e.getMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

    /**
     * Validate all input views in android layout view
     *
     * @param inputFieldMap
     * @param rootFieldsLayout
     * @return
     */
    public boolean validate(Map<Integer, InputField> inputFieldMap, LinearLayout rootFieldsLayout,boolean showErrors) {

        // A null map counts as invalid rather than as trivially valid.
        if (inputFieldMap == null) {
            Log.d(LOG_TAG, "formFieldMap is null");
            return false;
        }

        // Fields are checked in the map's key order, and the method returns at the first failure,
        // so at most one error is shown per call.
        for (Integer id : inputFieldMap.keySet()) {
            View rootView = rootFieldsLayout.findViewById(id);

            InputField inputField = inputFieldMap.get(id);

            // Required checks run first. A required EditText holding only spaces counts as empty;
            // a required radio group or spinner fails when nothing is selected (id or position
            // -1). Other view types have no required check here.
            if (inputField.isRequired()) {

                if (rootView instanceof EditText && ((EditText) rootView).getText().toString().trim().isEmpty()) {
                    if(showErrors) {
                        Toast.makeText(rootView.getContext(), R.string.survey_field_required_edit_text_error, Toast.LENGTH_SHORT).show();
                    }
                    // Focus moves to the empty field even when showErrors is false.
                    rootView.requestFocus();
                    return false;
                }
                else if (rootView instanceof RadioGroup && ((RadioGroup) rootView).getCheckedRadioButtonId() == -1) {
                    if(showErrors) {
                        Toast.makeText(rootView.getContext(), R.string.survey_field_required_radio_error, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
                else if (rootView instanceof AppCompatSpinner && ((AppCompatSpinner) rootView).getSelectedItemPosition() == -1) {
                    if(showErrors) {
                        Toast.makeText(rootView.getContext(), R.string.survey_field_required_spinner_error, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            }

            if (rootView instanceof EditText) {

                EditText editText = (EditText) rootView;

                String value = editText.getText().toString().trim();

                // Every field shown as an EditText must be an EditTextField, or this cast throws
                // ClassCastException.
                EditTextField editTextField = (EditTextField) inputField;
                // A max of 0 or less means no upper limit. Lengths are measured on the trimmed
                // text, and these checks also apply to optional fields. Example: with min 3 and
                // max 0, "ab" and an empty optional answer fail, while a 500-character answer
                // passes. These two errors show a toast whatever showErrors says.
                int max = (editTextField.getMax() > 0 ? editTextField.getMax() : Integer.MAX_VALUE);

                if (value.length() < editTextField.getMin()) {
                    Toast.makeText(rootView.getContext(), R.string.survey_field_min_edit_text_error, Toast.LENGTH_SHORT).show();
                    rootView.requestFocus();
                    return false;

                } else if (value.length() > max) {
                    Toast.makeText(rootView.getContext(), R.string.survey_field_max_edit_text_error, Toast.LENGTH_SHORT).show();
                    rootView.requestFocus();
                    return false;
                }
            }

            if(rootView instanceof CheckBoxGroupView){
                CheckBoxGroupView inputView = (CheckBoxGroupView)rootView;
                // The quantity and the rule come from the group view itself, not from the
                // InputField.
                int selectionQuantity = inputView.getSelectionQuantity();
                CheckBoxGroupSelectionEnum selectionType = inputView.getGroupSelectionEnum();

                List<CheckBox> tempCheckBoxList = inputView.getCheckBoxes();

                int checkedCount = 0;
                for(CheckBox temCheckBox : tempCheckBoxList){
                    if(temCheckBox.isChecked()){
                        checkedCount++;
                    }
                }

                // Example with quantity 2: SELECT_ATLEAST fails with 1 box checked, SELECT_ATMOST
                // fails with 3, and SELECT_EXACTLY fails with any count but 2. A failing group is
                // marked with notifyError even when showErrors is false.
                switch (selectionType){
                    case SELECT_ATLEAST:
                        if(checkedCount < selectionQuantity){
                            if(showErrors) {
                                Toast.makeText(rootFieldsLayout.getContext(), String.format(rootFieldsLayout.getContext().getString(R.string.check_validation_err_atleast), String.valueOf(selectionQuantity)), Toast.LENGTH_SHORT).show();
                            }
                            inputView.notifyError();
                            return false;
                        }
                        break;
                    case SELECT_ATMOST:

                        if(checkedCount > selectionQuantity){
                            if(showErrors) {
                                Toast.makeText(rootFieldsLayout.getContext(), String.format(rootFieldsLayout.getContext().getString(R.string.check_validation_err_atmost), String.valueOf(selectionQuantity)), Toast.LENGTH_SHORT).show();
                            }
                            inputView.notifyError();
                            return false;
                        }
                        break;
                    case SELECT_EXACTLY:

                        if(checkedCount != selectionQuantity){
                            if(showErrors) {
                                Toast.makeText(rootFieldsLayout.getContext(), String.format(rootFieldsLayout.getContext().getString(R.string.check_validation_err_exactly), String.valueOf(selectionQuantity)), Toast.LENGTH_SHORT).show();
                            }
                            inputView.notifyError();
                            return false;
                        }
                        break;
                }
                // A passing group clears its error mark, and continue skips the image and grid
                // checks below.
                inputView.removeError();
                continue;
            }

            if(rootView instanceof ImageContainerView){
                ImageContainerView inputView = (ImageContainerView)rootView;
                int count = inputView.getViewCount();

                // Unlike check-box groups, image rules come from the field, so the entry mapped to
                // an ImageContainerView must be an ImageField or this cast throws.
                ImageField imageField = (ImageField) inputFieldMap.get(id);
                // A missing quantity counts as 0, so SELECT_ATLEAST then always passes and
                // SELECT_EXACTLY requires no images.
                Integer selectionQuantity = 0;
                if(imageField.getSelectionQuantity()!=null)
                    selectionQuantity = imageField.getSelectionQuantity();

                // The container's getViewCount result is the count compared against the quantity.
                int checkedCount = count;
                switch (imageField.getSelectionType()){
                    case SELECT_ATLEAST:
                        if(checkedCount < selectionQuantity){
                            if(showErrors) {
                                // These toasts use the injected context rather than the layout's.
                                Toast.makeText(context, String.format(context.getString(R.string.image_validation_msg_atleast), String.valueOf(selectionQuantity)), Toast.LENGTH_SHORT).show();
                            }
                            inputView.notifyError();
                            return false;
                        }
                        break;
                    case SELECT_ATMOST:

                        if(checkedCount > selectionQuantity){
                            if(showErrors) {
                                Toast.makeText(context, String.format(context.getString(R.string.image_validation_msg_atmost), String.valueOf(selectionQuantity)), Toast.LENGTH_SHORT).show();
                            }

                            inputView.notifyError();
                            return false;
                        }
                        break;
                    case SELECT_EXACTLY:

                        if(checkedCount != selectionQuantity){
                            if(showErrors) {
                                Toast.makeText(context, String.format(context.getString(R.string.image_validation_msg_exactly), String.valueOf(selectionQuantity)), Toast.LENGTH_SHORT).show();
                            }
                            inputView.notifyError();
                            return false;
                        }
                        break;
                }
                inputView.removeError();
                continue;
            }
            // A grid field validates itself; when it fails, this method returns false without
            // adding a toast or moving focus.
            if (rootView instanceof GridFieldLayout) {
                if (!((GridFieldLayout) rootView).validate()) {
                    return false;
                }
            }
        }
        // Reached only when every mapped field passed.
        return true;
    }

    /**
     * Builds the file from the SURVEY_PICTURE base path plus "/" and the file name, then saves it
     * through the blob repository under that same type. The trampoline scheduler subscribes on the
     * calling thread rather than on a background one, and completion is observed on the main
     * thread. A failure is always logged and is shown only when a view is attached.
     */
    public void saveSyncedSurveyImage(String filename) {
        File file = Utils.toFile(context, blobRepository.getBasePath(BlobDataTypeEnum.SURVEY_PICTURE) + "/" + filename);
        blobRepository
                .save(BlobDataTypeEnum.SURVEY_PICTURE, filename, file, false)
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    public void onSubscribe(Disposable d) {

                    }

                    public void onComplete() {

                    }

                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                    }
                });
    }
}
