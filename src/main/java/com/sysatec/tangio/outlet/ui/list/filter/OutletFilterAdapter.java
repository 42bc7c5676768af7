/*
 * Feeds a RecyclerView filter list in which two fixed rows, "all outlets" and "outlets near me",
 * come before one row per sales structure group, and supplies sticky headers that show each
 * group's parent name. The constructor puts two nulls at the front of the list so that list
 * indexes match adapter positions. onBindViewHolder branches on position: rows 0 and 1 call the
 * abstract onSalesStructureNotSelected with that index, and every later row hands its group to the
 * click listener. getHeaderId and onBindHeaderViewHolder read the same list and test the same
 * condition.
 */
package com.sysatec.tangio.outlet.ui.list.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.ModelRecyclerViewItemClickListener;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class OutletFilterAdapter extends RecyclerView.Adapter<OutletFilterAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<SalesStructureGroup> salesStructureGroupList;
    private final ModelRecyclerViewItemClickListener itemClickListener;

    /**
     * Pixel sizes read once in the constructor; the fixed rows use listItemPadding on every side,
     * while group rows take listLeftPadding on the left.
     */
    private int listItemPadding;
    private int listLeftPadding;

    /**
     * Called only with 0 or 1, from the click listeners of the two fixed rows; the subclass
     * decides what each choice loads.
     */
    public abstract void onSalesStructureNotSelected(int option);

    OutletFilterAdapter(Context context,
                               List<SalesStructureGroup> salesStructureGroupList,
                               ModelRecyclerViewItemClickListener itemClickListener) {

        // Positions 0 and 1 are reserved for the "all outlets" and "outlets near me" entries
        this.salesStructureGroupList = (salesStructureGroupList == null ? new ArrayList<>() : salesStructureGroupList);
        // The inserts change the caller's list itself, not a copy, so it grows by two: groups [A,
        // B, C] become [null, null, A, B, C], and getItemCount returns 5.
        this.salesStructureGroupList.add(0,null);
        this.salesStructureGroupList.add(1,null);
        this.context = context;
        this.itemClickListener = itemClickListener;

        listItemPadding = context.getResources().getDimensionPixelSize(R.dimen.ssg_filter_item_padding);
        listLeftPadding = context.getResources().getDimensionPixelSize(R.dimen.ssg_filter_list_left_padding);
    }

    @NonNull
    @Override
    public OutletFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.filter_item_view, parent, false);

        OutletFilterAdapter.ViewHolder viewHolder = new OutletFilterAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OutletFilterAdapter.ViewHolder holder, int position) {
        // Positions 0 and 1 never read the list entry, which is one of the two reserved nulls.
        if (position == 0) {
            holder.salesStrctureGroupItem.setPadding(listItemPadding, listItemPadding, listItemPadding, listItemPadding);
            holder.salesStrctureGroupItem.setText(context.getString(R.string.filter_label_all_outlets));
            holder.salesStrctureGroupItem.setOnClickListener(v -> onSalesStructureNotSelected(0));
        } else if (position == 1){
            holder.salesStrctureGroupItem.setPadding(listItemPadding, listItemPadding, listItemPadding, listItemPadding);
            holder.salesStrctureGroupItem.setText(context.getString(R.string.filter_label_outlets_near_me));
            holder.salesStrctureGroupItem.setOnClickListener(v -> onSalesStructureNotSelected(1));
        } else {
            // Group rows: the entry at this position is the group itself, since the two reserved
            // slots line up with the two fixed rows.
            holder.salesStrctureGroupItem.setPadding(listLeftPadding, listItemPadding, listItemPadding, listItemPadding);
            final SalesStructureGroup salesStructureGroup = salesStructureGroupList.get(position);
            if (salesStructureGroup != null) {
                holder.salesStrctureGroupItem.setText(salesStructureGroup.getName());
            }
            // The group is captured as final, so a click reports the group bound here together
            // with the clicked view.
            holder.salesStrctureGroupItem.setOnClickListener(v -> itemClickListener.onItemClick(v, salesStructureGroup));
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same id share one header, so groups with a common parent get a single
        // header. For example, [null, null, A(P), B(P), C(Q)] gives ids -1, -1, |hash P|, |hash
        // P|, |hash Q|.
        if (salesStructureGroupList.get(position) != null && salesStructureGroupList.get(position).getParent() != null)

            return (long) Math.abs(salesStructureGroupList.get(position).getParent().hashCode());
        else
            return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.filter_ssg_header, parent, false);

        // Headers reuse the item ViewHolder type. Header binding goes through itemView cast to
        // TextView, so the root of filter_ssg_header must be a TextView.
        return new OutletFilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same test as getHeaderId, so only rows that got a parent-based id have text
        // bound here.
        if (salesStructureGroupList.get(position) != null && salesStructureGroupList.get(position).getParent() != null) {
            TextView textView = (TextView) holder.itemView;
            holder.itemView.setPadding(listItemPadding, listItemPadding, listItemPadding, listItemPadding);
            textView.setText(salesStructureGroupList.get(position).getParent().getName());
            // The tag carries the parent group object along with the header view.
            textView.setTag(salesStructureGroupList.get(position).getParent());
        }
    }

    @Override
    public int getItemCount() {
        // Includes the two reserved rows, so the count is never below 2.
        return salesStructureGroupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView salesStrctureGroupItem;

        public ViewHolder(View itemView) {
            super(itemView);
            salesStrctureGroupItem = itemView.findViewById(R.id.filter_item_text_view);
        }
    }
}
