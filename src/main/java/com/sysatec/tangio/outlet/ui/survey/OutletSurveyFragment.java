/*
 * Shows one outlet's surveys as two card lists: recently completed results and surveys available
 * to take. On view creation it reads the outlet uuid from the fragment arguments and asks the
 * presenter for the outlet, which sets the toolbar title, and for the recent results. When the
 * recent results arrive, their rendering asks for the available survey list, so the two lists
 * always load in that order. Deleting a result goes through the presenter, whose completion calls
 * refreshData, which restarts the same chain. Tapping a row opens the result viewer or the survey
 * editor.
 */
package com.sysatec.tangio.outlet.ui.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivity;
import com.sysatec.tangio.survey.ui.result.SurveyResultActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

public class OutletSurveyFragment extends BaseFragment<OutletSurveyView, OutletSurveyPresenter> implements OutletSurveyView {


    @BindView(R.id.outlet_survey_recent_cardview)
    CardView recentCard;

    @BindView(R.id.outlet_survey_available_cardview)
    CardView availableCard;

    @BindView(R.id.outlet_survey_recent_text)
    TextView recentTextView;

    @BindView(R.id.outlet_survey_available_text)
    TextView surveysTextView;

    /**
     * Hidden entirely when the outlet has no available surveys.
     */
    @BindView(R.id.outlet_survey_available_holder)
    LinearLayout availableHolder;

    @BindView(R.id.outlet_survey_recent_holder)
    LinearLayout recentHolder;

    @Inject
    OutletSurveyPresenter outletSurveyPresenter;

