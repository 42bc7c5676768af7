/*
 * Shows all stores in a pull-to-refresh list on the first page of the inventory screen. It asks
 * its injected StoreListPresenter for stores, and the presenter calls back setData and
 * showContent. setData builds a new StoreListAdapter for a non-empty list, or empties the current
 * adapter otherwise. Tapping a store opens CurrentStockActivity for it. The host activity must
 * implement InventoryInterface.
 */
package com.sysatec.tangio.store.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.common.ui.ModelRecyclerViewItemClickListener;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsTabDetailFragment;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoreListFragment extends BaseLceFragment<SwipeRefreshLayout, List<Store>, StoreListView, StoreListPresenter>
        implements StoreListView, SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = OutletDetailsTabDetailFragment.class.getSimpleName();
    public static final int EDIT_OUTLET_REQUEST_CODE = 1;
    private StoreListAdapter storeListAdapter;
    private InventoryInterface inventoryInterface;

    @Inject
    StoreListPresenter storeListPresenter;

    @BindView(R.id.store_list_recycler_view)
    RecyclerView storeListView;

    public StoreListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement InventoryInterface; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        inventoryInterface = (InventoryInterface) context;
    }

    @Override
    protected void injectDependencies() {
        // Fills storeListPresenter from the application component; createPresenter returns
        // whatever this field holds, so injection has to run before the presenter is requested.
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is the SwipeRefreshLayout given as the base class type parameter, and a pull
        // calls onRefresh, which reloads the list.
        contentView.setOnRefreshListener(this);
        storeListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that changes to its items do not change its own size.
        storeListView.setHasFixedSize(true);
        // Stores are requested as soon as the view exists, and again each time the view is
        // recreated.
        loadData(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @NonNull
    @Override
    public StoreListPresenter createPresenter() {
        return storeListPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.store_list_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setData(List<Store> data) {
        // For null or empty data the existing adapter, if there is one, is emptied rather than
        // replaced; if there is no adapter yet, nothing changes.
        if (data == null || data.isEmpty()) {
            if (storeListAdapter != null) {
                storeListAdapter.clear();
                storeListAdapter.notifyDataSetChanged();
            }
        } else {
            // Non-empty data gets a new adapter that wraps the presenter's list itself, and any
            // previous adapter is dropped.
            storeListAdapter = new StoreListAdapter(
                    data == null ? new ArrayList<Store>() : data,
                    R.layout.store_list_item,
                    new ModelRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, AbstractEntity entity) {
                            // Open the current stock of the selected store
                            Store store = (Store) entity;
                            Intent intent = new Intent(StoreListFragment.this.getContext(), CurrentStockActivity.class);
                            // The chosen store is passed to CurrentStockActivity by its UUID and
                            // name under these two extra keys.
                            intent.putExtra("intent.store.uuid", store.getUuid());
                            intent.putExtra("intent.store.name", store.getName());
                            startActivity(intent);
                        }
                    });
            storeListView.setAdapter(storeListAdapter);
            showContent();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Any earlier error view is hidden before the request, and the result arrives later on the
        // main thread through setData or showError.
        errorView.setVisibility(View.GONE);
        presenter.getAllStores();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner and hides the loading view once content is shown.
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Returns null for every error, whatever the pull-to-refresh flag.
        return null;
    }

    /**
     * Declares no methods and serves only as the type that onAttach checks the host against.
     */
    public interface InventoryInterface {
    }
}
