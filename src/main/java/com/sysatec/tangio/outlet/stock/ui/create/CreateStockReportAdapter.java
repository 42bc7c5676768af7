/*
 * Shows each stock report item as a row with its product name and quantity. The list is held by
 * reference, so later changes to it appear only after the adapter is notified.
 */
package com.sysatec.tangio.outlet.stock.ui.create;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.outlet.stock.OutletStockReportItem;

import java.util.List;

public class CreateStockReportAdapter extends RecyclerView.Adapter<CreateStockReportAdapter.ViewHolder> {

    private final List<OutletStockReportItem> outletStockReportItems;
    private final Context context;

    public CreateStockReportAdapter(final List<OutletStockReportItem> outletStockReportItems, final Context context) {
        this.outletStockReportItems = outletStockReportItems;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Rows are inflated with the context given at construction, not the parent's context.
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches rows itself. Passing the parent
        // still lets the row's layout parameters be resolved.
        return new ViewHolder(inflater.inflate(R.layout.stock_report_create_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        OutletStockReportItem outletStockReportItem = outletStockReportItems.get(position);
        // The quantity is shown as Java formats a double, so a quantity of 3 displays as "3.0".
        holder.quantityView.setText(String.valueOf(outletStockReportItem.getQuantity()));
        // Each item must have a non-null product, or binding throws a NullPointerException.
        holder.productName.setText(outletStockReportItem.getProduct().getName());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return outletStockReportItems != null ? outletStockReportItems.size() : 0;
    }

    /**
     * Looks up the two text views once per row view so that binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        TextView quantityView;

        public ViewHolder(final View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.stock_create_item_product_name);
            quantityView = itemView.findViewById(R.id.stock_create_item_product_quantity);
        }
    }
}
