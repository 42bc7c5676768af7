/*
 * Shows a store's stock in a RecyclerView where position 0 is always drawn as a header with the
 * stock date and every later position as a product row with name, quantity and unit.
 * getItemViewType picks the type from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder calls the matching ViewHolder update method. The list is kept by
 * reference, so add and clear change the caller's list as well.
 */
package com.sysatec.tangio.store.currentstock.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class CurrentStockAdapter
        extends RecyclerView.Adapter<CurrentStockAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Element 0 of this list is always bound as the header, so callers put a date-only entry there
     * (CurrentStockFragment.setData inserts one).
     */
    private final List<CurrentStockDTO> items;
    private final EntityDtoItemClickListener<CurrentStockDTO> onItemClickListener;

    public CurrentStockAdapter(List<CurrentStockDTO> itemList, EntityDtoItemClickListener<CurrentStockDTO> listener) {
        items = itemList;
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {

        View view;
        ViewHolder holder = null;

        // Type 1 uses the title layout and type 2 uses the product row layout. getItemViewType
        // only returns 1 or 2, so one of these branches always runs. Both layouts register this
        // adapter as their click listener.
        if (viewType == 1) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.current_stock_title_item_view, parent, false);

            view.setOnClickListener(this);

            holder = new ViewHolder(view);


        } else if (viewType == 2) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.current_stock_item_view, parent, false);

            view.setOnClickListener(this);

            holder = new ViewHolder(view);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CurrentStockDTO item = items.get(position);

        // Branching on the holder's type rather than the position gives the same result, because
        // the type is derived from the position.
        if (holder.getItemViewType() == 1) {
            holder.updateTitleView(item);
        } else {
            holder.updateView(item);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the adapter was built without a listener.
        if (onItemClickListener != null) {
            CurrentStockDTO model = ((CurrentStockDTO) v.getTag());
            onItemClickListener.onItemClick(v, model);
        }
    }

    /**
     * Inserts into the shared list and notifies only that position, so the other rows are not
     * rebound. The position must be within 0..size, or List.add throws IndexOutOfBoundsException.
     */
    public void add(CurrentStockDTO item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a header. For example, a list of four entries gives the types 1,
        // 2, 2, 2.
        if (position == 0) {
            return 1;
        }

        return 2;
    }

    /**
     * One holder class serves both layouts. Each layout contains only some of these ids, and
     * findViewById returns null for an id that is absent. So a holder may call only the update
     * method that matches its own layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView dateView;
        private final TextView productTitleView;
        private final TextView quantityTitleView;
        private final TextView productNameView;
        private final TextView quantityView;
        private final TextView productUnitView;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.current_stock_title_id);
            dateView = itemView.findViewById(R.id.current_stock_date_id);
            productTitleView = itemView.findViewById(R.id.current_stock_product_tile_id);
            quantityTitleView = itemView.findViewById(R.id.current_stock_quantity_title_id);

            productNameView = itemView.findViewById(R.id.current_stock_product_name_id);
            quantityView = itemView.findViewById(R.id.current_stock_quantity_id);
            productUnitView = itemView.findViewById(R.id.current_stock_product_unit_id);

        }

        public void updateTitleView(CurrentStockDTO item) {

            // Day/month/year, then a 24-hour hour:minute. An afternoon time such as 14:30 shows as
            // "14:30".
            String dateText = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(item.getDate());

            // The localized starter string is a format pattern, and the formatted date text fills
            // its placeholder.
            dateView.setText(String.format(itemView.getContext().getString(R.string.current_stock_date_view_starter), dateText));
        }

        public void updateView(CurrentStockDTO item) {
            productNameView.setText(item.getProductName());
            // The quantity is shown through its toString, so no number formatting or rounding is
            // applied here.
            quantityView.setText(item.getQuantity().toString());
            productUnitView.setText(item.getProductUnit());
        }
    }
}
