/*
 * Binds one row per product of a stock report summary. Each row shows stock, purchase and sold
 * quantities for the current and previous report, plus the average sales and a recommended
 * quantity. Every numeric cell follows the same rule: a positive value is formatted with the
 * round_to_zero_format string resource, and zero or a negative value shows the empty_value_hyphen
 * string instead. The adapter keeps the list it is given and never changes it.
 */
package com.sysatec.tangio.outlet.stock.ui.summary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;

import java.util.List;

public class StockReportSummaryAdapter extends RecyclerView.Adapter<StockReportSummaryAdapter.ViewHolder> {

    private final Context context;
    /**
     * Read by position only; the adapter has no method to replace this list.
     */
    private final List<StockReportSummaryByProduct> stockReportSummaryByProducts;

    public StockReportSummaryAdapter(final Context context,
                                     final List<StockReportSummaryByProduct> stockReportSummaryByProductList) {
        this.context = context;
        this.stockReportSummaryByProducts = stockReportSummaryByProductList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflates with the stored context rather than the parent's, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ViewHolder(
                LayoutInflater.from(this.context).inflate(R.layout.stock_report_summary_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final StockReportSummaryByProduct itemSummary = this.stockReportSummaryByProducts.get(position);

        // The product name is set as is; a null name leaves the TextView empty.
        holder.productName.setText(itemSummary.productName);

        // The > 0 test unboxes the Double, so each quantity field must be non-null when a row is
        // bound. For example, 12.0 is formatted through round_to_zero_format, while 0.0 or -3.0
        // shows the hyphen placeholder.
        if (itemSummary.currentStockQuantity > 0) {
            holder.currentStockQuantity.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.currentStockQuantity));
        } else {
            holder.currentStockQuantity.setText(R.string.empty_value_hyphen);
        }

        // Previous stock quantity follows the same rule; the format string is looked up from the
        // context again on each bind.
        if (itemSummary.previousStockQuantity > 0) {
            holder.previousStockQuantity.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.previousStockQuantity));
        } else {
            holder.previousStockQuantity.setText(R.string.empty_value_hyphen);
        }

        // Current purchase quantity: positive values are formatted, and all others show the
        // placeholder.
        if (itemSummary.currentPurchaseQuantity > 0) {
            holder.currentPurchaseQuantity.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.currentPurchaseQuantity));
        } else {
            holder.currentPurchaseQuantity.setText(R.string.empty_value_hyphen);
        }

        // Previous purchase quantity follows the same positive-or-placeholder rule.
        if (itemSummary.previousPurchaseQuantity > 0) {
            holder.previousPurchaseQuantity.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.previousPurchaseQuantity));
        } else {
            holder.previousPurchaseQuantity.setText(R.string.empty_value_hyphen);
        }

        // Average sales quantity follows the same rule; a small positive fraction such as 0.4
        // still counts as positive and goes through the format.
        if (itemSummary.averageSalesQuantity > 0) {
            holder.averageSalesQuantity.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.averageSalesQuantity));
        } else {
            holder.averageSalesQuantity.setText(R.string.empty_value_hyphen);
        }

        // The current quantity sold by the outlet shows a hyphen rather than a number when it is
        // zero.
        if (itemSummary.currentQuantitySoldByOutlet > 0) {
            holder.currentQuantitySoldByOutlet.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.currentQuantitySoldByOutlet));
        } else {
            holder.currentQuantitySoldByOutlet.setText(R.string.empty_value_hyphen);
        }

        // Previous quantity sold by the outlet follows the same rule.
        if (itemSummary.previousQuantitySoldByOutlet > 0) {
            holder.previousQuantitySoldByOutlet.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.previousQuantitySoldByOutlet));
        } else {
            holder.previousQuantitySoldByOutlet.setText(R.string.empty_value_hyphen);
        }

        // The recommendedQuantity field is written to the recommendSale view, which is bound to
        // the stock_summary_recommend_sale id.
        if (itemSummary.recommendedQuantity > 0) {
            holder.recommendSale.setText(String.format(this.context.getString(R.string.round_to_zero_format), itemSummary.recommendedQuantity));
        } else {
            holder.recommendSale.setText(R.string.empty_value_hyphen);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return (this.stockReportSummaryByProducts != null) ? this.stockReportSummaryByProducts.size() : 0;
    }

    /**
     * Holds the nine TextViews of one row, so binding does not search the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;
        private TextView currentStockQuantity;
        private TextView previousStockQuantity;
        private TextView currentPurchaseQuantity;
        private TextView previousPurchaseQuantity;
        private TextView currentQuantitySoldByOutlet;
        private TextView previousQuantitySoldByOutlet;
        private TextView averageSalesQuantity;
        private TextView recommendSale;

        /**
         * Each id must exist in stock_report_summary_item_view; findViewById returns null for a
         * missing id, and the later setText on that field would throw.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.stock_summary_product_name);
            previousStockQuantity = itemView.findViewById(R.id.stock_summary_stock_prev);
            currentStockQuantity = itemView.findViewById(R.id.stock_summary_stock_current);
            currentPurchaseQuantity = itemView.findViewById(R.id.stock_summary_purchase_current);
            previousPurchaseQuantity = itemView.findViewById(R.id.stock_summary_purchase_prev);
            previousQuantitySoldByOutlet = itemView.findViewById(R.id.stock_summary_sales_prev);
            currentQuantitySoldByOutlet = itemView.findViewById(R.id.stock_summary_sales_current);
            averageSalesQuantity = itemView.findViewById(R.id.stock_summary_avg_sale);
            recommendSale = itemView.findViewById(R.id.stock_summary_recommend_sale);
        }
    }
}
