/*
 * Shows surveys in a RecyclerView, one row per survey with its name, and reports row taps to a
 * callback supplied by the caller. Row count and contents are read from the list given at
 * construction, and the fragment supplies the callback that opens the editor.
 */
package com.sysatec.tangio.survey.ui.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.survey.Survey;

import java.util.List;

public class SurveyListAdapter extends RecyclerView.Adapter<SurveyListAdapter.ViewHolder> {

    private final List<Survey> surveyList;
    private final SurveyListCallback surveyListCallback;

    public interface SurveyListCallback {
        void onSurveyClicked(Survey survey);
    }

    public SurveyListAdapter(List<Survey> surveyList, SurveyListCallback surveyListCallback) {
        this.surveyList = surveyList;
        this.surveyListCallback = surveyListCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.survey_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Survey survey = surveyList.get(position);
        viewHolder.surveyTitle.setText(survey.getName());
        // The listener is set again on every bind because recycled row views are reused for other
        // positions; the lambda captures this position's Survey, not the index.
        viewHolder.itemView.setOnClickListener(v -> surveyListCallback.onSurveyClicked(survey));
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView surveyTitle;

        public ViewHolder(View view) {
            super(view);
            surveyTitle = view.findViewById(R.id.survey_list_item_name);
        }
    }
}
