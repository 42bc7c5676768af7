/*
 * Drawer fragment that shows the filter list. When its view is created it asks the presenter for
 * the current user's lowest sales structure groups. loadData builds an OutletFilterAdapter with
 * sticky headers and sends each selection to the host through OutletFilterInterface.
 */
package com.sysatec.tangio.outlet.ui.list.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.drawer.BaseDrawerFragment;
import com.sysatec.tangio.outlet.OutletListFilterTypeEnum;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import javax.inject.Inject;

public class OutletFilterNavigationFragment extends BaseDrawerFragment<OutletFilterNavigationView, OutletFilterNavigationPresenter>
    implements OutletFilterNavigationView {

    @Inject
    OutletFilterNavigationPresenter outletFilterNavigationPresenter;
    @BindView(R.id.outlet_filter_recycler)
    RecyclerView recyclerView;
    /**
     * Set in onAttach from the host context; stays null until then.
     */
    OutletFilterInterface filterInterface;

    @Override
    protected int getLayoutRes() {
        return R.layout.outlet_list_filter_navigation_fragment;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OutletFilterInterface, or this cast throws ClassCastException
        // during attach.
        filterInterface = (OutletFilterInterface) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts an asynchronous load; the result comes back later through loadData on the main
        // thread.
        outletFilterNavigationPresenter.getAllLowestSalesStructureGroupsForCurrentUser();
    }

    @NonNull
    @Override
    public OutletFilterNavigationPresenter createPresenter() {
        // Returns the injected instance, so injectDependencies must have filled the field before
        // this is called.
        return outletFilterNavigationPresenter;
    }

    @Override
    public void loadData(List<SalesStructureGroup> salesStructureGroupList) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        // A null list is accepted, and the adapter then shows only the two fixed rows. The click
        // data is cast to SalesStructureGroup.
        OutletFilterAdapter adapter = new OutletFilterAdapter(getActivity(), salesStructureGroupList, (v, data) -> {
            filterInterface.loadOutletsBySalesStructure((SalesStructureGroup) data);
        }) {
            @Override
            public void onSalesStructureNotSelected(int option) {
                // Maps row 0 to ALL_OUTLETS and row 1 to OUTLETS_NEAR_ME; any other value does
                // nothing.
                if (option == 0)
                    filterInterface.loadOutlets(OutletListFilterTypeEnum.ALL_OUTLETS);
                else if (option == 1)
                    filterInterface.loadOutlets(OutletListFilterTypeEnum.OUTLETS_NEAR_ME);
            }
        };
        recyclerView.setAdapter(adapter);

        // Add the sticky headers decoration
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
    }

}
