/*
 * Shows a per-product stock summary for one outlet visit. onCreate captures the two uuids once,
 * onViewCreated gives the list a layout manager and asks the injected presenter to load, and the
 * presenter answers through loadData, which installs a new adapter. The injected presenter is also
 * the one returned by createPresenter, so injection must happen before that call.
 */
package com.sysatec.tangio.outlet.stock.ui.summary;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the summary of the stock report just saved, per product. The outlet and visit uuids are
 * taken from the host activity's intent.
 */
public class StockReportSummaryFragment extends BaseFragment<StockReportSummaryView, StockReportSummaryPresenter>
        implements StockReportSummaryView {

    @Inject
    StockReportSummaryPresenter stockReportSummaryPresenter;

    private RecyclerView recyclerView;

    private String outletUuid;
    private String outletVisitUuid;

    @Override
    protected int getLayoutRes() {
        return R.layout.stock_report_summary_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The outlet key is a literal string while the visit key is a constant of the activity, so
        // both must match the extras the launching code puts in the intent.
        outletUuid = getActivity().getIntent().getStringExtra("INTENT_OUTLET_UUID");
        outletVisitUuid = getActivity().getIntent().getStringExtra(StockReportSummaryActivity.OUTLET_VISIT_UUID_INTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.stock_summary_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loading starts only after the recycler view has its layout manager, because loadData
        // sets the adapter on that same view.
        stockReportSummaryPresenter.getStockReportSummary(outletUuid, outletVisitUuid);
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @NonNull
    @Override
    public StockReportSummaryPresenter createPresenter() {
        return stockReportSummaryPresenter;
    }

    @Override
    public void loadData(List<StockReportSummaryByProduct> data) {
        // Each result replaces the whole adapter instead of updating the existing one.
        recyclerView.setAdapter(new StockReportSummaryAdapter(getActivity(), data));
    }
}
