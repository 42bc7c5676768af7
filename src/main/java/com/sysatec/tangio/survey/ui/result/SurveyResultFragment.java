/*
 * Shows a saved survey result as a vertical list of read-only views. On view creation it takes the
 * result uuid from the host intent and asks the presenter to load it. loadResult then sets the
 * toolbar title and appends one block per entry to the data container, chosen by field type: a
 * scrollable grid for GRID, a header plus two-per-row thumbnails for IMAGE, and a question and
 * answer pair for every other type. Image files are resolved through the presenter from blob
 * storage.
 */
package com.sysatec.tangio.survey.ui.result;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.survey.field.type.FieldTypeEnum;
import com.sysatec.tangio.survey.field.type.GridField;
import com.sysatec.tangio.survey.ui.FieldUiFactory;
import com.sysatec.tangio.survey.ui.editor.GridFieldLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

@SuppressWarnings("unchecked")
public class SurveyResultFragment extends BaseFragment<SurveyResultView, SurveyResultPresenter> implements SurveyResultView {

    private static final String LOG_TAG = "SurveyResultFragment";

    @Inject
    SurveyResultPresenter surveyResultPresenter;

    /**
     * Read from the intent extra keyed surveyUuid in onCreate and used only as the toolbar title
     * once the results arrive.
     */
    private String surveyName;

    @Override
    protected int getLayoutRes() {
        return R.layout.survey_result_fragment;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surveyName = getActivity().getIntent().getStringExtra("surveyUuid");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String surveyResultUuid = getActivity().getIntent().getStringExtra("surveyResultUuid");
        // Loading is asynchronous; the rows are built later in loadResult, after the view exists.
        surveyResultPresenter.getSurveyResult(surveyResultUuid);
    }

    @Override
    @NonNull
    public SurveyResultPresenter createPresenter() {
        return surveyResultPresenter;
    }

