package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import com.sysatec.tangio.R;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

/**
 * View holder to track and display filter items in filter group recycler view  <br/>
 * mapped to data class OutletSalesOrderListFilterDTO that  bind data values to view field item
 */
public class OutletSalesOrderFilterItemViewHolder extends ChildViewHolder {

    private CheckBox filterItem; //child data item of parent group
    private final  OutletSalesOrderFilterItemClickListener outletSalesOrderFilterItemClickListener;
    public OutletSalesOrderFilterItemViewHolder(@NonNull View itemView,
                                                OutletSalesOrderFilterItemClickListener listener) {
        super(itemView);
        filterItem = itemView.findViewById(R.id.oso_filter_item_checkbox_item_view_id);
        outletSalesOrderFilterItemClickListener = listener;
    }


    public void bind(OutletSalesOrderListFilterDTO salesOrderListFilterDto) {

        filterItem.setText(salesOrderListFilterDto.getValue());
        // A null isFiltered is shown as unchecked.
        filterItem.setChecked(salesOrderListFilterDto.getIsFiltered() != null ? salesOrderListFilterDto.getIsFiltered() : false);

        // The listener is replaced on every bind and reads the positions and the child at click
        // time, so a recycled holder reports its current item.
        filterItem.setOnClickListener((View view) ->
                        outletSalesOrderFilterItemClickListener.outletSalesFilterSelected(getParentAdapterPosition(),
                                getChildAdapterPosition(), (OutletSalesOrderListFilterDTO) getChild())
               );

    }
}
