/*
 * Screen that shows the stock report being built and lets the user discard, edit or save it.
 * onCreate reads the outlet uuid, group path and selected product map from the host activity's
 * intent. onViewCreated asks the presenter to generate the items, which come back through
 * loadStockReportItems and are kept for saving. Done reads a location from the activity's GPS
 * service when it is bound, then passes the items, outlet uuid and location to the presenter.
 * stockReportSaved then opens the summary screen.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.CustomAlertDialog;
import com.sysatec.tangio.location.GpsLocationService;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.stock.OutletStockReportItem;
import com.sysatec.tangio.outlet.stock.ui.StockReportProductListActivity;
import com.sysatec.tangio.outlet.stock.ui.summary.StockReportSummaryActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CreateStockReportFragment extends BaseFragment<CreateStockReportView, CreateStockReportPresenter> implements CreateStockReportView {

    private static final String LOG_TAG = CreateStockReportFragment.class.getSimpleName();

    @BindView(R.id.create_stock_outlet_name)
    TextView headerOutletName;
    @BindView(R.id.create_stock_outlet_report_date)
    TextView headerStockReportDate;
    @BindView(R.id.stock_create_recycler_view)
    RecyclerView stockReportItemsView;
    @Inject
    CreateStockReportPresenter createStockReportPresenter;


    private String outletUuid;
    private String salesStructureGroupPath;
    /**
     * Null until the presenter delivers items, so a save before that passes null to the presenter.
     */
    private List<OutletStockReportItem> outletStockReportItems;
    private HashMap<String, Double> selectedProductsMap;

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without this, onCreateOptionsMenu is not called and the delete, edit and done items
        // never appear.
        setHasOptionsMenu(true);
        outletUuid = getActivity().getIntent().getStringExtra("INTENT_OUTLET_UUID");
        salesStructureGroupPath = getActivity().getIntent().getStringExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH");
        selectedProductsMap = (HashMap<String, Double>) getActivity().getIntent().getSerializableExtra("INTENT_MAP_PRODUCTS_UUID_QUANTITY");
        outletStockReportItems = null;

    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Generation starts here so that the bound header and list views exist when
        // loadStockReportItems runs. It runs again each time the view is recreated.
        createStockReportPresenter.generateStockReportItems(selectedProductsMap, outletUuid);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_stock_report_create, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Discarding needs confirmation. Cancel has a null listener, so it only closes the dialog.
        if (item.getItemId() == R.id.stock_create_menu_item_delete) {
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
            dialog.setTitle(getContext().getString(R.string.report_create_dismiss_dialog_title));
            dialog.setMessage(getContext().getString(R.string.report_create_dismiss_dialog_message));
            dialog.setNegativeButton(getContext().getString(R.string.dialog_button_label_cancel), null);
            dialog.setPositiveButton(getContext().getString(R.string.dialog_button_label_discard), (dialogInterface, i) -> {
                        // CLEAR_TOP returns to an existing OutletListActivity and removes the
                        // activities above it, so the creation flow is dropped.
                        final Intent intent = new Intent(getActivity(), OutletListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().finish();
                        startActivity(intent);
                    }
            );
            dialog.show();
            return true;
        } else if (item.getItemId() == R.id.stock_create_menu_item_edit) {
            // Edit reopens the product picker with the current map, group path and outlet uuid.
            // This activity stays in the back stack.
            startActivity(StockReportProductListActivity.createActivityIntent(getActivity(), selectedProductsMap, salesStructureGroupPath, outletUuid));
            return true;
        } else if (item.getItemId() == R.id.stock_create_menu_item_done) {
            // Disabling Done stops a second tap from starting a second save while the first one
            // runs.
            item.setEnabled(false);
            CreateStockReportActivity createStockReportActivity = null;
            // If the host is another activity, the ClassCastException is swallowed and the save
            // goes ahead without a location.
            try {
               createStockReportActivity = (CreateStockReportActivity) getActivity();
            } catch (Exception e) {
            }
            // Stays null when the service is not bound or not yet connected.
            Location mCurrentLocation = null;
            if (createStockReportActivity != null && createStockReportActivity.isGpsLocationBound()) {
                GpsLocationService gpsLocationService = createStockReportActivity.getGpsLocationService();
                if (gpsLocationService != null) {
                    mCurrentLocation = gpsLocationService.getGpsLocation();
                    // stopSelf comes after the location is read. While the activity still holds
                    // its binding, the service keeps running until onDestroy unbinds it.
                    gpsLocationService.stopSelf();
                }
            }

            createStockReportPresenter.saveStockItems(outletStockReportItems, outletUuid, mCurrentLocation);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    @NonNull
    public CreateStockReportPresenter createPresenter() {
        // Returns the injected presenter, which is null if this runs before injectDependencies.
        return createStockReportPresenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.stock_report_create_fragment;
    }


    @Override
    public void loadStockReportItems(List<OutletStockReportItem> outletStockReportItems) {
        this.outletStockReportItems = outletStockReportItems;
        // The list is stored even when it is empty, but the header and recycler view are then left
        // unfilled.
        if (outletStockReportItems == null || outletStockReportItems.isEmpty()) {
            return;
        }

        // The outlet is taken from the first item, so every item is expected to belong to one
        // report. The report and its outlet must be non-null.
        Outlet outlet = outletStockReportItems.get(0).getOutletStockReport().getOutlet();

        headerOutletName.setText(outlet.getName());

        final Date date = new Date();
        // The header shows the device's current date in the default time zone as year/month/day
        // with zero-padded month and day.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        final String dateText = String.format("%s", sdf.format(date));
        headerStockReportDate.setText(dateText);

        // A new adapter is built on each load, replacing any earlier one.
        CreateStockReportAdapter createStockReportAdapter = new CreateStockReportAdapter(outletStockReportItems, getActivity());
        stockReportItemsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stockReportItemsView.setAdapter(createStockReportAdapter);

    }

    @Override
    public void stockReportSaved(final String outletVisitUuid) {

        Intent intent = new Intent(getActivity(), StockReportSummaryActivity.class);
        // The summary is started with CLEAR_TOP, and this activity is then finished so that Back
        // does not return to the completed form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_OUTLET_UUID", outletUuid);
        intent.putExtra(StockReportSummaryActivity.OUTLET_VISIT_UUID_INTENT, outletVisitUuid);
        startActivity(intent);
        getActivity().finish();
    }
}