    /**
     * Views are only appended to the container, never removed, so each call adds its blocks after
     * any already present; entries are rendered in list order.
     */
    @Override
    public void loadResult(List<SurveyResultViewModel> data) {

        // The title is set only when the host has a toolbar; the cast requires the host to be a
        // BaseActivity.
        if (((BaseActivity) getActivity()).getToolbar() != null) {
            ((BaseActivity) getActivity()).getToolbar().setTitle(surveyName);
        }

        LinearLayout dataContainer = getView().findViewById(R.id.survey_result_data_container);
        // One padding value is shared by the question and answer texts of all three branches.
        int padding = getResources().getDimensionPixelOffset(R.dimen.list_item_padding);

        for (SurveyResultViewModel entry : data) {

            if (entry.getFieldTypeEnum() == FieldTypeEnum.GRID) {

                // A GRID entry must carry a GridField as its input field and a Map as its result;
                // anything else fails these casts.
                GridField gridField = (GridField) entry.getInputField();

                FieldUiFactory fieldUiFactory = new FieldUiFactory(getContext(), null);
                TextView gridFieldHeader = fieldUiFactory.getHeaderTextView();
                // The section header is optional: without one, only the question text precedes the
                // grid.
                if (gridField.getHeader() != null) {
                    gridFieldHeader.setText(gridField.getHeader());
                    dataContainer.addView(gridFieldHeader);
                }

                TextView gridFieldQuestion = new TextView(getActivity());
                gridFieldQuestion.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
                gridFieldQuestion.setPadding(padding, padding, padding, padding);
                gridFieldQuestion.setText(entry.getQuestion());
                dataContainer.addView(gridFieldQuestion);

                GridFieldLayout rowColTextView = new GridFieldLayout(getContext(), gridField, true, (Map) entry.getResult());

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rowColTextView.setPadding(0, 0, 0, 0);
                lp.setMargins(0, 0, 0, 0);
                rowColTextView.setLayoutParams(lp);

                // Wrapping the grid in a HorizontalScrollView lets grids wider than the screen
                // scroll sideways, while fillViewport stretches narrower ones to full width. The
                // same lp instance is given to the grid, the scroll view and the container entry.
                HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
                scrollView.setLayoutParams(lp);
                scrollView.setFillViewport(true);
                scrollView.addView(rowColTextView, lp);
                dataContainer.addView(scrollView, lp);

            } else if (entry.getFieldTypeEnum() == FieldTypeEnum.IMAGE) {

                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView headerTextView = new TextView(getActivity());
                headerTextView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
                headerTextView.setPadding(padding, padding, padding, padding);
                headerTextView.setText(entry.getQuestion());
                // The header is added before its params are read below, because a child added to a
                // LinearLayout without params receives LinearLayout.LayoutParams, which makes that
                // cast valid.
                dataContainer.addView(headerTextView);

                int margin = getResources().getDimensionPixelOffset(R.dimen.survey_result_image_margin);

                // With no saved images only the question is shown, and a bottom margin separates
                // it from the next entry.
                if (entry.getResult() == null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerTextView.getLayoutParams();
                    params.setMargins(0, 0, 0, margin);
                } else {

                    if (entry.getResult() instanceof ArrayList) {

                        List<String> filenameList = (ArrayList) entry.getResult();
                        // two images per row
                        int rows = filenameList.size() % 2 == 0 ? filenameList.size() : filenameList.size() + 1;
                        // Rounding an odd count up before halving gives ceil(n/2) rows: 3 files
                        // give 4/2 = 2 rows, 4 files give 2, and 0 files give none.
                        rows = rows / 2;
                        int start = 0;
                        for (int i = 0; i < rows; i++) {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            // A weight sum of 2 with weight 1 per image keeps each image at half
                            // the row width, even when a row ends up with a single image.
                            linearLayout.setWeightSum(2);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(margin, margin, margin, margin);
                            linearLayout.setLayoutParams(params);
                            int f;
                            // Takes at most two names from start, stopping early at the end of the
                            // list; with 3 files the second row reads only index 2.
                            for (f = start; f < start + 2 && f < filenameList.size(); f++) {
                                String filename = filenameList.get(f);
                                File tmpFile = surveyResultPresenter.getSurveyResultImage(filename);
                                // A name whose file is missing is skipped without a placeholder,
                                // so its row may hold one image or none.
                                if (tmpFile.exists()) {
                                    ImageView imageView = new ImageView(getActivity());
                                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0,
                                            getResources().getDimensionPixelOffset(R.dimen.default_survey_result_image_height));
                                    lparams.weight = 1;
                                    imageView.setLayoutParams(lparams);

                                    int imagePadding = getResources().getDimensionPixelOffset(R.dimen.survey_result_image_padding);
                                    imageView.setPadding(
                                            imagePadding,
                                            imagePadding,
                                            imagePadding,
                                            imagePadding);
                                    // Skipping the memory cache and giving each load a random
                                    // signature keeps Glide from reusing a cached copy, so the
                                    // image reflects the file's current contents.
                                    Glide.with(this).load(tmpFile)
                                            .skipMemoryCache(true)
                                            .signature(new StringSignature(UUID.randomUUID().toString()))
                                            .centerCrop()
                                            .into(imageView);
                                    linearLayout.addView(imageView);
                                }
                            }
                            // f ends at the first index not yet visited, so the next row continues
                            // from there even when files were skipped.
                            start = f;
                            dataContainer.addView(linearLayout);
                        }
                    } else {
                        // Any other result type shows only the question header, with no images and
                        // no margin.
                        Log.e(LOG_TAG, "Image results should be saved in an ArraysList");
                    }
                }

            } else {

                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(2);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Question and answer share this weight-1 params object, so each takes half the
                // row width.
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams.weight = 1;

                TextView questionTextView = new TextView(getActivity());
                questionTextView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
                questionTextView.setPadding(padding, padding, padding, padding);

                TextView resultTextView = new TextView(getActivity());
                resultTextView.setPadding(padding, padding, padding, padding);

                questionTextView.setText(entry.getQuestion());

                String stringResult = entry.getResult() == null ? "" : entry.getResult().toString();
                // strip the surrounding brackets of the list representation
                if (entry.getResult() instanceof List) {
                    // A standard list's toString is bracketed, so [red, blue] becomes red, blue
                    // and [] becomes an empty string.
                    stringResult = stringResult.substring(1, stringResult.length() - 1);
                }
                resultTextView.setText(stringResult);

                questionTextView.setLayoutParams(lparams);
                resultTextView.setLayoutParams(lparams);
                linearLayout.addView(questionTextView);
                linearLayout.addView(resultTextView);

                dataContainer.addView(linearLayout);
            }
        }
    }
    
}
