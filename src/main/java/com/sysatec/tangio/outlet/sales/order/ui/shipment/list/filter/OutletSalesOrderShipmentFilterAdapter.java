/*
 * Lists shipment filter types as clickable text rows inside a RecyclerView. Each row shows the
 * type's localized name, and a tap hands the clicked view and its filter type to the
 * FilterItemClicked callback given to the constructor.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;

import java.util.Arrays;
import java.util.List;

public class OutletSalesOrderShipmentFilterAdapter extends
        RecyclerView.Adapter<OutletSalesOrderShipmentFilterAdapter.ViewHolder> {
    private final List<OutletSalesOrderShipmentFilterTypeEnum> filterTypes;
    private final FilterItemClicked filterItemClicked;

    public OutletSalesOrderShipmentFilterAdapter(OutletSalesOrderShipmentFilterTypeEnum[] filterTypes, FilterItemClicked filterItemClicked) {
        // Arrays.asList wraps the given array without copying, so later writes to that array show
        // up in the rows.
        this.filterTypes = Arrays.asList(filterTypes);
        this.filterItemClicked = filterItemClicked;
    }

    @NonNull
    @Override
    public OutletSalesOrderShipmentFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        View view = inflater.inflate(R.layout.filter_item_view, parent, false);
        return new OutletSalesOrderShipmentFilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutletSalesOrderShipmentFilterAdapter.ViewHolder holder, int position) {
        OutletSalesOrderShipmentFilterTypeEnum filterType = filterTypes.get(position);
        holder.itemTextView.setText(filterType.getLocalizedName());

        // The listener is replaced on every bind because holders are reused, so the lambda always
        // captures the type for the current position.
        holder.itemTextView.setOnClickListener(view -> filterItemClicked.onFilterClicked(view, filterType));
    }

    @Override
    public int getItemCount() {
        return filterTypes != null ? filterTypes.size() : 0;
    }

    public interface FilterItemClicked {
        void onFilterClicked(View view, OutletSalesOrderShipmentFilterTypeEnum filterType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            itemTextView = itemView.findViewById(R.id.filter_item_text_view);

        }
    }
}
