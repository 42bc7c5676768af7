/*
 * RecyclerView adapter that shows one row per outlet sales item, all using a single view type.
 * Each row shows the product name and a description built from the formatted quantity, unit name,
 * structure price and currency code. It also shows a line total of price times quantity. The price
 * is looked up on the product using the structure group path given at construction, and the
 * currency comes from the current user's client country configuration.
 */
package com.sysatec.tangio.outlet.sales.ui.create;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.country.CountryConfiguration;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.product.Product;

import java.text.DecimalFormat;
import java.util.List;

public class SalesCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so the row count follows whatever the caller's list currently
     * contains.
     */
    private final List<OutletSalesItem> items;
    /**
     * Selects which of the product's structure prices every row shows and multiplies.
     */
    private final String outletSaleStructureGroupPath;

    /**
     * Constructor
     *
     * @param items                      List of outlet sales items.
     * @param outletSaleStructureGroupPath Structure path.
     */
    public SalesCreateAdapter(List<OutletSalesItem> items, final String outletSaleStructureGroupPath) {
        this.items = items;
        this.outletSaleStructureGroupPath = outletSaleStructureGroupPath;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_create_activity_row, parent, false);
        return new ViewHolderDetail(view);
    }

    /**
     * Bind an outlet sales item in the list and calculate the total sum of each outlet sale product.
     *
     * @param viewHolderDetail the view holder detail.
     * @param position         the position of the current outlet sale item.
     */
    private void configureViewHolderDetail(final ViewHolderDetail viewHolderDetail, final int position) {
        // A null entry is skipped, leaving the holder's views as they were.
        final OutletSalesItem item = items.get(position);
        if (item != null) {
            final Product product = item.getProduct();
            viewHolderDetail.getProductName().setText(product.getName());

            // The pattern gives two fixed decimals with grouping: 1234.5 becomes "1,234.50" and a
            // quantity of 3 becomes "3.00", with separators from the default locale.
            final DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            final String productSalesPriceFormatted = decimalFormat.format(product.getSalesStructurePrice(outletSaleStructureGroupPath));
            final String productQuantityFormatted = decimalFormat.format(item.getQuantity());
            // An empty unit string is used when the product has no unit, so the description still
            // formats.
            String productUnitString = "";
            if (product.getProductUnit() != null) {
                productUnitString = product.getProductUnit().getName();
            }
            // The currency code falls back to an empty string when the configuration or its code
            // is missing.
            final CountryConfiguration countryConfiguration = TangioMobileApplication.getCurrentAppUser().getClient().getCountryConfiguration();
            String countryCurrency = "";
            if (countryConfiguration != null && countryConfiguration.getCurrencyCode() != null) {
                countryCurrency = countryConfiguration.getCurrencyCode();
            }

            // The four format arguments go in this order: quantity, unit, unit price, currency.
            String description = TangioMobileApplication.getContext().getString(R.string.sales_create_item_description_config, productQuantityFormatted, productUnitString, productSalesPriceFormatted, countryCurrency);
            viewHolderDetail.getProductDescription().setText(description);
            // Both values are converted to double before multiplying. For example, price 2.50
            // times quantity 3 gives 7.5, shown as "7.50". The last digit is rounded with
            // DecimalFormat's default half-even mode.
            String productTotal = decimalFormat.format(product.getSalesStructurePrice(outletSaleStructureGroupPath).doubleValue() * item.getQuantity().doubleValue());
            viewHolderDetail.getProductPrice().setText(productTotal);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderDetail.
        final ViewHolderDetail holderDetail = (ViewHolderDetail) viewHolder;
        configureViewHolderDetail(holderDetail, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same layout, so one constant view type is enough.
        return 0;
    }

    /**
     * View holder that contains data of an outlet sales item.
     */
    public class ViewHolderDetail extends RecyclerView.ViewHolder {
        /**
         * The three views are looked up once in the constructor, so binding a recycled row does
         * not search the layout again.
         */
        private TextView name;
        private TextView description;
        private TextView price;

        public ViewHolderDetail(View view) {
            super(view);
            name = view.findViewById(R.id.sales_create_item_product_name);
            description = view.findViewById(R.id.sales_create_item_product_description);
            price = view.findViewById(R.id.sales_create_item_product_price);
        }

        public TextView getProductName() {
            return name;
        }

        public void setProductName(TextView name) {
            this.name = name;
        }

        public TextView getProductDescription() {
            return description;
        }

        public void setProductDescription(TextView description) {
            this.description = description;
        }

        public TextView getProductPrice() {
            return price;
        }

        public void setProductPrice(TextView price) {
            this.price = price;
        }
    }
}
