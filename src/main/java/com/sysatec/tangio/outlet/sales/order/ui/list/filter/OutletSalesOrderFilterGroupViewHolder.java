/*
 * Header row of one filter group that shows the group's localized name and opens or closes the
 * group when that name is tapped. Two arrow icons show the state, and the click handler makes one
 * visible and hides the other.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class OutletSalesOrderFilterGroupViewHolder extends ParentViewHolder {

    private TextView filterGroupItem; //text view item displaying filter group name
    private ImageView collapseView;  // item with default expanded state and collapse data view
    private ImageView expandView;
    private final OutletSalesOrderFilterGroupClickListener clickListener;

    public OutletSalesOrderFilterGroupViewHolder(@NonNull View itemView, OutletSalesOrderFilterGroupClickListener listener) {
        super(itemView);
        filterGroupItem = itemView.findViewById(R.id.oso_filter_group_view_id);
        collapseView = itemView.findViewById(R.id.expand_less_button);
        expandView = itemView.findViewById(R.id.expand_more_button);
        clickListener = listener;

        // Only the expand path notifies the listener, passing this group's adapter position before
        // expanding itself, so other groups can be collapsed; collapsing affects this group alone.
        filterGroupItem.setOnClickListener((view) -> {
            if (isExpanded()) {
                collapseView();
                expandView.setVisibility(View.VISIBLE);
                collapseView.setVisibility(View.GONE);
            }else {
                clickListener.outletSalesFilterGroupSelected(getParentAdapterPosition(),
                        expandView, collapseView);
                expandView();
                collapseView.setVisibility(View.VISIBLE);
                expandView.setVisibility(View.GONE);
            }
        });
    }

    public void bind(OutletSalesOrderFilterGroup salesOrderFilterGroup) {
        // The group type must be non-null here, because its localized name is read directly.
        filterGroupItem.setText(salesOrderFilterGroup.getGroupType().getLocalizedName());
    }
}
