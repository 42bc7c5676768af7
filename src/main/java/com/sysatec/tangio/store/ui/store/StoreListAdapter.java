/*
 * Shows stores in a RecyclerView, one row per Store with its name and sales structure group name.
 * Each row view carries its bound Store as a tag, and a single adapter-wide click listener reads
 * that tag to pass the clicked Store on. The adapter keeps and changes the list it was given, so
 * add and clear also change the caller's list.
 */
package com.sysatec.tangio.store.ui.store;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.ModelRecyclerViewItemClickListener;
import com.sysatec.tangio.store.Store;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder>
        implements View.OnClickListener {

    private final List<Store> items;
    private final int itemLayout;
    private final ModelRecyclerViewItemClickListener onItemClickListener;

    public StoreListAdapter(List<Store> items, int itemLayout, ModelRecyclerViewItemClickListener onItemClickListener) {
        this.items = items;
        this.itemLayout = itemLayout;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public StoreListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        // The adapter handles clicks for every row and identifies the row by its tag rather than
        // by its adapter position.
        view.setOnClickListener(this);
        StoreListAdapter.ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreListAdapter.ViewHolder holder, int position) {
        Store item = items.get(position);
        // updateView also sets the tag, so the click handler sees the Store currently bound to
        // that row.
        holder.updateView(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // If no listener was given, clicks are ignored.
        if (onItemClickListener != null) {
            Store item = (Store) view.getTag();
            onItemClickListener.onItemClick(view, item);
        }
    }

    public void add(Store item, int position) {
        // Inserts into the shared list and notifies only that slot; the position must be between 0
        // and the current size, or List.add throws.
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void clear() {
        if (items != null) {
            // No change notification is sent here, so callers must notify afterwards, as
            // StoreListFragment.setData does with notifyDataSetChanged.
            items.clear();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView storeName;
        private final TextView storeSsg;

        public ViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.id_store_list_item_name);
            storeSsg = (TextView) itemView.findViewById(R.id.id_store_list_item_ssg);
        }

        public void updateView(Store item) {
            // A store with no sales structure group shows the not_available string instead of a
            // group name.
            String ssg = item.getSalesStructureGroup() != null ?
                    item.getSalesStructureGroup().getName() : itemView.getContext().getString(R.string.not_available);

            storeName.setText(item.getName());
            storeSsg.setText(ssg);
            itemView.setTag(item);
        }

    }
}
