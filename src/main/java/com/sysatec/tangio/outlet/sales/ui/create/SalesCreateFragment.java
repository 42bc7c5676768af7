/*
 * Shows a sales draft for one outlet before it is saved. onCreate reads the outlet, the product
 * quantities and the default sale type from the host activity's intent extras. onViewCreated fills
 * the sale-type spinner from the current user's features and asks the presenter to build the
 * items, and setData renders them with taxable, non-taxable, per-tax and grand totals. The toolbar
 * menu can return to product selection, save the sale (as a direct sale, or as an order after
 * confirmation, with any GPS fix from the host activity's location service) or discard the draft.
 * The remaining view methods show printing progress, ask for a manual receipt number and navigate
 * to the outlet list or to outlet details.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.common.ui.CustomAlertDialog;
import com.sysatec.tangio.location.GpsLocationService;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.OutletSalesProductListActivity;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice;
import com.sysatec.tangio.outlet.ui.create.OutletSalesTypeEnumAdapter;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.outlet.ui.list.OutletListActivity;
import com.sysatec.tangio.tax.Tax;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SalesCreateFragment extends BaseFragment<SalesCreateView, SalesCreatePresenter>
        implements SalesCreateView {

    private static final String LOG_TAG = SalesCreateFragment.class.getSimpleName();


    /**
     * Extras key for the product quantity map; onCreate reads the activity intent under this same
     * key.
     */
    private static final String INTENT_MAP_PRODUCTS_UUID_QUANTITY = "INTENT_MAP_PRODUCTS_UUID_QUANTITY";
    /**
     * Public extras key under which finishGotoOutletSales passes the status message to the outlet
     * details screen.
     */
    public static final String INTENT_OUTLET_SALES_SUCCESS_MESSAGE = "INTENT_OUTLET_SALES_SUCCESS_MESSAGE";

    @BindView(R.id.sales_create_recyclerview)
    RecyclerView salesCreateListView;

    @Inject
    SalesCreatePresenter salesCreateVisitPresenter;

    /**
     * Quantity map from the intent; it is handed to the presenter to build the items and back to
     * the product list when the draft is modified.
     */
    private HashMap<String, Double> mapProductQuantities;
    String outletUuid;
    private List<OutletSalesItem> outletSalesItems;
    private OutletSalesTypeEnum defaultSalesType;
    private Spinner saleTypeSpinner;
    public ProgressDialog progress;
    private String outletSaleStructureGroupPath;

    /**
     * Stores only the non-null values in the fragment arguments, under the keys that onCreate
     * looks up.
     */
    public static SalesCreateFragment newInstance(HashMap<String, Double> productQuantities, String outletUuid, String
            outletSaleStructureGroupPath, OutletSalesTypeEnum outletSalesType) {
        SalesCreateFragment sf = new SalesCreateFragment();

        Bundle arg = new Bundle();
        if (productQuantities != null) {
            arg.putSerializable(INTENT_MAP_PRODUCTS_UUID_QUANTITY, productQuantities);
        }
        if (outletUuid != null) {
            arg.putString("INTENT_OUTLET_UUID", outletUuid);
        }
        if (outletSaleStructureGroupPath != null) {
            arg.putString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSaleStructureGroupPath);
        }

        sf.setArguments(arg);

        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the host activity's intent extras, so that activity must be started with extras;
        // otherwise b is null and the lookups below fail.
        Bundle b = getActivity().getIntent().getExtras();
        outletUuid = b.getString("INTENT_OUTLET_UUID");
        outletSaleStructureGroupPath = b.getString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH");
        mapProductQuantities = (HashMap<String, Double>) b.getSerializable(INTENT_MAP_PRODUCTS_UUID_QUANTITY);
        defaultSalesType = (OutletSalesTypeEnum) b.getSerializable("outlet.sales.type");
        // Falls back to DIRECT_SALES when the intent carries no type, so onViewCreated always has
        // a type to look up in the spinner.
        if (defaultSalesType == null) defaultSalesType = OutletSalesTypeEnum.DIRECT_SALES;
        // Stays null until setData supplies the items; both save actions pass this field as it is.
        outletSalesItems = null;
    }

    @Override
    protected void injectDependencies() {
        // Fills the @Inject field; createPresenter returns null if this has not run.
        getApplicationComponent().inject(this);
    }

    @Override
    @NonNull
    public SalesCreatePresenter createPresenter() {
        return salesCreateVisitPresenter;
    }

    /**
     * Makes three passes over the items. The first sums price times quantity for items with at
     * least one positive rate, the second sums it for items with none, and the third adds up the
     * amount for each tax. Example: an item at 10.00 x 3 with rates {VAT: 0.15} adds 30.00 to
     * taxable and 4.50 to VAT, and an item at 5.00 x 2 with no rates adds 10.00 to non-taxable,
     * giving a grand total of 30.00 + 4.50 + 10.00 = 44.50.
     */
    @Override
    public void setData(List<OutletSalesItem> outletSalesItems, List<Tax> taxes) {
        this.outletSalesItems = outletSalesItems;
        Double _totalTaxableValue = 0D;
        Double _totalNonTaxableValue = 0D;
        Map<String, Double> _taxValues = new HashMap<>();
        Double _totalTaxAmount = 0D;
        TextView textView;
        Date currentTime = new Date();

        if (this.outletSalesItems != null && !this.outletSalesItems.isEmpty()) {
            boolean _hasTax;

            for (OutletSalesItem salesItem : this.outletSalesItems) {
                _hasTax = false;
                Map<String, Double> taxRates = salesItem.getTaxRateData();
                if (taxRates != null && !taxRates.isEmpty()) {
                    for (Double _tax : taxRates.values()) {
                        // One positive rate is enough; zero or negative rates alone do not make
                        // the item taxable.
                        if (_tax > 0) _hasTax = true;
                    }
                    if (_hasTax) {
                        _totalTaxableValue += salesItem.getPrice() * salesItem.getQuantity();
                    }
                }
            }

            for (OutletSalesItem salesItem : this.outletSalesItems) {
                _hasTax = false;
                Map<String, Double> taxRates = salesItem.getTaxRateData();
                if (taxRates != null && !taxRates.isEmpty()) {
                    for (Double _tax : taxRates.values()) {
                        if (_tax > 0) _hasTax = true;
                    }

                    if (!_hasTax) {
                        _totalNonTaxableValue += salesItem.getPrice() * salesItem.getQuantity();
                    }

                } else {
                    // An item with a null or empty rate map counts as non-taxable.
                    _totalNonTaxableValue += salesItem.getPrice() * salesItem.getQuantity();
                }
            }

            for (OutletSalesItem salesItem : this.outletSalesItems) {
                Map<String, Double> taxRates = salesItem.getTaxRateData();
                // Replaces a null rate map with an empty one and stores it back on the item, so
                // the passed-in item is modified.
                if (taxRates == null) {
                    taxRates = new HashMap<>();
                    salesItem.setTaxRateData(taxRates);
                }
                for (Map.Entry<String, Double> taxEntry : taxRates.entrySet()) {
                    // Only positive rates produce an amount, and amounts for the same key are
                    // summed across items, e.g. 1.50 and 3.00 under one key give 4.50.
                    if (taxEntry.getValue() > 0) {
                        if (_taxValues.containsKey(taxEntry.getKey())) {
                            _taxValues.put(taxEntry.getKey(), _taxValues.get(taxEntry.getKey()) + salesItem.getPrice() *
                                    salesItem.getQuantity() * taxEntry.getValue());
                        } else {
                            _taxValues.put(taxEntry.getKey(), salesItem.getPrice() * salesItem.getQuantity()
                                    * taxEntry.getValue());
                        }
                    }
                }
            }

            // Adds up all the per-tax amounts; the total stays 0 when no item has a positive rate.
            for (Double _taxTotal : _taxValues.values()) {
                _totalTaxAmount += _taxTotal;
            }
        }

        textView = (TextView) getView().findViewById(R.id.sales_create_outlet_name_label);
        // The outlet name comes from the first item's sale; with no items the label keeps its
        // layout text.
        if (outletSalesItems != null && !outletSalesItems.isEmpty()) {
            textView.setText(outletSalesItems.get(0).getOutletSales().getOutlet().getName());
        }

        // Two decimals with grouping, e.g. 1234.5 becomes 1,234.50 with English separators.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

        TableLayout tl = (TableLayout) getView().findViewById(R.id.sales_create_table_layout);
        List<TextView> viewList = new ArrayList<>();
        // Adds one row per tax, looking up its amount by tax name; a tax with no positive amount
        // shows "-".
        for (Tax tax : taxes) {
            TableRow tr = new TableRow(getActivity());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow
                    .LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
            TextView taxName = new TextView(getActivity());
            taxName.setLayoutParams(new TableRow.LayoutParams(1));
            taxName.setTextAppearance(getActivity(), R.style.Tangio_ListViewItem_Text2);
            taxName.setGravity(Gravity.START);
            taxName.setText(tax.getName());
            TextView taxValue = new TextView(getActivity());
            taxValue.setLayoutParams(new TableRow.LayoutParams(2));
            taxValue.setTextAppearance(getActivity(), R.style.Tangio_ListViewItem_Text2);
            taxValue.setGravity(Gravity.END);
            Double amount = _taxValues.get(tax.getName());
            if (amount != null) {
                taxValue.setText(decimalFormat.format(amount));
            } else {
                taxValue.setText("-");
            }
            taxValue.setTag(tax.getName());
            tr.addView(taxName);
            tr.addView(taxValue);
            viewList.add(taxValue);
            // Inserting at index + 1 keeps the table's first child ahead of the tax rows and keeps
            // the rows in the order of taxes.
            tl.addView(tr, taxes.indexOf(tax) + 1);
        }

        textView = (TextView) getView().findViewById(R.id.sales_create_taxable_total);
        textView.setText(decimalFormat.format(_totalTaxableValue));
        textView = (TextView) getView().findViewById(R.id.sales_create_non_taxable_total);
        textView.setText(decimalFormat.format(_totalNonTaxableValue));
        textView = (TextView) getView().findViewById(R.id.sales_create_total_value);
        // The grand total is the taxable base plus the tax plus the non-taxable base, so tax is
        // added on top of the listed prices.
        textView.setText(decimalFormat.format(_totalTaxableValue + _totalTaxAmount + _totalNonTaxableValue));
        textView = (TextView) getView().findViewById(R.id.sales_create_invoice_date);
        // Shows the date taken once at the start of setData, using the device clock and default
        // time zone.
        textView.setText(String.format("%s", new SimpleDateFormat("yyyy/MM/dd").format(currentTime)));

        // An empty list stands in for null so the adapter always gets a list.
        SalesCreateAdapter salesCreateAdapter = new SalesCreateAdapter(
                outletSalesItems == null ? new ArrayList<>() : outletSalesItems, outletSaleStructureGroupPath);
        salesCreateListView.setAdapter(salesCreateAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        saleTypeSpinner = (Spinner) getView().findViewById(R.id.sales_create_type_spinner);
        salesCreateListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<OutletSalesTypeEnum> salesTypes = new ArrayList<>();


        // DIRECT_SALES is offered only with the SALES feature, and ORDER with either order
        // feature; with neither feature the spinner is empty.
        if (TangioMobileApplication.getCurrentAppUser().hasFeature(ClientFeatureTypeEnum.SALES)) {
            salesTypes.add(OutletSalesTypeEnum.DIRECT_SALES);
        }

        if (TangioMobileApplication.getCurrentAppUser().hasFeature(ClientFeatureTypeEnum.SALES_ORDER) ||
                TangioMobileApplication.getCurrentAppUser().hasFeature(ClientFeatureTypeEnum.SIMPLE_SALES_ORDER)) {
            salesTypes.add(OutletSalesTypeEnum.ORDER);
        }

        OutletSalesTypeEnumAdapter saleTypeAdapter = new OutletSalesTypeEnumAdapter
                (getActivity(), R.layout.spinner_item,
                        salesTypes.toArray(new OutletSalesTypeEnum[salesTypes.size()]));
        saleTypeSpinner.setAdapter(saleTypeAdapter);
        // A negative position, as when defaultSalesType is not among the offered types, is clamped
        // to 0 so the first entry is selected.
        saleTypeSpinner.setSelection(Math.max(0, saleTypeAdapter.getPosition(defaultSalesType)));

        setHasOptionsMenu(true);
        // Asks the presenter to build the items from the quantity map for this outlet; the screen
        // is filled when items and taxes arrive through setData.
        presenter.generateOutletSalesItems(mapProductQuantities, outletUuid);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sales_create, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();

        switch (menuItemId) {
            case R.id.sales_create_toolbar_modify_button:

                // Sends the current quantities and the type now selected in the spinner back to
                // product selection, so editing starts from this draft.
                Intent salesProductActivityIntent = OutletSalesProductListActivity.createActivityIntent
                        (getActivity(), mapProductQuantities, outletUuid, outletSaleStructureGroupPath,
                                (OutletSalesTypeEnum) saleTypeSpinner.getSelectedItem());
                startActivity(salesProductActivityIntent);
                return true;

            case R.id.sales_create_toolbar_done_button:
                // Disabled at once so repeated taps cannot save twice; in this method only the
                // order dialog's negative action enables it again.
                item.setEnabled(false);

                // get gps location
                Location gpsLocation = null;
                // The location stays null unless the host is a SalesCreateActivity with a bound
                // location service; the service is stopped once its fix is read.
                if (getActivity() instanceof SalesCreateActivity) {
                    SalesCreateActivity activity = (SalesCreateActivity) getActivity();
                    if (activity.isGpsLocationBound()) {
                        GpsLocationService gpsService = activity.getGpsLocationService();
                        if (gpsService != null) {
                            gpsLocation = gpsService.getGpsLocation();
                            gpsService.stopSelf();
                        }
                    }
                }

                // if order type, confirm and save
                if (saleTypeSpinner.getSelectedItem() == OutletSalesTypeEnum.ORDER) {
                    // Copied into a new local because gpsLocation is reassigned above, and a
                    // lambda can capture only effectively final locals.
                    Location orderLocation = gpsLocation;
                    ((SalesCreateActivity) getActivity()).showDialog(getResources().getString(R.string.sales_order_confirmation_message),
                            null, getResources().getString(R.string.sales_order_confirmation_dialog_positive_label),
                            getResources().getString(R.string.sales_order_confirmation_dialog_negative_label),
                            () -> presenter.saveOutletSales(outletSalesItems, outletUuid,
                                    OutletSalesTypeEnum.ORDER,
                                    orderLocation),
                            () -> item.setEnabled(true));
                    // Saving happens only from the dialog's positive action; the negative action
                    // re-enables the done item.
                    return true;
                }

                // else save directly
                presenter.saveOutletSales(outletSalesItems, outletUuid, OutletSalesTypeEnum.DIRECT_SALES,
                        gpsLocation);
                // Any selection other than ORDER has been saved as DIRECT_SALES, with the location
                // read above, which may be null.
                return true;

            case R.id.sales_create_toolbar_dismiss_button:
                // Discard asks for confirmation first; confirming calls finishGotoOutletSales with
                // no saved sale, which opens the outlet list, and cancel only closes the dialog.
                CustomAlertDialog confirmDlg = new CustomAlertDialog(getActivity());
                confirmDlg.setTitle(getContext().getString(R.string.sales_create_dismiss_dialog_title));
                confirmDlg.setMessage(getContext().getString(R.string.sales_create_dismiss_dialog_message));
                confirmDlg.setNegativeButton(getContext().getString(R.string.dialog_button_label_cancel), null);
                confirmDlg.setPositiveButton(getContext().getString(R.string.dialog_button_label_discard),
                        (dialogInterface, which) -> finishGotoOutletSales(null, null));
                confirmDlg.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finishGotoOutletSales(String savedOutletSalesUuid, String message) {
        // A null UUID means nothing was saved, so the outlet list is opened with CLEAR_TOP;
        // otherwise the outlet details open with the saved sale and the message. Either way this
        // screen is finished.
        if (savedOutletSalesUuid == null) {
            Intent salesActivityIntent = new Intent(getActivity(), OutletListActivity.class);
            salesActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(salesActivityIntent);
            getActivity().finish();

        } else {

            Intent outletDetailsIntent = new Intent(getActivity(), OutletDetailsActivity.class);
            outletDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            outletDetailsIntent.putExtra("INTENT_OUTLET_UUID", outletUuid);
            outletDetailsIntent.putExtra("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH", outletSaleStructureGroupPath);
            outletDetailsIntent.putExtra("INTENT_SALE_UUID", savedOutletSalesUuid);
            outletDetailsIntent.putExtra(INTENT_OUTLET_SALES_SUCCESS_MESSAGE, message);
            // Tells the details screen that the caller was the sales creation screen.
            outletDetailsIntent.putExtra("INTENT_SOURCE_CLASS", SalesCreateActivity.class.getSimpleName());
            startActivity(outletDetailsIntent);
            getActivity().finish();
        }
    }
    @Override
    public void showPrintingProgress(){
        // Kept in a field so that cancelPrintingProgress dismisses this exact dialog; the user
        // cannot cancel it.
        progress = new ProgressDialog(getContext());
        progress.setMessage(getResources().getString(R.string.printing_receipt_in_progress_message));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void cancelPrintingProgress(){progress.dismiss();}


    @Override
    protected int getLayoutRes() {
        return R.layout.sales_create_fragment;
    }

    @Override
    public void showManualReceiptNumberInput(OutletSalesInvoice invoice) {
        // The receipt dialog cannot be cancelled, so it closes only through one of its two
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.receipt_number_input_field_dialog, null);
        builder.setView(dialogView);
        final AlertDialog receiptInputDialog = builder.create();
        receiptInputDialog.setCancelable(false);
        TextView message = (TextView) dialogView.findViewById(R.id.custom_alert_title);
        message.setText(getResources().getString(R.string.printed_receipt_prompt_title));

        Button cancelButton = (Button)dialogView.findViewById(R.id.custom_alert_dialog_btn_cancel);
        TextInputEditText enteredReceiptNumber = (TextInputEditText)dialogView.findViewById(R.id.receipt_input_box);
        // Opens the details screen with the without-invoice status as its message, then dismisses
        // the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGotoOutletSales(invoice.getOutletSales().getUuid(),
                        OutletSalesRecordStatusTypeEnum.SALES_CREATED_WITHOUT_INVOICE.toString());
                receiptInputDialog.dismiss();
            }
        });

        Button continueButton = (Button)dialogView.findViewById(R.id.custom_alert_dialog_btn_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open. Otherwise the invoice gets the
                // entered number and the details screen opens with the with-invoice status.
                if (enteredReceiptNumber != null && !enteredReceiptNumber.getText().toString().isEmpty()) {
                    presenter.updateOutletSalesInvoice(invoice, enteredReceiptNumber.getText().toString());
                    finishGotoOutletSales(invoice.getOutletSales().getUuid(),
                            OutletSalesRecordStatusTypeEnum.SALES_CREATED_WITH_INVOICE.toString());
                    receiptInputDialog.dismiss();
                }
            }
        });
        receiptInputDialog.show();
    }

}
