/*
 * RecyclerView adapter that shows drawer items as rows with a title and an icon, both taken from
 * each item's action type. A tapped row's item is passed to the listener given at construction.
 * The list is held by reference, so the caller's changes to it show only once the adapter is
 * notified.
 */
package com.sysatec.tangio.common.ui.menu.nav;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysatec.tangio.R;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    private final NavigationItemClickListener navigationItemClickListener;
    private final List<NavigationDrawerItem> navigationDrawerItems;

    public NavigationDrawerAdapter(List<NavigationDrawerItem> navigationDrawerItems,
                                   NavigationItemClickListener navigationItemClickListener) {
        this.navigationItemClickListener = navigationItemClickListener;
        this.navigationDrawerItems = navigationDrawerItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row gets the right layout params.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NavigationDrawerItem item = navigationDrawerItems.get(position);
        holder.titleView.setText(item.getActionType().getResourceId());
        holder.iconView.setImageResource(item.getActionType().getIconResource());
        // A new listener is set on every bind and captures this position's item, so a recycled row
        // never reports the item it showed before.
        holder.itemView.setOnClickListener(view -> navigationItemClickListener.onClick(item));
    }

    @Override
    public int getItemCount() {
        return navigationDrawerItems.size();
    }

    /**
     * Holds the row's title and icon views so that binding needs no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final ImageView iconView;

        public MyViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.nav_item_title);
            this.iconView = view.findViewById(R.id.nav_item_icon);
        }
    }

    /**
     * Callback that receives the tapped item; the fragment supplies it as a lambda.
     */
    protected interface NavigationItemClickListener {
        void onClick(NavigationDrawerItem navigationDrawerItem);
    }
}
