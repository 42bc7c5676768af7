/*
 * Shows one store's current stock with pull-to-refresh and a menu that opens the adjustment, goods
 * receipt and opening balance screens for that store. The store uuid comes from saved state or
 * from the host activity's intent. onViewCreated then asks the presenter whether an opening
 * balance exists and loads the stock. The presenter answers through setData, showContent and
 * hideOpeningBalanceMenu; the last of these rebuilds the options menu so the opening-balance entry
 * can be hidden. Each setData call builds a fresh adapter with a header entry prepended.
 */
package com.sysatec.tangio.store.currentstock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;
import com.sysatec.tangio.store.adjustment.ui.StoreAdjustmentActivity;
import com.sysatec.tangio.store.goodreceipt.ui.StoreGoodReceiptActivity;
import com.sysatec.tangio.store.openingbalance.ui.StoreOpeningBalanceActivity;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CurrentStockFragment
        extends BaseLceFragment<SwipeRefreshLayout, List<CurrentStockDTO>, CurrentStockView, CurrentStockPresenter>
        implements CurrentStockView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Returns the injected presenter instead of creating one, so the result is non-null only after
     * injectDependencies has run.
     */
    @NonNull
    @Override
    public CurrentStockPresenter createPresenter() {
        return currentStockPresenter;
    }


    private static final String LOG_TAG = CurrentStockFragment.class.getSimpleName();

    @BindView(R.id.current_stock_recycler_view)
    RecyclerView currentStockRecyclerView;

    private CurrentStockAdapter currentStockAdapter;
    @Inject
    CurrentStockPresenter currentStockPresenter;
    /**
     * Null until onViewCreated resolves it. It is then passed as the store uuid extra to every
     * screen opened from the menu.
     */
    private String storeUuid = null;
    /**
     * Starting at false keeps the opening-balance entry visible until the presenter reports that
     * an opening balance exists.
     */
    Boolean hasSetOpeningBalance = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // contentView is the SwipeRefreshLayout from the class's type parameters, so a pull
        // gesture calls onRefresh.
        contentView.setOnRefreshListener(this);

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);

        // restore from saved instance
        if (savedInstanceState != null && savedInstanceState.getString("intent.store.uuid") != null) {
            storeUuid = savedInstanceState.getString("intent.store.uuid");
        }

        // Falls back to the intent extra when no value was saved, as on first creation.
        if (storeUuid == null && getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("intent.store.uuid") != null) {
            storeUuid = getActivity().getIntent().getStringExtra("intent.store.uuid");
        }

        currentStockRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        currentStockRecyclerView.setHasFixedSize(true);

        // Starts the opening-balance check before the stock load. Both run as separate
        // asynchronous subscriptions, so their results can arrive in either order.
        presenter.hideStoreOpeningBalance(storeUuid);

        loadData(true);
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the intent's uuid rather than the field, so the restored value is the same one the
        // intent would supply.
        if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("intent.store.uuid") != null) {
            outState.putString("intent.store.uuid", getActivity().getIntent().getStringExtra("intent.store.uuid"));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // show the menu
        inflater.inflate(R.menu.menu_current_stock, menu);

        // The flag is read while the menu is being built; hideOpeningBalanceMenu rebuilds the menu
        // when the answer arrives.
        if (hasSetOpeningBalance) {
            MenuItem item = menu.findItem(R.id.current_stock_menu_opening_balance);
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each of the three entries starts its screen with the same store uuid extra and returns
        // true to mark the event as handled. Any other item goes to the base class.
        switch (item.getItemId()) {
            case R.id.current_stock_menu_adjustment: {

                Intent intent = new Intent(getContext(), StoreAdjustmentActivity.class);
                intent.putExtra("intent.store.uuid", storeUuid);
                startActivity(intent);

                return true;
            }

            case R.id.current_stock_menu_good_receipt: {

                Intent intent = new Intent(getContext(), StoreGoodReceiptActivity.class);
                intent.putExtra("intent.store.uuid", storeUuid);

                startActivity(intent);

                return true;

            }

            case R.id.current_stock_menu_opening_balance: {

                Intent intent = new Intent(getContext(), StoreOpeningBalanceActivity.class);
                intent.putExtra("intent.store.uuid", storeUuid);
                startActivity(intent);

                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void setData(List<CurrentStockDTO> data) {

        // Builds the header entry: a DTO with only its date set, placed at index 0 so the adapter
        // draws it with the title layout.
        CurrentStockDTO currentStockDTO = new CurrentStockDTO();

        // Uses the current time when the list is empty or its first entry has no date. For
        // example, an empty result still shows one header with the current time.
        Date dateTitle = new Date();
        if (!data.isEmpty() && data.get(0).getDate() != null) {
            dateTitle = data.get(0).getDate();
        }


        currentStockDTO.setDate(dateTitle);

        // Modifies the list the presenter passed in, so every later index shifts by one.
        data.add(0, currentStockDTO);

        // A new adapter on each load replaces the old one, so a refresh rebuilds every row. Item
        // clicks do nothing.
        currentStockAdapter = new CurrentStockAdapter(data, new EntityDtoItemClickListener<CurrentStockDTO>() {
            @Override
            public void onItemClick(View view, CurrentStockDTO item) {

            }
        });

        currentStockRecyclerView.setAdapter(currentStockAdapter);
    }

    @Override
    public void loadData(boolean pullToRefresh) {

        // Hides any earlier error before querying again. pullToRefresh is not read, so both kinds
        // of load run the same query.
        errorView.setVisibility(View.GONE);

        presenter.populateCurrentStock(storeUuid);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.current_stock_fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {

        loadData(true);
    }

    @Override
    public void hideOpeningBalanceMenu(Boolean hasOpeningBalance) {
        // Stores the flag, then invalidateOptionsMenu makes the menu rebuild through
        // onCreateOptionsMenu, where the flag hides the entry.
        hasSetOpeningBalance = hasOpeningBalance;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner and hides the loading view after the base class has
        // shown the content.
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }
}
