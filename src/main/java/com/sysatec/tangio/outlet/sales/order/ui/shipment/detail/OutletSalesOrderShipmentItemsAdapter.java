/*
 * RecyclerView adapter that shows one row per shipment item, with product name, quantity and unit.
 * It keeps a reference to the list it is given, not a copy, so a caller that changes that list
 * must notify the adapter itself. Rows are inflated from one layout and bound by position.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;

import java.util.List;

public class OutletSalesOrderShipmentItemsAdapter extends RecyclerView.Adapter<OutletSalesOrderShipmentItemsAdapter.ViewHolder> {

    private final List<OutletSalesOrderShipmentItemDTO> items;

    public OutletSalesOrderShipmentItemsAdapter(List<OutletSalesOrderShipmentItemDTO> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is still
        // passed so the layout params from the XML apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.outlet_sales_order_shipment_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OutletSalesOrderShipmentItemDTO item = items.get(position);

        holder.nameView.setText(item.getProductName());
        // The quantity is converted to text first, since TextView.setText(int) treats an int as a
        // string resource id.
        holder.quantityView.setText(String.valueOf(item.getProductQuantity()));
        holder.unitView.setText(item.getProductUnit());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the three TextViews once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView quantityView;
        private TextView unitView;

        public ViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.order_detail_item_product_name);
            quantityView = (TextView)itemView.findViewById(R.id.order_detail_item_product_qunatity);
            unitView = (TextView)itemView.findViewById(R.id.order_detail_item_product_unit);
        }
    }
}
