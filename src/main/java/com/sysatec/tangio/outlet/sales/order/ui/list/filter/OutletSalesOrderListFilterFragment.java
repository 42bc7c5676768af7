/*
 * Filter drawer for the sales order list: once its view is created it asks the presenter for the
 * filter groups and shows them in an expandable list. Apply gathers every checked filter, passes
 * them to the order list fragment and closes the drawer. Cancel unchecks every filter and closes
 * the drawer without sending anything. The host activity must implement BaseDrawerInterface.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerFragment;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerInterface;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OutletSalesOrderListFilterFragment extends BaseDrawerFragment<OutletSalesOrderListFilterView,
        OutletSalesOrderListFilterPresenter> implements OutletSalesOrderListFilterView {

    /**
     * Null until loadData runs; both button handlers check this first.
     */
    OutletSalesOrderListFilterAdapter adapter;
    BaseDrawerInterface orderDrawerInterface;

    @Inject
    OutletSalesOrderListFilterPresenter outletSalesOrderListFilterPresenter;

    @BindView(R.id.filter_cancel_button_view_id)
    Button cancelFilterButton;
    @BindView(R.id.filter_apply_button_view_id)
    Button applyFilterButton;
    @BindView(R.id.outlet_sales_order_recycler_view)
    RecyclerView recyclerView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement the drawer interface.
        orderDrawerInterface = (BaseDrawerInterface) context;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @NonNull
    @Override
    public OutletSalesOrderListFilterPresenter createPresenter() {
        // Returns the injected instance, so injectDependencies must have run before the presenter
        // is asked for.
        return outletSalesOrderListFilterPresenter;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        outletSalesOrderListFilterPresenter.getAllOutletSaleOrderFilters();
    }

    @Override
    public void loadData(List<OutletSalesOrderFilterGroup> salesOrderListFilterDtos) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each load builds a new adapter over the list passed in, so checkbox toggles change those
        // DTOs directly and earlier adapter state is replaced.
        adapter = new OutletSalesOrderListFilterAdapter(this.getActivity(), salesOrderListFilterDtos);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.filter_apply_button_view_id)
    public void filter() {

        // Filters are read from the adapter; before loadData has run there are none to apply, so
        // the drawer just closes.
        if (adapter == null) {
            orderDrawerInterface.closeFilterDrawer();
            return;
        }
        // Only children with isFiltered true are collected, in group order and then child order,
        // and groups themselves are never added. Example: group A with one checked value and group
        // B with two unchecked gives a one-item list.
        List<OutletSalesOrderFilterGroup> parentFilterGroups =  adapter.getParentList();
        List<OutletSalesOrderListFilterDTO> filteredResults = new ArrayList<>();
        for (OutletSalesOrderFilterGroup parentFilterGroup : parentFilterGroups) {

            List<OutletSalesOrderListFilterDTO> childDataList = parentFilterGroup.getChildList();
            for (OutletSalesOrderListFilterDTO outletSalesOrderListFilterDTO : childDataList) {
                if (outletSalesOrderListFilterDTO.getIsFiltered()) {
                    filteredResults.add(outletSalesOrderListFilterDTO);
                }
            }
        }
        //Get the sales order list fragment hosted by the activity
        OutletSalesOrderListFragment fragment = (OutletSalesOrderListFragment) getActivity()
                .getSupportFragmentManager().findFragmentById(R.id.outlet_sales_order_fragment);

        // If the order list fragment is not found, the collected filters go nowhere but the drawer
        // still closes.
        if (fragment != null) {
            fragment.updateFilter(filteredResults);
        }
        orderDrawerInterface.closeFilterDrawer();
    }

    @OnClick(R.id.filter_cancel_button_view_id)
    public void clearFilter() {
        if (adapter == null) {
            orderDrawerInterface.closeFilterDrawer();
            return;
        }
        List<OutletSalesOrderFilterGroup> parentFilterGroups =  adapter.getParentList();
        for (OutletSalesOrderFilterGroup outletSalesOrderFilterGroup : parentFilterGroups){
            List<OutletSalesOrderListFilterDTO> childList = outletSalesOrderFilterGroup.getChildList();
            for (OutletSalesOrderListFilterDTO outletSalesOrderListFilterDTO : childList) {
                outletSalesOrderListFilterDTO.setIsFiltered(false);
                // The list is reset and the row notified once per child, so a group of three
                // entries triggers three refreshes, even for entries that were already unchecked.
                adapter.setParentList(adapter.getParentList(), true);
                adapter.notifyChildChanged(adapter.getParentList().indexOf(outletSalesOrderFilterGroup),
                                    outletSalesOrderFilterGroup.getChildList().indexOf(outletSalesOrderListFilterDTO));
            }
        }
        orderDrawerInterface.closeFilterDrawer();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_sales_order_filter_fragment;
    }
}
