package com.sysatec.tangio.outlet.stock.ui.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.outlet.visit.OutletVisitSummary;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists a visit's stock per product, one inflated row each, from the summaries the presenter
 * returns.
 */
public class StockReportDetailFragment extends BaseFragment<StockReportDetailView, StockReportDetailPresenter>
        implements StockReportDetailView {

    @Inject
    StockReportDetailPresenter reportDetailPresenter;

    @BindView(R.id.stock_detail_layout_container)
    LinearLayout layoutContainer;

    private String outletVisitUuid;

    @Override
    protected int getLayoutRes() {
        return R.layout.stock_detail_fragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The visit UUID comes from the hosting activity's intent extra "outletVisitUuid"; it is
        // null if the extra is absent.
        outletVisitUuid = getActivity().getIntent().getStringExtra("outletVisitUuid");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested only after the view exists, because loadData adds rows to layoutContainer.
        reportDetailPresenter.getStockDetail(outletVisitUuid);
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @NonNull
    @Override
    public StockReportDetailPresenter createPresenter() {
        // Returns the injected field, so injectDependencies must run before the base class asks
        // for the presenter, or this returns null.
        return reportDetailPresenter;
    }

    @Override
    public void loadData(List<OutletVisitSummary> summaries) {
        // A null or empty result leaves the container as it is.
        if (summaries == null || summaries.isEmpty()) {
            return;
        }

        for (OutletVisitSummary outletVisitSummary : summaries) {
            // Only products with positive current stock get a row; zero or negative stock is
            // skipped.
            if (outletVisitSummary.currentStockQuantity > 0) {
                // Inflating with a null parent means the row root's layout_* attributes are not
                // applied; the row gets default params in addView.
                LinearLayout item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.stock_detail_item_layout, null, false);
                TextView product = (TextView) item.findViewById(R.id.stock_detail_product);
                TextView stock = (TextView) item.findViewById(R.id.stock_detail_stock);
                TextView sales = (TextView) item.findViewById(R.id.stock_detail_sales);

                product.setText(outletVisitSummary.productName);

                stock.setText(String.format(getContext().getString(R.string.round_to_zero_format),
                        outletVisitSummary.currentStockQuantity));

                // Sales show as a formatted number only when positive; otherwise a hyphen
                // placeholder.
                if (outletVisitSummary.currentPurchaseQuantity > 0) {
                    sales.setText(String.format(
                            getContext().getString(R.string.round_to_zero_format),
                            outletVisitSummary.currentPurchaseQuantity));
                } else {
                    sales.setText(getString(R.string.empty_value_hyphen));
                }

                // Rows are appended and the container is never cleared, so a second loadData call
                // adds duplicate rows.
                layoutContainer.addView(item);
            }
        }
    }
}
