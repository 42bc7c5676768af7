/*
 * Turns a list of survey questions into Android input views inside a given LinearLayout, and wraps
 * the repository calls for survey questions and captured pictures. buildForm sorts the questions,
 * adds a label and an input view for each supported field type, gives each input view a sequential
 * integer id, and hands the view a map from those ids to the field models. The picture and
 * question methods run repository work on the io scheduler and deliver results on the main thread.
 * Each result reaches SurveyEditorView only if a view is still attached at that moment.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.survey.SurveyQuestion;
import com.sysatec.tangio.survey.SurveyRepository;
import com.sysatec.tangio.survey.field.type.CheckBoxGroupField;
import com.sysatec.tangio.survey.field.type.CheckBoxItemOption;
import com.sysatec.tangio.survey.field.type.EditTextField;
import com.sysatec.tangio.survey.field.type.GridField;
import com.sysatec.tangio.survey.field.type.ImageField;
import com.sysatec.tangio.survey.field.type.InputField;
import com.sysatec.tangio.survey.field.type.InputFieldOnClickCallback;
import com.sysatec.tangio.survey.field.type.RadioGroupField;
import com.sysatec.tangio.survey.field.type.RadioGroupFieldOption;
import com.sysatec.tangio.survey.field.type.SelectField;
import com.sysatec.tangio.survey.field.type.SurveySelectFieldAdapter;
import com.sysatec.tangio.survey.ui.CheckBoxGroupView;
import com.sysatec.tangio.survey.ui.FieldUiFactory;
import com.sysatec.tangio.survey.ui.ImageContainerView;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SurveyEditorPresenter extends MvpBasePresenter<SurveyEditorView> {
    private static final String LOG_TAG = "SurveyEditorPresenter";
    /**
     * Every take-picture button gets this string as its tag and the string's hash code as its view
     * id, so all such buttons in one form share the same id.
     */
    public static final String TAKE_PIC_TAG = "takePicture";

    private final SurveyRepository surveyRepository;
    private final BlobRepository blobRepository;

    /**
     * The Context argument is accepted but not stored; it stays in the signature because
     * SurveyEditorPresenter_Factory passes one.
     */
    @Inject
    public SurveyEditorPresenter(Context context, SurveyRepository surveyRepository, BlobRepository blobRepository) {
        this.surveyRepository = surveyRepository;
        this.blobRepository = blobRepository;
    }

    /**
     * Mutates the caller's list by sorting it in place on orderIndex, then appends views to the
     * layout in that order, so the on-screen order follows orderIndex rather than the list's
     * original order.
     */
    public void buildForm(List<SurveyQuestion> surveyQuestions, LinearLayout layout, InputFieldOnClickCallback inputFieldOnClickCallback) {

        FieldUiFactory fieldUiFactory = new FieldUiFactory(layout.getContext(), layout);

        // Sort survey questions...
        Collections.sort(surveyQuestions, (question1, question2) -> question1.getOrderIndex().compareTo(question2.getOrderIndex()));
        Map<Integer, InputField> inputFieldsMap = new HashMap<>();
        // Pre-incremented before each use, so the first id is 1. Every parent input view and every
        // child checkbox or radio button takes an id, but only parent ids go into the map.
        // Example: an edit text followed by a two-option checkbox group gives edit text 1, group
        // 2, checkboxes 3 and 4, and the map holds keys 1 and 2.
        int viewTagId = 0;
        for (SurveyQuestion question : surveyQuestions) {
            // There is no default branch, so a question of any other field type adds no views and
            // takes no id.
            switch (question.getFieldType()) {
                case EDIT_TEXT:
                    TextView textView = fieldUiFactory.getTextView();
                    EditTextField editTextField = (EditTextField) question.getField();
                    // Use the label if present, otherwise the field name...
                    if (editTextField.getLabel() == null) {
                        textView.setText(editTextField.getName());
                    } else {
                        textView.setText(editTextField.getLabel());
                    }
                    fieldUiFactory.addView(textView);
                    EditText editText = fieldUiFactory.getEditText(editTextField);
                    viewTagId++;
                    // The id is set before the view is added so the key stored next matches the
                    // view's id once it is in the layout.
                    editText.setId(viewTagId);
                    inputFieldsMap.put(viewTagId, editTextField);
                    fieldUiFactory.addView(editText);
                    break;
                case CHECK_BOX_GROUP:
                    CheckBoxGroupField checkBoxGroupField = (CheckBoxGroupField) question.getField();
                    // Create ui view here...
                    textView = fieldUiFactory.getTextView();
                    if (checkBoxGroupField.getLabel() == null) {
                        textView.setText(checkBoxGroupField.getName());
                    } else {
                        textView.setText(checkBoxGroupField.getLabel());
                    }
                    fieldUiFactory.addView(textView);
                    // Create checkbox group parent...
                    CheckBoxGroupView checkBoxGroupView = new CheckBoxGroupView(layout.getContext(), checkBoxGroupField.getSelectionType(), textView, checkBoxGroupField.getSelectionQuantity());
                    viewTagId++;
                    checkBoxGroupView.setId(viewTagId);
                    inputFieldsMap.put(viewTagId, checkBoxGroupField);
                    // Create checkboxes...
                    for (CheckBoxItemOption checkBoxItemOption : checkBoxGroupField.getData()) {
                        CheckBox checkBox = fieldUiFactory.getCheckBox();
                        viewTagId++;
                        checkBox.setId(viewTagId);
                        checkBox.setText(checkBoxItemOption.getValue());
                        checkBoxGroupView.addChild(checkBox);
                        fieldUiFactory.addView(checkBox);
                    }
                    // Add parent to layout...
                    fieldUiFactory.addView(checkBoxGroupView);
                    break;
                case RADIO_GROUP:
                    RadioGroupField radioGroupField = (RadioGroupField) question.getField();
                    // Create ui view here...
                    textView = fieldUiFactory.getTextView();
                    // The field is null-checked here, unlike the other types. If it is null, the
                    // label stays blank, an empty radio group is still added, and the map gets a
                    // null value under that id.
                    if (radioGroupField != null && radioGroupField.getLabel() == null) {
                        textView.setText(radioGroupField.getName());
                    } else if (radioGroupField != null) {
                        textView.setText(radioGroupField.getLabel());
                    }
                    fieldUiFactory.addView(textView);
                    // Create radio group parent ...
                    RadioGroup radioGroupView = fieldUiFactory.getRadioGroup();
                    viewTagId++;
                    radioGroupView.setId(viewTagId);
                    inputFieldsMap.put(viewTagId, radioGroupField);
                    if (radioGroupField != null) {
                        for (RadioGroupFieldOption radioGroupItemOption : radioGroupField.getRadioGroupFieldOptions()) {
                            RadioButton radioButton = fieldUiFactory.getRadioButton();
                            viewTagId++;
                            radioButton.setId(viewTagId);
                            radioButton.setText(radioGroupItemOption.getValue());
                            // Radio buttons are children of the RadioGroup itself, not of the
                            // outer layout as the checkboxes are.
                            radioGroupView.addView(radioButton);
                        }
                    }
                    fieldUiFactory.addView(radioGroupView);
                    break;
                case SELECT_ONE:
                    SelectField selectField = (SelectField) question.getField();
                    // Create ui view...
                    textView = fieldUiFactory.getTextView();
                    if (selectField.getLabel() == null) {
                        textView.setText(selectField.getName());
                    } else {
                        textView.setText(selectField.getLabel());
                    }
                    fieldUiFactory.addView(textView);
                    AppCompatSpinner spinnerView = fieldUiFactory.getSpinnerView();
                    // Missing option data becomes an empty list so the adapter always gets a
                    // non-null list and the spinner shows no entries.
                    List listOfSelectFieldOptions = selectField.getData() != null ? selectField.getData() : new ArrayList<>();
                    spinnerView.setAdapter(new SurveySelectFieldAdapter(layout.getContext(), R.layout.spinner_item, listOfSelectFieldOptions));
                    viewTagId++;
                    spinnerView.setId(viewTagId);
                    fieldUiFactory.addView(spinnerView);
                    inputFieldsMap.put(viewTagId, selectField);
                    break;
                case GRID:
                    GridField gridField = (GridField) question.getField();
                    // Create ui view here...
                    TextView gridHeaderTextView = fieldUiFactory.getHeaderTextView();
                    if (gridField.getHeader() != null) {
                        gridHeaderTextView.setText(gridField.getHeader());
                        fieldUiFactory.addView(gridHeaderTextView);
                    }
                    textView = fieldUiFactory.getTextView();
                    // The test is written the other way round from the other types, but the effect
                    // is the same: the label if set, otherwise the name.
                    if (gridField.getLabel() != null) {
                        textView.setText(gridField.getLabel());
                    } else {
                        textView.setText(gridField.getName());
                    }
                    fieldUiFactory.addView(textView);
                    GridFieldLayout gridView = fieldUiFactory.getGridView(gridField);
                    viewTagId++;
                    gridView.setId(viewTagId);
                    // Add grid to layout...
                    fieldUiFactory.addView(gridView);
                    inputFieldsMap.put(viewTagId, gridField);
                    break;
                case IMAGE:
                    ImageField imageField = (ImageField) question.getField();
                    textView = fieldUiFactory.getTextView();
                    // An empty label is treated like a missing one here, while the other types
                    // fall back to the name only on null.
                    if (imageField.getLabel() == null || imageField.getLabel().isEmpty()) {
                        textView.setText(imageField.getName());
                    } else {
                        textView.setText(imageField.getLabel());
                    }
                    fieldUiFactory.addView(textView);

                    ImageContainerView imageContainerView = fieldUiFactory.getImageContainer();
                    // The container keeps the label view and carries the ImageField as its tag, so
                    // code holding only the container can reach the field model.
                    imageContainerView.setLabelView(textView);
                    viewTagId++;
                    imageContainerView.setId(viewTagId);
                    fieldUiFactory.addView(imageContainerView);
                    imageContainerView.setTag(imageField);
                    inputFieldsMap.put(viewTagId, imageField);

                    // Create take picture button...
                    Button btn = fieldUiFactory.getButton();
                    // This uses the older two-argument setTextAppearance overload that takes a
                    // Context.
                    btn.setTextAppearance(layout.getContext(), android.R.style.TextAppearance_Material_Button);
                    btn.setText(R.string.survey_take_picture_label);
                    btn.setTag(TAKE_PIC_TAG);
                    // This id comes from the tag's hash code rather than from viewTagId, so
                    // buttons take no counter value and are not put in the map.
                    btn.setId(TAKE_PIC_TAG.hashCode());
                    fieldUiFactory.addView(btn);
                    // The lambda captures this question's field, button and container, so each
                    // click reports the image question it belongs to.
                    btn.setOnClickListener(v -> {

                        inputFieldOnClickCallback.OnInputFieldClicked(imageField, btn, imageContainerView);
                    });
                    break;
            }
        }

        // If no view is attached, the views stay in the layout but the id map is dropped, so the
        // caller never learns which id belongs to which field.
        if (isViewAttached()) {
            // Say to view that form creation was done...
            getView().loadFormCompleted(inputFieldsMap);
        }
    }

    // Save the captured image as a blob
    // and show it in the view with the given id
    public void saveSurveyResultImage(String blobUuid, String capturedImage, int imageId) {
        // Stores the file at capturedImage as a SURVEY_PICTURE blob under blobUuid. The Disposable
        // is not kept, so the save runs to completion whether or not the view is still attached,
        // and both callbacks check attachment first.
        blobRepository.save(BlobDataTypeEnum.SURVEY_PICTURE, blobUuid, new File(capturedImage), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError(e);
                }
                // The error is logged even when no view is attached to show it.
                Log.e(LOG_TAG, e.getLocalizedMessage(), e);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    // Runs on the main thread after the save completes. It resolves the stored
                    // blob's file by uuid, so the view loads the stored copy rather than the
                    // captured path.
                    File blobFile = blobRepository.getBlobFile(BlobDataTypeEnum.SURVEY_PICTURE, blobUuid);
                    getView().loadSurveyImage(blobUuid, blobFile, imageId);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. The map goes from image container id to the blob
     * uuids shown in that container. For each uuid, the stored file is resolved and passed to the
     * view only if it exists on disk, so missing blobs are skipped without an error. Nothing
     * happens if no view is attached.
     */
    public void getAndLoadCapturedImages(HashMap<Integer, HashSet<String>> imagesMap) {
        if (isViewAttached()) {
            for (Integer idImageContainer : imagesMap.keySet()) {
                HashSet<String> uuids = imagesMap.get(idImageContainer);
                for (String uuid : uuids) {
                    File file = blobRepository.getBlobFile(BlobDataTypeEnum.SURVEY_PICTURE, uuid);
                    if (file.exists()) {
                        getView().loadSurveyImage(uuid, file, idImageContainer);
                    }
                }
            }
        }
    }

    /**
     * Deletes the SURVEY_PICTURE blob with this uuid off the main thread. onPictureRemoved
     * receives no uuid, so the view must track which picture it asked to remove.
     */
    public void removeSurveyPicture(String imageUuid) {
        blobRepository.delete(BlobDataTypeEnum.SURVEY_PICTURE, imageUuid).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onPictureRemoved();
                        }
                    }
                });
    }

    /**
     * Fetches the questions for the given survey uuids as a single list. On success, the list goes
     * to the view's loadSurveyQuestions. On failure, the error is logged and shown if a view is
     * attached.
     */
    public void loadSurveyQuestions(String[] surveyUuid) {
        surveyRepository.getSurveyQuestionsByUuid(surveyUuid).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<List<SurveyQuestion>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<SurveyQuestion> surveyQuestions) {
                        if (isViewAttached()) {
                            getView().loadSurveyQuestions(surveyQuestions);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }
                });
    }

}
