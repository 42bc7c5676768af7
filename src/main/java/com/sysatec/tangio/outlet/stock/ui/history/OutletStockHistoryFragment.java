/*
 * Hosts the outlet's stock history list. When the view is created it asks the presenter for the
 * outlet's recent stock reports, and the presenter calls back into loadData with the result. The
 * first result creates the adapter, whose row taps open StockReportDetailActivity for that
 * report's outlet visit; later results refill the same adapter. The outlet uuid comes from the
 * fragment arguments, so the fragment must be created with them.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.outlet.stock.ui.detail.StockReportDetailActivity;

import java.util.List;

import javax.inject.Inject;

public class OutletStockHistoryFragment extends BaseFragment<OutletStockHistoryView, OutletStockHistoryPresenter> implements OutletStockHistoryView {

    private OutletStockHistoryAdapter outletStockHistoryAdapter;
    private String outletUuid;

    @BindView(R.id.outlet_list_recycler_view)
    RecyclerView recyclerView;

    @Inject
    OutletStockHistoryPresenter outletStockHistoryPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_detail_tab_stock;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and carry this key; if the key is missing, a null uuid
        // is passed on to the presenter.
        this.outletUuid = getArguments().getString("INTENT_OUTLET_UUID");
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query result is delivered later through the main-thread scheduler, so setting the
        // layout manager after this call still happens before loadData runs.
        this.outletStockHistoryPresenter.getOutletStockReports(this.outletUuid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @NonNull
    @Override
    public OutletStockHistoryPresenter createPresenter() {
        // Returns the injected field, so injectDependencies must have run before the base class
        // asks for the presenter.
        return outletStockHistoryPresenter;
    }

    @Override
    public void loadData(final List<OutletStockReportHeaderDTO> data) {
        // The list from the first result becomes the adapter's backing list, which later setData
        // calls refill.
        if (this.outletStockHistoryAdapter == null) {
            this.outletStockHistoryAdapter = new OutletStockHistoryAdapter(data, outletStockReportHeaderDTO -> {
                Intent detailIntent = new Intent(this.getActivity(), StockReportDetailActivity.class);
                // The detail screen is keyed by the outlet visit, not by the header's own uuid.
                detailIntent.putExtra("outletVisitUuid", outletStockReportHeaderDTO.getOutletVisitUuid());

                startActivity(detailIntent);
            });
            recyclerView.setAdapter(this.outletStockHistoryAdapter);
        } else {
            this.outletStockHistoryAdapter.setData(data);
            // After the view is recreated, the new RecyclerView has no adapter, so the kept
            // adapter is attached again.
            if (recyclerView.getAdapter() != this.outletStockHistoryAdapter) {
                recyclerView.setAdapter(this.outletStockHistoryAdapter);
            }
        }
    }
}
