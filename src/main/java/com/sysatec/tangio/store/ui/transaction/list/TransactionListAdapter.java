/*
 * Shows TransactionListDTO rows in a RecyclerView and passes row clicks to an
 * EntityDtoItemClickListener. Each row view carries its DTO as its tag. updateView sets the tag on
 * every bind and the click handler reads it back, so a click on a recycled view reports the DTO
 * last bound to it. The adapter works on the caller's list directly, so add and clear change that
 * list too.
 */
package com.sysatec.tangio.store.ui.transaction.list;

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
import java.util.Locale;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * This is the list given to the constructor, kept as is; add and clear modify it in place.
     */
    private final List<TransactionListDTO> items;

    private final EntityDtoItemClickListener onItemClickListener;

    public TransactionListAdapter(List<TransactionListDTO> items, EntityDtoItemClickListener onItemClickListener) {

        this.items = items;

        this.onItemClickListener = onItemClickListener;

    }

    @NonNull
    @Override
    public TransactionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        final View view =
                LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.transaction_list_item_view, viewGroup, false);

        // One listener is set per created view. Because the view is reused for other positions,
        // the DTO comes from the tag rather than from a captured position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TransactionListDTO dto =
                        (TransactionListDTO) view.getTag();

                onItemClickListener.onItemClick(view, dto);
            }
        });

        TransactionListAdapter.ViewHolder viewHolder = new TransactionListAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionListAdapter.ViewHolder viewHolder, int i) {

        final TransactionListDTO dto = this.items.get(i);

        viewHolder.updateView(dto);

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Does the same tag lookup as the per-view listener, but does nothing when no listener was
     * given.
     */
    @Override
    public void onClick(View view) {

        if (onItemClickListener != null) {
            TransactionListDTO item = (TransactionListDTO) view.getTag();
            onItemClickListener.onItemClick(view, item);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        private final TextView transactionTitle;
        private final TextView storeName;
        private final TextView transactionDate;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            this.transactionTitle = itemView.findViewById(R.id.transaction_title_view_id);
            this.storeName = itemView.findViewById(R.id.transaction_store_name_view_id);
            this.transactionDate = itemView.findViewById(R.id.transaction_date_created_view_id);

        }

        public void updateView(TransactionListDTO dto) {

            // Stores the bound DTO for the click handler set up in onCreateViewHolder.
            this.itemView.setTag(dto);

            this.transactionTitle.setText(dto.getTransactionTitle());
            this.storeName.setText(dto.getStoreName());
            // The pattern gives zero-padded month, day and four-digit year, built on each bind
            // with the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // rows without a creation date show an empty date
            this.transactionDate.setText(dto.getDateCreated() != null ? sdf.format(dto.getDateCreated()) : "");

        }
    }

    /**
     * The index must lie between 0 and the list size inclusive, or List.add throws
     * IndexOutOfBoundsException. notifyItemInserted updates only the new row.
     */
    public void add(TransactionListDTO item, int index) {
        this.items.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * Unlike add, this sends no change notification, so the caller must notify the adapter itself,
     * as setData does with notifyDataSetChanged.
     */
    public void clear() {
        if (this.items != null)
            this.items.clear();
    }
}
