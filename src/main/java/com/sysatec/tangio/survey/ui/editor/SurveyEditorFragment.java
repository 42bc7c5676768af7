/*
 * Shows one page of a survey as a fragment. It reads question UUIDs from its arguments and has the
 * presenter load those questions and build input views into a form container. Once the form is
 * built, it restores saved field values and reloads captured pictures. A picture capture goes
 * through a camera permission check, a capture activity and the presenter, and loadSurveyImage
 * then adds a thumbnail and records its UUID under an image container. The host activity must
 * implement SurveyEditorInterface; it receives the page's picture UUIDs on stop and on done, and
 * it saves the form when done is chosen on the last page.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.PictureCapture;
import com.sysatec.tangio.survey.SurveyQuestion;
import com.sysatec.tangio.survey.field.type.ImageField;
import com.sysatec.tangio.survey.field.type.InputField;
import com.sysatec.tangio.survey.ui.CheckBoxGroupView;
import com.sysatec.tangio.survey.ui.FieldUiFactory;
import com.sysatec.tangio.survey.ui.ImageContainerView;
import com.sysatec.tangio.survey.ui.SurveyImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class SurveyEditorFragment extends BaseFragment<SurveyEditorView, SurveyEditorPresenter>
        implements SurveyEditorView {

    /**
     * onActivityResult matches this request code to recognise results from the picture capture
     * activity.
     */
    private static final int PICTURE_CAPTURE_REQUEST_CODE = 1;
    /**
     * Argument key for the page number that updateCapturedImages sends to the host with the
     * picture UUIDs.
     */
    private static final String PAGE_NUMBER = "pageNumber";
    /**
     * Key used both in the arguments and in the saved-state bundle for the array of question
     * UUIDs.
     */
    private static final String SURVEY_QUESTIONS_UUID = "surveyUuids";
    private static final String LAST_PAGE_FLAG = "lastPage";
    /**
     * Saved-state key for capturedImagesHashMap, so captured pictures survive recreation of the
     * fragment.
     */
    private static final String CAPTURED_IMAGES_LIST_KEY = "captureImageKey";

    /**
     * Set through injection and handed to the base class by createPresenter.
     */
    @Inject
    SurveyEditorPresenter surveyEditorPresenter;

    @BindView(R.id.survey_editor_form_container)
    protected LinearLayout formContainerLayout;
    /**
     * View ID of the image container whose take-picture button was last tapped. It is set in
     * takePicture and read in onActivityResult. A value of 0 means no container has been chosen,
     * and a capture result that arrives while it is 0 is dropped.
     */
    private int imageContainerId = 0;

    /**
     * Read from the arguments in onCreate. Only a last page turns on the options menu that holds
     * the done item.
     */
    private boolean isLastPage;
    /**
     * Maps form field view IDs to their input fields. It is empty until loadFormCompleted replaces
     * it with the presenter's map. Its keys decide which views saveFormViewStates and
     * restoreFormViewStates visit.
     */
    private Map<Integer, InputField> formFieldMap;
    /**
     * Set after a successful save, so later taps on done do not save the survey again.
     */
    private boolean isSurveySaved = false;
    private String[] surveyQuestionUuids;
    private SurveyEditorInterface surveyEditorInterface;
    /**
     * Picture UUIDs grouped by image container view ID. loadSurveyImage fills it, delete buttons
     * prune it, and it is kept across recreation through the saved-state bundle.
     */
    private HashMap<Integer, HashSet<String>> capturedImagesHashMap = new HashMap<>();

    /**
     * Holds the latest saved-state bundle until loadFormCompleted, because the field views it
     * restores exist only after the form is built.
     */
    private Bundle formViewStatesBundle = null;

    /**
     * onAttach casts the host context to this type, so a host that does not implement it fails
     * with a ClassCastException at attach time.
     */
    public interface SurveyEditorInterface {
        /**
         * Sets the captured survey pictures for each page.
         *
         * @param pageNumber     The page number for which the survey pictures was taken.
         * @param imageUuidsSet  Survey Pictures uuid.
         */
        void setCapturedSurveyPictures(int pageNumber, HashSet<String> imageUuidsSet);

        /**
         * Saves the values entered in the form by the user.
         *
         * @param formFieldMap       Integer Mapping between the field ids and the input fields.
         * @param formContainerLayout The LinearLayout containing the form.
         * @return True if the values were successfully saved and false if the save failed.
         */
        boolean saveSurveyData(Map<Integer, InputField> formFieldMap, LinearLayout formContainerLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        surveyEditorInterface = (SurveyEditorInterface) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes of the host activity, so
        // onCreate does not run again then.
        setRetainInstance(true);

        // The UUID array is null when createNewInstance was given a null question list, because no
        // key was written in that case.
        surveyQuestionUuids = (String[]) getArguments().getSerializable(SURVEY_QUESTIONS_UUID);
        isLastPage = getArguments().getBoolean(LAST_PAGE_FLAG, false);

        formFieldMap = new HashMap<>();
        formViewStatesBundle = savedInstanceState;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Setting this flag will make onCreateOptionsMenu be called.
        setHasOptionsMenu(isLastPage);
        // State saved in onSaveInstanceState takes precedence over the arguments. The UUID array
        // and the picture map are replaced only when their keys are present.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable(SURVEY_QUESTIONS_UUID) != null) {
                surveyQuestionUuids = (String[]) savedInstanceState.getSerializable(SURVEY_QUESTIONS_UUID);
            }
            if (savedInstanceState.getSerializable(CAPTURED_IMAGES_LIST_KEY) != null) {
                capturedImagesHashMap = (HashMap<Integer, HashSet<String>>) savedInstanceState.getSerializable(CAPTURED_IMAGES_LIST_KEY);
            }
        }
        //Trigger presenter
        surveyEditorPresenter.loadSurveyQuestions(surveyQuestionUuids);
        // Stored again here because a retained fragment gets a new view and a new bundle without
        // onCreate running, so the bundle restored later is always the latest one.
        formViewStatesBundle = savedInstanceState;
    }

    @Override
    @NonNull
    public SurveyEditorPresenter createPresenter() {
        return surveyEditorPresenter;
    }

    /**
     * Creates a new instance of SurveyEditorFragment, along with the arguments to initialize.
     * The method is to be used to create the Fragment using just the method and not using new SurveyEditorFragent().
     *
     * @param surveyQuestionList     List of SurveyQuestions to load or null if you would like to simply add a page.
     * @param pageNumber             The page number currently needed to be associated with the instantiated fragment object.
     * @param isFragmentOnLastPage   A boolean determining whether is page is the last one.
     * @return The newly created instance of {@link SurveyEditorFragment}.
     */
    public static SurveyEditorFragment createNewInstance(ArrayList<SurveyQuestion> surveyQuestionList, int pageNumber,
                                                         boolean isFragmentOnLastPage) {
        SurveyEditorFragment surveyEditorFragment = new SurveyEditorFragment();
        Bundle fragmentBundle = new Bundle();
        // Verify the Survey Questions list is not null.
        if (surveyQuestionList != null) {
            // Only the UUIDs go into the bundle, in list order, as a String array. For example,
            // three questions give a three-element array.
            List<String> surveyQuestionUuids = new ArrayList<>();
            for (SurveyQuestion surveyQuestion : surveyQuestionList) {
                surveyQuestionUuids.add(surveyQuestion.getUuid());
            }
            String[] uuids = new String[surveyQuestionUuids.size()];
            surveyQuestionUuids.toArray(uuids);
            fragmentBundle.putSerializable(SURVEY_QUESTIONS_UUID, uuids);
        }
        // The page number is always stored, even when the question list is null, so
        // updateCapturedImages can report it.
        fragmentBundle.putInt(PAGE_NUMBER, pageNumber);
        fragmentBundle.putBoolean(LAST_PAGE_FLAG, isFragmentOnLastPage);
        surveyEditorFragment.setArguments(fragmentBundle);
        return surveyEditorFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.survey_editor_fragment;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void loadFormCompleted(Map<Integer, InputField> formFieldMap) {
        // The presenter's map replaces the empty one from onCreate. It has to be set before
        // restoreFormViewStates, which iterates its keys.
        this.formFieldMap = formFieldMap;
        // The whole picture map is passed only when pictures were captured earlier or restored
        // from saved state.
        if (!capturedImagesHashMap.isEmpty()) {
            surveyEditorPresenter.getAndLoadCapturedImages(capturedImagesHashMap);
        }
        restoreFormViewStates(formViewStatesBundle);
    }

    /**
     * Adds a thumbnail for a stored picture to the container with the given view ID and records
     * the UUID under that container. Nothing happens unless the factory's view has both an image
     * view and a delete button. The UUID is still recorded when no container with that ID is
     * found.
     */
    @Override
    public void loadSurveyImage(String imageUuid, File imageFile, int containerId) {
        ImageContainerView imageContainerView = formContainerLayout.findViewById(containerId);
        SurveyImageView newSurveyImageView =
                new FieldUiFactory(getActivity(), formContainerLayout).getSurveyImageView();
        if (newSurveyImageView.getSurveyImageView() != null) {
            ImageView imageView = newSurveyImageView.getSurveyImageView();
            if (newSurveyImageView.getDeleteButton() != null) {
                ImageButton deletePictureButton = newSurveyImageView.getDeleteButton();
                //Parse the image File into glide using our custom signature to force glide to not cache the image.
                Glide.with(this)
                        .load(imageFile)
                        .centerCrop()
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .skipMemoryCache(true)
                        .into(imageView);

                imageView.setTag(imageUuid);
                if (imageContainerView != null) {
                    imageContainerView.addView(newSurveyImageView);
                }

                // Because sets ignore duplicates, loading the same UUID twice keeps one entry.
                // This happens, for example, when pictures are reloaded after restore.
                HashSet<String> currentContainerImages = capturedImagesHashMap.get(containerId);
                if (currentContainerImages == null) {
                    currentContainerImages = new HashSet<>();
                }
                currentContainerImages.add(imageUuid);
                capturedImagesHashMap.put(containerId, currentContainerImages);

                // Deleting updates three places in order. The UUID leaves the container's set so
                // it is no longer reported to the host, the thumbnail leaves the layout, and the
                // presenter removes the stored picture.
                deletePictureButton.setOnClickListener((view) -> {
                    //Remove the pictures uuid from the Local Cache.
                    capturedImagesHashMap.get(containerId).remove(imageUuid);
                    // Remove the entire view from the layout.
                    imageContainerView.removeView(newSurveyImageView);
                    // Let the presenter remove the associated picture.
                    surveyEditorPresenter.removeSurveyPicture(imageUuid);
                });
            }
        }
    }

    /**
     * Presenter callback after a picture is removed. It does nothing here; the delete listener has
     * already updated the map and the layout.
     */
    @Override
    public void onPictureRemoved() {
    }

    /**
     * Presenter callback with the loaded questions. A null list builds nothing. Otherwise the
     * presenter builds field views into the container and calls the listener on clicks. A capture
     * starts only for an image field whose clicked field view is tagged "takePicture", and the
     * clicked view's ID becomes the target container ID.
     */
    @Override
    public void loadSurveyQuestions(List<SurveyQuestion> surveyQuestionList) {
        if (surveyQuestionList == null) {
            return;
        }
        surveyEditorPresenter.buildForm(surveyQuestionList,
                formContainerLayout, (surveyQuestion, surveyFieldView, clickedView) -> {
                    if (surveyQuestion instanceof ImageField && surveyFieldView.getTag().equals("takePicture")) {
                        takePicture(((View) clickedView).getId());
                    }
                });
    }

    /**
     * Returns the current field map, which stays empty until the form has been built.
     */
    public Map<Integer, InputField> getFormFieldMap() {
        return formFieldMap;
    }

    public LinearLayout getFormContainerLayout() {
        return formContainerLayout;
    }

    /**
     * A last page adds the done item. Any other page clears the menu, which also removes items
     * already in it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isLastPage) {
            inflater.inflate(R.menu.menu_create_survey, menu);
        } else {
            menu.clear();
        }
    }

    /**
     * On done, this page's current picture UUIDs are pushed to the host first, so the host has
     * them when saveSurveyData runs. A failed save leaves isSurveySaved false, so done can be
     * tapped again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Check if we clicked on the done menu item.
        if (item.getItemId() == R.id.survey_create_done && !isSurveySaved) {
            updateCapturedImages();
            // Call the callback to save the survey and mark it as saved if that succeeded.
            if (surveyEditorInterface.saveSurveyData(formFieldMap, formContainerLayout)) {
                isSurveySaved = true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without camera permission, this call only requests the permission and starts no capture.
     * With permission, it stores the container ID before starting the capture activity. A second
     * tap before the result arrives overwrites that ID.
     */
    private void takePicture(int imageContainerId) {
        if (ContextCompat.checkSelfPermission(formContainerLayout.getContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Utils.PERMISSION_CAMERA_CODE);
        } else {
            Intent pictureCaptureIntent = new Intent(getActivity(), PictureCapture.class);
            pictureCaptureIntent.putExtra(PictureCapture.LAUNCH_CAMERA_FLAG_KEY, "");
            this.imageContainerId = imageContainerId;
            startActivityForResult(pictureCaptureIntent, PICTURE_CAPTURE_REQUEST_CODE);
        }
    }

    /**
     * For a successful capture with a file path and a chosen container, the presenter gets a new
     * random picture UUID, the path and the container ID. A cancelled capture and any other result
     * code each show a different toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICTURE_CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String imageFilePath = data.getStringExtra(PictureCapture.PICTURE_FILE_PATH_KEY);
                // Verify we took a picture and that we can associate it to a container.
                if (imageFilePath != null && imageContainerId != 0) {
                    //Pass the picture onto the survey editor presenter.
                    surveyEditorPresenter.saveSurveyResultImage(UUID.randomUUID().toString(),
                            imageFilePath, imageContainerId);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), getString(R.string
                        .msg_image_create_canceled), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string
                        .msg_img_create_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the picture map, the question UUIDs and the current field values, so onViewCreated and
     * loadFormCompleted can rebuild the page.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CAPTURED_IMAGES_LIST_KEY, capturedImagesHashMap);
        outState.putSerializable(SURVEY_QUESTIONS_UUID, surveyQuestionUuids);
        saveFormViewStates(outState);
    }

    /**
     * Pushes this page's picture UUIDs to the host every time the fragment stops, so the host has
     * them even when done is never tapped.
     */
    @Override
    public void onStop() {
        super.onStop();
        updateCapturedImages();
    }

    /**
     * Merges every container's set into one set for the page. For example, {101: {a, b}, 102: {c}}
     * becomes {a, b, c}. It is reported under the page number from the arguments, or 0 without
     * arguments. Nothing is reported while the map is empty. A map whose sets were all emptied by
     * deletes reports an empty set.
     */
    private void updateCapturedImages() {
        if (capturedImagesHashMap != null && !capturedImagesHashMap.isEmpty()) {
            HashSet<String> capturedImagesSet = new HashSet<>();
            for (Integer containerId : capturedImagesHashMap.keySet()) {
                capturedImagesSet.addAll(capturedImagesHashMap.get(containerId));
            }
            // Get the page number for the fragment in order to associate the user
            // results to their respective page and pass them on to the interface.
            Bundle fragmentArguments = getArguments();
            int fragmentPageNumber = 0;
            if (fragmentArguments != null) {
                fragmentPageNumber = fragmentArguments.getInt(PAGE_NUMBER);
            }
            surveyEditorInterface.setCapturedSurveyPictures(fragmentPageNumber, capturedImagesSet);
        }
    }

    /**
     * Stores each field's value under its view ID written as a decimal string. EditText stores its
     * text, RadioGroup its checked button ID, CheckBoxGroupView the list of checked box IDs, and a
     * spinner its selected position. A grid stores each cell's value under that cell's own ID.
     */
    private void saveFormViewStates(Bundle outState) {
        // Skipped when the form container has not been bound, so no field values are written.
        if (formContainerLayout != null) {
            for (Integer fieldId : formFieldMap.keySet()) {
                View fieldView = formContainerLayout.findViewById(fieldId);
                int id = fieldView.getId();
                if (fieldView instanceof EditText) {
                    String text = ((EditText) fieldView).getText().toString();
                    outState.putString(String.valueOf(id), text);
                } else if (fieldView instanceof RadioGroup) {
                    int checked = ((RadioGroup) fieldView).getCheckedRadioButtonId();
                    outState.putInt(String.valueOf(id), checked);
                } else if (fieldView instanceof CheckBoxGroupView) {
                    List<CheckBox> checkBoxList = ((CheckBoxGroupView) fieldView).getCheckBoxes();
                    ArrayList<Integer> checkedCheckboxIds = new ArrayList<>();
                    for (CheckBox checkBox : checkBoxList) {
                        if (checkBox.isChecked()) {
                            checkedCheckboxIds.add(checkBox.getId());
                        }
                    }
                    outState.putIntegerArrayList(String.valueOf(id), checkedCheckboxIds);
                } else if (fieldView instanceof AppCompatSpinner) {
                    int checked = ((AppCompatSpinner) fieldView).getSelectedItemPosition();
                    outState.putInt(String.valueOf(id), checked);
                } else if (fieldView instanceof GridFieldLayout) {
                    // Only direct TableRow children of the grid and the direct children of each
                    // row are visited. Cells of other types save nothing.
                    for (int i = 0; i < ((GridFieldLayout) fieldView).getChildCount(); i++) {
                        View rowView = ((GridFieldLayout) fieldView).getChildAt(i);
                        if (rowView instanceof TableRow) {
                            for (int j = 0; j < ((TableRow) rowView).getChildCount(); j++) {
                                View childView = ((TableRow) rowView).getChildAt(j);
                                if (childView instanceof EditText) {
                                    String text = ((EditText) childView).getText().toString();
                                    outState.putString(String.valueOf(childView.getId()), text);
                                } else if (childView instanceof RadioButton) {
                                    Boolean checked = ((RadioButton) childView).isChecked();
                                    outState.putBoolean(String.valueOf(childView.getId()), checked);
                                } else if (childView instanceof CheckBox) {
                                    Boolean checked = ((CheckBox) childView).isChecked();
                                    outState.putBoolean(String.valueOf(childView.getId()), checked);
                                } else if (childView instanceof AppCompatSpinner) {
                                    int position = ((AppCompatSpinner) childView).getSelectedItemPosition();
                                    outState.putInt(String.valueOf(childView.getId()), position);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads back the keys written by saveFormViewStates, and does nothing without a container or a
     * bundle. Field IDs in the map whose views are not found are skipped.
     */
    private void restoreFormViewStates(Bundle savedInstanceState) {
        if (formContainerLayout == null || savedInstanceState == null) {
            return;
        }
        for (Integer fieldId : formFieldMap.keySet()) {
            View fieldView = formContainerLayout.findViewById(fieldId);
            if (fieldView != null) {
                int id = fieldView.getId();
                if (fieldView instanceof EditText) {
                    String text = savedInstanceState.getString(String.valueOf(id));
                    if (text != null) {
                        ((EditText) fieldView).setText(text);
                    }
                } else if (fieldView instanceof RadioGroup) {
                    // Bundle.getInt returns 0 when the key is missing, and the unboxed Integer is
                    // never null.
                    Integer checked = savedInstanceState.getInt(String.valueOf(id));
                    if (checked != null) {
                        ((RadioGroup) fieldView).check(checked);
                    }
                } else if (fieldView instanceof CheckBoxGroupView) {
                    ArrayList<Integer> checkedCheckboxIds = savedInstanceState
                            .getIntegerArrayList(String.valueOf
                                    (id));
                    // Boxes are only ever set to checked, never cleared, so restoring adds to the
                    // current state. A missing key leaves every box unchanged.
                    if (checkedCheckboxIds != null) {
                        List<CheckBox> checkBoxList = ((CheckBoxGroupView) fieldView).getCheckBoxes();
                        for (CheckBox checkBox : checkBoxList) {
                            for (Integer checkboxValue : checkedCheckboxIds) {
                                // Integer compared with int unboxes, so the two ID values are
                                // compared, not object identities.
                                if (checkboxValue == checkBox.getId()) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }
                } else if (fieldView instanceof AppCompatSpinner) {
                    // A missing key reads as 0, so the spinner then selects position 0.
                    Integer checked = savedInstanceState.getInt(String.valueOf(id));
                    if (checked != null) {
                        ((AppCompatSpinner) fieldView).setSelection(checked);
                    }
                } else if (fieldView instanceof GridFieldLayout) {
                    for (int i = 0; i < ((GridFieldLayout) fieldView).getChildCount(); i++) {
                        View rowView = ((GridFieldLayout) fieldView).getChildAt(i);
                        if (rowView instanceof TableRow) {
                            for (int j = 0; j < ((TableRow) rowView).getChildCount(); j++) {
                                View childView = ((TableRow) rowView).getChildAt(j);
                                if (childView instanceof EditText) {
                                    String text = savedInstanceState.getString(String.valueOf(childView.getId()));
                                    if (text != null) {
                                        ((EditText) childView).setText(text);
                                    }
                                } else if (childView instanceof RadioButton) {
                                    // Bundle.getBoolean returns false for a missing key, so only
                                    // cells saved as checked are changed.
                                    Boolean checked = savedInstanceState.getBoolean(String.valueOf(childView.getId()));
                                    if (checked != null && checked) {
                                        ((RadioButton) childView).setChecked(checked);
                                    }
                                } else if (childView instanceof CheckBox) {
                                    Boolean checked = savedInstanceState.getBoolean(String.valueOf(childView.getId()));
                                    if (checked != null && checked) {
                                        ((CheckBox) childView).setChecked(checked);
                                    }
                                } else if (childView instanceof AppCompatSpinner) {
                                    Integer position = savedInstanceState.getInt(String.valueOf(childView.getId()));
                                    if (position != null) {
                                        ((AppCompatSpinner) childView).setSelection(position);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
