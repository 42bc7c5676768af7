/*
 * Adapter for the expandable filter list that inflates header and checkbox rows and binds each to
 * its group or filter DTO. Tapping a header collapses every other group so only the tapped one
 * stays open. Tapping a checkbox flips that child's isFiltered flag in the shared group list and
 * refreshes the row. The fragment reads the same groups back through getParentList when filters
 * are applied or cleared.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysatec.tangio.R;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.List;

public class OutletSalesOrderListFilterAdapter extends ExpandableRecyclerAdapter<OutletSalesOrderFilterGroup,
        OutletSalesOrderListFilterDTO,
        OutletSalesOrderFilterGroupViewHolder, OutletSalesOrderFilterItemViewHolder> {

    private Context context;
    /**
     * Kept so the click handlers can reach groups and children by position.
     */
    private List<OutletSalesOrderFilterGroup> parentList;
    private LayoutInflater mInflater;


    public OutletSalesOrderListFilterAdapter(Context context, @NonNull List<OutletSalesOrderFilterGroup> parentList) {
        super(parentList);
        this.parentList = parentList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public OutletSalesOrderFilterGroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View salesFilterGroupView = mInflater.inflate(R.layout.outlet_sales_order_filter_group_view, parentViewGroup, false);
        // The icons handed over by the holder are not used here; only the group position matters.
        return new OutletSalesOrderFilterGroupViewHolder(salesFilterGroupView, (int position, final ImageView expandView, final ImageView collapseView) -> {
            collapseAllViewExcept(position);
        });
    }

    @Override
    @NonNull
    public OutletSalesOrderFilterItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View salesFilterItemView = mInflater.inflate(R.layout.outlet_sales_order_filter_item_view, childViewGroup, false);

        return new OutletSalesOrderFilterItemViewHolder(salesFilterItemView, (int groupPosition, int childPosition, OutletSalesOrderListFilterDTO salesOrderListFilterDto) -> {
            // The passed DTO is ignored and the child is looked up again by position in
            // parentList. Example: groupPosition 1, childPosition 2 with isFiltered true becomes
            // false and that row is refreshed.
            OutletSalesOrderListFilterDTO childDto = parentList.get(groupPosition).getChildList().get(childPosition);
            parentList.get(groupPosition).getChildList().get(childPosition).setIsFiltered(!childDto.getIsFiltered());
            // The parent list is set again with expansion state preserved before the single row is
            // notified, so the open group stays open.
            this.setParentList(parentList, true);
            notifyChildChanged(groupPosition, childPosition);
        });
    }

    @Override
    public void onBindParentViewHolder(@NonNull OutletSalesOrderFilterGroupViewHolder parentViewHolder,
                                       int parentPosition, @NonNull OutletSalesOrderFilterGroup parent) {
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull OutletSalesOrderFilterItemViewHolder childViewHolder,
                                      int parentPosition, int childPosition, @NonNull OutletSalesOrderListFilterDTO child) {
        childViewHolder.bind(child);
    }

    public void updateChildItem(int groupPosition, int childPosition) {
        OutletSalesOrderListFilterDTO childDto = parentList.get(groupPosition).getChildList().get(childPosition);
        parentList.get(groupPosition).getChildList().get(childPosition).setIsFiltered(!childDto.getIsFiltered());
        this.setParentList(parentList, true);
        notifyChildChanged(groupPosition, childPosition);
    }


    /**
     * Collapses each group whose index differs from the given position and asks to expand that
     * position on every pass of the loop. indexOf uses equals, which the group class does not
     * override, so each group is matched by identity.
     */
    private void collapseAllViewExcept(int expandablePosition) {

        for (OutletSalesOrderFilterGroup outletSalesOrderFilterGroup : getParentList()) {
            if (getParentList().indexOf(outletSalesOrderFilterGroup) != expandablePosition) {
                collapseParent(outletSalesOrderFilterGroup);
            }
            expandParent(expandablePosition);
        }
    }


}