    /**
     * Set in onViewCreated and reused by every later presenter call and by the editor intent.
     */
    private String outletUUID;

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_survey_fragement;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry this key; if it is missing, a null uuid is passed to the
        // presenter.
        outletUUID = getArguments().getString("INTENT_OUTLET_UUID");
        outletSurveyPresenter.getOutlet(outletUUID);
        outletSurveyPresenter.getRecentSurveyResults(outletUUID);
    }

    @NonNull
    @Override
    public OutletSurveyPresenter createPresenter() {
        // Returns the injected field, so injection must run before the presenter is requested, or
        // this is null.
        return outletSurveyPresenter;
    }

    @Override
    public void loadRecentSurvey(List<OutletSurveyResultDTO> results) {
        // A null list and an empty list are handled the same way.
        if(results == null || results.isEmpty()){
            // Old rows are removed first so a refresh replaces the list instead of appending
            // duplicates.
            if (recentHolder.getChildCount() != 0) {
                recentHolder.removeAllViews();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recentTextView.getLayoutParams();
            // With no rows, the header text fills the card at its minimum height; with rows, it
            // shrinks back to a normal text height.
            params.height = getResources().getDimensionPixelOffset(R.dimen.survey_card_min_height);
            recentTextView.setLayoutParams(params);
            recentTextView.setText(R.string.no_recent_surveys);
        }else {
            if (recentHolder.getChildCount() != 0) {
                recentHolder.removeAllViews();
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recentTextView.getLayoutParams();
            params.height = getResources().getDimensionPixelOffset(R.dimen.material_text_view_height);
            recentTextView.setLayoutParams(params);
            recentTextView.setText(R.string.outlet_survey_recently_completed);

            for(final OutletSurveyResultDTO dto : results){
                // Each row is inflated without a parent and added to recentHolder by hand, one per
                // result.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.survey_result_list_item, null, false);
                TextView surveyName = view.findViewById(R.id.survey_result_survey_name);
                TextView conductedTime = view.findViewById(R.id.survey_result_conducted_time);
                view.setClickable(true);

                // Resolves the theme's selectableItemBackground to a drawable resource so the
                // clickable row shows touch feedback.
                TypedValue outValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
                view.setBackgroundResource(outValue.resourceId);

                surveyName.setText(dto.getSurveyName());
                // Uses a 12-hour clock with an AM/PM marker, so a 14:05 result shows its time as
                // 02:05 PM.
                SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa");
                String date = timeDateFormat.format(dto.getDateCreated());
                // The formatted date is inserted into the localized "last conducted" template
                // string.
                date = String.format(getString(R.string.survey_result_last_conducted), date);

                conductedTime.setText(date);

                // Each listener captures its own row's dto, so a tap opens the result that row
                // shows.
                view.setOnClickListener( v ->{
                    Intent surveyResultIntent = new Intent(getActivity(), SurveyResultActivity.class);
                    surveyResultIntent.putExtra("surveyResultUuid", dto.getUuid());
                    surveyResultIntent.putExtra("surveyUuid", dto.getSurveyName());
                    this.startActivity(surveyResultIntent);
                });




                recentHolder.addView(view);
            }
        }
        // The available-survey request is made only after recent results are rendered, on both the
        // empty and the non-empty path.
        outletSurveyPresenter.getSurveyList(outletUUID);

    }

    @Override
    public void loadSurveysList(List<OutletSurveyDTO> surveys) {
        if(surveys == null || surveys.isEmpty()){
            // Old child rows stay in the holder while it is hidden; they are cleared the next time
            // a non-empty list arrives.
            availableHolder.setVisibility(View.GONE);
        }else{
            availableHolder.setVisibility(View.VISIBLE);
            if (availableHolder.getChildCount() != 0) {
                availableHolder.removeAllViews();
            }
            for(final OutletSurveyDTO surveyDTO : surveys){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.outlet_available_survey_list_item, null, false);
                TextView surveyNameTV = view.findViewById(R.id.survey_name);
                TextView surveyLastConductedTV = view.findViewById(R.id.survey_conduct_time);

                view.setOnClickListener( v ->{
                    // When the host activity's intent marks the outlet as locked, the tap shows a
                    // message with the intent's distance value (0 if absent) and the editor is not
                    // opened.
                    if (getActivity().getIntent().getBooleanExtra("selected_outlet_lock_type_key", false)) {
                        final String message = getString(R.string.outlet_lock_finish_survey_denial_message,
                            getActivity().getIntent()
                                .getDoubleExtra("outlet_lock_distance", 0));
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent takeSurveyIntent = new Intent(getActivity(), SurveyEditorActivity.class);
                    takeSurveyIntent.putExtra("uuid", surveyDTO.getUuid());
                    // The outlet uuid is forwarded so the editor knows which outlet the survey is
                    // taken for.
                    takeSurveyIntent.putExtra("INTENT_OUTLET_UUID", outletUUID);
                    takeSurveyIntent.putExtra("surveyName", surveyDTO.getName());
                    this.startActivity(takeSurveyIntent);
                });



                surveyNameTV.setText(surveyDTO.getName());
                // Surveys with no last-conducted date show the "never conducted" text.
                if(surveyDTO.getLastConducted() != null) {

                    // Available surveys show only the date, as year/month/day, unlike the
                    // date-and-time format used for recent results.
                    SimpleDateFormat timeDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    String date = timeDateFormat.format(surveyDTO.getLastConducted());
                    date = String.format(getString(R.string.survey_result_last_conducted), date);

                    surveyLastConductedTV.setText(date);
                }else surveyLastConductedTV.setText(getString(R.string.survey_result_never_conducted_never));
                availableHolder.addView(view);
            }
        }
    }

    @Override
    public void refreshData() {
        // Reloads only the recent results; loadRecentSurvey then requests the available list, so
        // both lists refresh.
        outletSurveyPresenter.getRecentSurveyResults(outletUUID);
    }

    @Override
    public void loadOutlet(Outlet outlet) {
        // A null outlet leaves the toolbar title unchanged. The cast requires the host activity to
        // be an OutletDetailsActivity.
        if(outlet != null){
            ((OutletDetailsActivity) getActivity()).setToolBarTitle(outlet.getName());
        }
    }

    public void deleteSurveyResult(String uuid){
        // On success the presenter calls refreshData, which rebuilds both lists.
        outletSurveyPresenter.deleteSurveyResult(uuid);
    }
}
