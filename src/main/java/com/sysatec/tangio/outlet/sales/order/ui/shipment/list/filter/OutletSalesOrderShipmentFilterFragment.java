/*
 * Fragment shown in the filter drawer that lists every shipment filter type and reports a tap to
 * its host. The host context is cast to the drawer interface on attach. Each tap closes the drawer
 * before passing on the selected filter.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerFragment;

import javax.inject.Inject;

public class OutletSalesOrderShipmentFilterFragment extends BaseDrawerFragment<OutletSalesOrderShipmentFilterView,
        OutletSalesOrderShipmentFilterPresenter> implements BaseView {

    @BindView(R.id.outlet_sales_order_shipment_filter_recycler_view)
    RecyclerView recyclerView;

    @Inject
    OutletSalesOrderShipmentFilterPresenter filterPresenter;

    private OutletSalesOrderShipmentFilterDrawerInterface drawerInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException at attach time if the host context does not implement the
        // drawer interface.
        drawerInterface = (OutletSalesOrderShipmentFilterDrawerInterface) context;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_sales_order_shipment_filter_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // values() gives every constant in declaration order, so the rows follow the enum's order.
        recyclerView.setAdapter(new OutletSalesOrderShipmentFilterAdapter(OutletSalesOrderShipmentFilterTypeEnum.values(), (anchor, filterTypeSelected) -> {
            drawerInterface.closeFilterDrawer();
            drawerInterface.OnFilterSelected(filterTypeSelected);
        }));
    }

    @NonNull
    @Override
    public OutletSalesOrderShipmentFilterPresenter createPresenter() {
        // Hands back the injected field, so it is null if called before injectDependencies has
        // filled it.
        return filterPresenter;
    }
}
