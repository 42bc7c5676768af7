/*
 * Shows the surveys available for an outlet and opens the survey editor for the tapped one. When
 * the view is created it reads the outlet uuid from the host activity's intent and asks the
 * presenter for both the outlet and its surveys. The two answers come back separately through
 * loadOutlet and loadData, in no fixed order. The screen finishes itself when there are no surveys
 * or the outlet is closed.
 */
package com.sysatec.tangio.survey.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;
import com.sysatec.tangio.survey.Survey;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivity;

import java.util.List;

import javax.inject.Inject;

public class SurveyListFragment extends BaseFragment<SurveyListView, SurveyListPresenter> implements SurveyListView {

    @Inject
    SurveyListPresenter surveyListPresenter;

    @BindView(R.id.survey_list_recycler_view)
    RecyclerView recyclerView;

    SurveyListAdapter surveyListAdapter;

    /**
     * Null until loadOutlet delivers the outlet, and stays null when the repository has no outlet
     * for the uuid.
     */
    private Outlet outlet;

    @Override
    protected int getLayoutRes() {
        return R.layout.survey_list_fragment;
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
        // The extra key must match the one the caller puts into the intent; a missing extra gives
        // null, which is passed on to both requests unchanged.
        String outletUuid = getActivity().getIntent().getStringExtra("INTENT_OUTLET_UUID");
        surveyListPresenter.getOutlet(outletUuid);
        surveyListPresenter.loadSurveysList(outletUuid);
    }

    @Override
    @NonNull
    public SurveyListPresenter createPresenter() {
        return surveyListPresenter;
    }

    @Override
    public void loadData(List<Survey> data) {
        // Null and empty lists are treated alike: a short toast, then the activity closes, so an
        // empty list is not shown.
        if (data == null || data.isEmpty()) {
            Toast.makeText(getActivity(), R.string.survey_not_available_msg, Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        // The adapter is rebuilt on every call so it shows the latest list.
        surveyListAdapter = new SurveyListAdapter(data, survey -> {
            Intent intent = new Intent(getActivity(), SurveyEditorActivity.class);
            intent.putExtra("uuid", survey.getUuid());
            // This uuid is taken from the loaded outlet, or from the intent extra until it is loaded.
            intent.putExtra("INTENT_OUTLET_UUID", outlet != null ? outlet.getUuid()
                    : getActivity().getIntent().getStringExtra("INTENT_OUTLET_UUID"));
            intent.putExtra("surveyName", survey.getName());
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(surveyListAdapter);
    }

    @Override
    public void loadOutlet(Outlet outlet) {
        this.outlet = outlet;
        // Only a closed outlet ends the screen; a null outlet leaves the list open. Since this can
        // arrive after loadData, the list may be visible briefly before the activity finishes.
        if (outlet != null && outlet.getOutletStatusType() == OutletStatusTypeEnum.CLOSED) {
            Toast.makeText(getActivity(), R.string.outlet_new_survey_denial_dialog, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }
}
