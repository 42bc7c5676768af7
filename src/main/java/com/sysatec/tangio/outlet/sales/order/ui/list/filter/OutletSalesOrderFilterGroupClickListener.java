package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.widget.ImageView;

/**
 * Interface definition of filter group on click listener <br/>
 * Invoked by the filter group view holder when a collapsed group item is clicked <br/>
 * to keep only clicked filter group data visible and collapse other group item data.
 */
public interface OutletSalesOrderFilterGroupClickListener {

    /**
     * position is the parent adapter position; expandView and collapseView are the arrow icons of
     * the clicked header.
     */
    void outletSalesFilterGroupSelected(int position, ImageView expandView, ImageView collapseView);
}
