/*
 * Screen fragment that loads one sale by UUID and renders its outlet header, invoice date, tax
 * rows, item list and totals. onViewCreated triggers loadData, and the presenter answers through
 * the three-argument setData or through showError. The tax rows built in setData are filled in by
 * the adapter's summary callback, which runs while the adapter is being constructed. When the host
 * is in order mode, the user has the delivery role and the order is pending delivery, a menu item
 * lets the user confirm delivery. The presenter then reports back through deliveryConfirmed.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListActivity;
import com.sysatec.tangio.tax.Tax;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SalesDetailFragment extends
        BaseLceFragment<SwipeRefreshLayout, OutletSalesDetailDTO, SalesDetailView, SalesDetailPresenter>
        implements SalesDetailView {

    private static final String LOG_TAG = OutletSales.class.getSimpleName();

    /**
     * Read once in onCreate. Used both to load the detail and to mark the order delivered.
     */
    private String outletSalesOrderUuid;
    /**
     * Stays null until setData runs with loaded data. The options menu only appears once it is
     * set.
     */
    private OutletSalesDetailDTO outletSalesDetailDTO;

    /**
     * The host activity must implement this. Its mode decides whether the delivery menu can
     * appear.
     */
    public interface SaleDetailInterface {
        SalesDetailActivity.SalesDetailMode getSalesDetailMode();
    }
    private SaleDetailInterface saleDetailInterface;

    @BindView(R.id.sales_detail_recyclerview)
    RecyclerView salesDetailListView;

    @BindView(R.id.loadingProgressBar)
    ProgressBar loadingProgressView;

    private SalesDetailAdapter salesDetailAdapter;

    @Inject
    SalesDetailPresenter salesDetailVisitPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras. The sale's UUID is read from the
        // INTENT_SALE_UUID key.
        Bundle extras = getActivity().getIntent().getExtras();
        outletSalesOrderUuid = extras.getString("INTENT_SALE_UUID");
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement SaleDetailInterface fails here with a ClassCastException.
        saleDetailInterface = (SaleDetailInterface) context;
    }

    @Override
    public void loadData(boolean pullToRefresh) {

        // Show overlay with progress bar
        loadingProgressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the overlay shows.
        salesDetailListView.setVisibility(View.INVISIBLE);

        // presenter is the base class's instance, which createPresenter supplies from the injected
        // field.
        presenter.loadSalesDetails(outletSalesOrderUuid);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.sales_detail_visit_fragment;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @NonNull
    @Override
    public SalesDetailPresenter createPresenter() {
        return salesDetailVisitPresenter;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return getAlertMessage(e);
    }

    /**
     * The presenter delivers through the three-argument overload instead, so this one does
     * nothing.
     */
    @Override
    public void setData(OutletSalesDetailDTO data) {
        // ignore
    }

    /**
     * Called with all nulls when the sale was not found. In that case only the progress bar is
     * hidden.
     */
    @Override
    public void setData(OutletSalesDetailDTO salesDetailDTO, List<OutletSalesItemDTO> items, List<Tax> taxes) {
        outletSalesDetailDTO = salesDetailDTO;
        // Rebuilds the options menu now that outletSalesDetailDTO is known, so the delivery item
        // can show.
        getActivity().invalidateOptionsMenu();
        errorView.setVisibility(View.GONE);
        salesDetailListView.setVisibility(View.VISIBLE);
        if (outletSalesDetailDTO != null && items!=null) {
            TableLayout tableLayout = getView().findViewById(R.id.sales_detail_table_layout);

            final List<TextView> taxValueViews = new ArrayList<>();
            // One row per tax, showing the tax name and "-" until the summary callback finds an
            // amount for it.
            for (Tax t: taxes) {
                TableRow taxRow = new TableRow(getActivity());
                taxRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                                                 TableRow.LayoutParams.MATCH_PARENT));
                TextView taxNameView = new TextView(getActivity());
                taxNameView.setLayoutParams(new TableRow.LayoutParams(1));
                taxNameView.setTextAppearance(getActivity(), R.style.Tangio_ListViewItem_Text2);
                taxNameView.setGravity(Gravity.START);
                taxNameView.setText(t.getName());
                TextView taxValueView = new TextView(getActivity());
                taxValueView.setLayoutParams(new TableRow.LayoutParams(2));
                taxValueView.setTextAppearance(getActivity(), R.style.Tangio_ListViewItem_Text2);
                taxValueView.setGravity(Gravity.END);
                taxValueView.setText("-");
                // The tax name is stored as the tag so the summary callback can match the view to
                // a taxTotals key.
                taxValueView.setTag(t.getName());
                taxRow.addView(taxNameView);
                taxRow.addView(taxValueView);
                taxValueViews.add(taxValueView);
                // Inserts rows at positions 1, 2, ... in list order, so the tax rows follow the
                // table's first row.
                tableLayout.addView(taxRow, taxes.indexOf(t)+1);
            }

            TextView outletNameLabel = getView().findViewById(R.id.sales_detail_outlet_name_label);
            outletNameLabel.setText(outletSalesDetailDTO.getOutletName()!=null ?
                                            outletSalesDetailDTO.getOutletName() : "");

            TextView outletSubtitleLabel = getView().findViewById(R.id.sales_detail_outlet_subtitle_label);
            outletSubtitleLabel.setText(outletSalesDetailDTO.getOutletSalesType().getLocalizedName());


            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

            final TextView taxableTotalView = getView().findViewById(R.id.sales_detail_taxable_total);
            final TextView totalValueView = getView().findViewById(R.id.sales_detail_total_value);
            final TextView nonTaxableTotalView = getView().findViewById(R.id.sales_detail_non_taxable_total);

            TextView invoiceDateView = getView().findViewById(R.id.sales_detail_invoice_date);
            // The invoice date is shown as year/month/day, for example "yyyy/MM/dd" with
            // four-digit year.
            invoiceDateView.setText(String.format("%s",new SimpleDateFormat("yyyy/MM/dd")
                                        .format(outletSalesDetailDTO.getInvoiceDate())));
            // The constructor invokes this lambda synchronously, so every total view is filled
            // before setAdapter runs.
            salesDetailAdapter = new SalesDetailAdapter(items, (taxableTotal, nonTaxableTotal, taxTotals) -> {
                taxableTotalView.setText(decimalFormat.format(taxableTotal));
                nonTaxableTotalView.setText(decimalFormat.format(nonTaxableTotal));

                Double taxSum = 0D;
                for (Double d : taxTotals.values())
                {
                    taxSum = taxSum + d;
                }
                // Grand total is taxable plus non-taxable plus all tax amounts. For example, 30 +
                // 20 + 4.8 shows "54.80".
                totalValueView.setText(decimalFormat.format(taxableTotal + nonTaxableTotal + taxSum));

                // A tax with no matching key in taxTotals keeps its "-" text.
                for (TextView t : taxValueViews)
                {
                    String taxName = (String) t.getTag();
                    if (taxName!=null) {
                        Double taxValue = taxTotals.get(taxName);
                        if (taxValue != null) {
                            t.setText(decimalFormat.format(taxValue));
                        }
                    }
                }
            }, taxes);

            salesDetailListView.setAdapter(salesDetailAdapter);

            loadingProgressView.setVisibility(View.GONE);
        } else {
            loadingProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        salesDetailListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout manager must be set before loadData, because the list can receive its adapter
        // once data arrives.
        loadData(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);

        // The error view replaces the list, and the progress overlay from loadData or from
        // delivery is dismissed.
        errorView.setVisibility(View.VISIBLE);
        salesDetailListView.setVisibility(View.INVISIBLE);

        loadingProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // All four conditions must hold for the delivery item to appear: order mode, detail
        // loaded, delivery role, and status PENDING_DELIVERY.
        if (saleDetailInterface.getSalesDetailMode() == SalesDetailActivity.SalesDetailMode.ORDER &&
                outletSalesDetailDTO != null &&
                TangioMobileApplication.getCurrentAppUser().hasRole("ROLE_DELIVERY_PERSON") &&
                outletSalesDetailDTO.getOutletSalesOrderStatusType() != null &&
                outletSalesDetailDTO.getOutletSalesOrderStatusType().equals(OutletSalesOrderStatusTypeEnum.PENDING_DELIVERY)) {
            inflater.inflate(R.menu.menu_sales_detail, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.order_detail_product_delivered) {
            markProductAsDelivered();
        }
        return super.onOptionsItemSelected(item);
    }

    private void markProductAsDelivered() {
        // Asks for confirmation first; cancelling does nothing.
        if (outletSalesOrderUuid != null) {
            ((BaseActivity) getActivity()).showDialog(getString(R.string.outlet_order_delivery_title),
                    getString(R.string.outlet_order_delivery_message),
                    getString(R.string.general_ok_button_label),
                    getString(R.string.dialog_button_label_cancel), () -> {
                        // The host must be a SalesDetailActivity here, since the location comes
                        // from it.
                        Location location = ((SalesDetailActivity) getActivity()).getLocation();
                        salesDetailVisitPresenter.deliverOrder(outletSalesOrderUuid, location);

                        // The overlay stays until deliveryConfirmed or showError hides it.
                        loadingProgressView.setVisibility(View.VISIBLE);
                    }, () -> {});
        }
    }

    @Override
    public void deliveryConfirmed() {
        loadingProgressView.setVisibility(View.GONE);
        // CLEAR_TOP brings an existing order list to the top instead of stacking another copy, and
        // this screen is finished first.
        Intent intent = new Intent(getActivity(), OutletSalesOrderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().finish();
        startActivity(intent);
        Toast.makeText(getActivity(), R.string.outlet_order_delivery_success_toast, Toast.LENGTH_SHORT).show();
    }

}
