/*
 * Shows the items of one sale as rows in a list and works out the sale's money totals. The
 * constructor sums every item into a taxable total, a non-taxable total and a per-tax amount map,
 * and hands all three to a summary listener straight away. Each row shows the product name, a
 * quantity/unit/price/currency line and the item subtotal. Both totals use price times quantity.
 * An item is taxable when at least one of its parsed tax rates is above zero.
 */
package com.sysatec.tangio.outlet.sales.ui.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.country.CountryConfiguration;
import com.sysatec.tangio.tax.Tax;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesDetailAdapter extends RecyclerView.Adapter<SalesDetailAdapter.ViewHolderDetail> {

    /**
     * Called once, from the adapter's constructor. taxTotals is keyed by the keys found in the
     * items' parsed tax data, not by the Tax objects passed in.
     */
    interface SalesItemPriceSummary {
        void setTotalSalesSummary(Double taxableTotal, Double nonTaxableTotal, Map<String, Double> taxTotals);
    }

    private final List<OutletSalesItemDTO> items;

    private final List<Tax> taxes;

    /**
     * The listener runs synchronously here, before the adapter is attached to any view. The totals
     * therefore reflect the list as it is at construction, and later changes to it are never
     * re-summed. items must not be null, because getItemCount calls size() on it.
     */
    SalesDetailAdapter(List<OutletSalesItemDTO> items, SalesItemPriceSummary summaryListener,
                       List<Tax> taxes) {
        this.items = items;
        this.taxes = taxes;
        summaryListener.setTotalSalesSummary(getTaxableTotal(), getNonTaxableTotal(), getTaxValues());
    }

    @NonNull
    @Override
    public ViewHolderDetail onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sales_detail_activity_row, viewGroup, false);
        return new ViewHolderDetail(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderDetail viewHolderDetail, int i) {
        OutletSalesItemDTO item = items.get(i);

        // A null entry is skipped and none of the holder's views are set.
        if (item != null) {

            if (item.getProductName()!=null) {
                viewHolderDetail.name.setText(item.getProductName());
            } else {
                viewHolderDetail.name.setText(R.string.unavailable_product_label);
            }

            // Two decimals with grouping, so 1234.5 becomes "1,234.50". The separators follow the
            // default locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            String price = decimalFormat.format(item.getPrice());
            String quantity = decimalFormat.format(item.getQuantity());

            // Unit and currency fall back to empty strings, so the description never contains
            // "null". The currency code comes from the current user's client country
            // configuration.
            String unit = (item.getProductUnit()!=null) ? item.getProductUnit() : "";
            CountryConfiguration countryConfiguration =
                    TangioMobileApplication.getCurrentAppUser().getClient().getCountryConfiguration();
            String currency = countryConfiguration!=null && countryConfiguration.getCurrencyCode()!=null
                    ? countryConfiguration.getCurrencyCode() : "";

            // The string resource receives quantity, unit, price and currency in that order. For
            // example, quantity 3, unit "kg", price 10 and a currency code give "3.00", "kg",
            // "10.00" and the code.
            String priceDescription = TangioMobileApplication.getContext().getString(R.string.sales_detail_item_description_config,
                                                            quantity, unit, price, currency);

            viewHolderDetail.description.setText(priceDescription);

            // The right column shows the item's own subtotal value. The summary totals instead
            // recompute price times quantity.
            String totalPrice = decimalFormat.format(item.getSubTotalPrice());
            viewHolderDetail.price.setText(totalPrice);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Adds price times quantity for each item whose tax map has at least one rate above zero. For
     * example, price 10, quantity 3 and {"VAT": 0.12} add 30. The amount is pre-tax; the tax
     * itself is summed by getTaxValues.
     */
    private Double getTaxableTotal (){
        Double sum = 0D;

        if (items!=null && !items.isEmpty()) {
            for (OutletSalesItemDTO i : items)
            {
                Map<String, Double> map = i.getParsedTaxRateData();
                if (map != null && !map.isEmpty()) {
                    boolean hasElements = false;
                    for (Double v : map.values()) {
                        if (v > 0)
                            hasElements = true;
                    }
                    if (hasElements) {
                        sum = sum + (i.getPrice() * i.getQuantity());
                    }
                }
            }
        }

        return sum;
    }

    /**
     * The complement of getTaxableTotal. An item counts here when its tax map is null, empty, or
     * holds only rates of zero or below, so every item lands in exactly one of the two totals. For
     * example, price 5, quantity 4 and {"VAT": 0.0} add 20. Null or empty items give 0.
     */
    private Double getNonTaxableTotal (){
        Double sum = 0D;

        if (items!=null && !items.isEmpty()) {
            for (OutletSalesItemDTO i : items)
            {
                Map<String, Double> map = i.getParsedTaxRateData();

                if (map!=null && !map.isEmpty()) {
                    boolean hasElements = false;
                    for (Double v : map.values()) {
                        if (v > 0)
                            hasElements = true;
                    }
                    if (!hasElements) {
                        sum = sum + (i.getPrice() * i.getQuantity());
                    }
                } else {
                    sum = sum + (i.getPrice() * i.getQuantity());
                }
            }
        }

        return sum;
    }

    /**
     * For each tax key with a rate above zero, sums price times quantity times rate over all
     * items. For example, items (10 x 3, VAT 0.12) and (5 x 2, VAT 0.12) give VAT = 3.6 + 1.2 =
     * 4.8. The taxes list only gates the work: if it is null or empty, the result is an empty map.
     */
    private Map<String, Double> getTaxValues (){
        Map<String, Double> taxesMap = new HashMap<>();

        if (items!=null && !items.isEmpty() && taxes!=null && !taxes.isEmpty()) {
            for (OutletSalesItemDTO i : items)
            {
                Map<String, Double> map = i.getParsedTaxRateData();
                // items without tax rate data carry no tax
                if (map == null) {
                    continue;
                }

                for (Map.Entry<String, Double> entry : map.entrySet())
                {
                    if (entry.getValue()>0) {

                        // The first item with a key creates the entry; later items add to it.
                        if (taxesMap.containsKey(entry.getKey())) {
                            taxesMap.put(entry.getKey(), taxesMap.get(entry.getKey()) + (i.getPrice() * i.getQuantity() * entry.getValue()));
                        } else {
                            taxesMap.put(entry.getKey(), i.getPrice() * i.getQuantity() * entry.getValue());
                        }
                    }
                }
            }
        }

        return taxesMap;
    }

    /**
     * Looks up the row's three text views once per inflated row, so binding only sets their text.
     */
    public class ViewHolderDetail extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView description;
        private TextView price;

        ViewHolderDetail(View v) {
            super(v);
            this.name = v.findViewById(R.id.sales_detail_item_product_name);
            this.description = v.findViewById(R.id.sales_detail_item_product_description);
            this.price = v.findViewById(R.id.sales_detail_item_product_price);
        }

    }
}
