/*
 * Shows the products loaded by ProductListPresenter in a RecyclerView through ProductListAdapter
 * and turns the chosen quantities into the result sent to the next screen. Starting quantities
 * come from the launching intent or from the activity's restore path. They wait in
 * mapProductQuantities until setData builds the adapter and applies them. Each quantity change
 * reaches UpdateDoneIcon through the adapter's listener, which enables the toolbar done button
 * only while some product has a quantity above zero. Pressing done collects the uuid-to-quantity
 * map and starts the intent supplied by the subclass.
 */
package com.sysatec.tangio.product.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.common.ui.ItemRecyclerViewItemClickListener;
import com.sysatec.tangio.product.Product;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment for Product List
 */
public abstract class ProductListFragment
        extends BaseLceFragment<
                ViewGroup,
                List<Product>,
                ProductListView,
        ProductListPresenter>
        implements ProductListView {

    /**
     * Extra key under which the uuid-to-quantity map is read at start and sent when done is
     * pressed.
     */
    public final static String INTENT_MAP_PRODUCTS_UUID_QUANTITY = "INTENT_MAP_PRODUCTS_UUID_QUANTITY";

    @Inject
    ProductListPresenter productListPresenter;

    @BindView(R.id.product_list_recycler_view)
    RecyclerView productListView;

    private ProductListAdapter productListAdapter;
    private MenuItem doneButton;

    protected HashMap<String, Double> mapProductQuantities;

    protected String outletSaleStructureGroupPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launching activity's extras serve as this fragment's arguments.
        loadArgs(getActivity().getIntent().getExtras());
        super.onCreate(savedInstanceState);
    }

    protected void loadArgs(Bundle arguments) {
        // Without extras both fields stay null, so no quantities are preset and the price lookup
        // receives a null group path.
        if (arguments != null) {
            mapProductQuantities =
                    (HashMap<String, Double>) getActivity().getIntent()
                            .getSerializableExtra(INTENT_MAP_PRODUCTS_UUID_QUANTITY);
            outletSaleStructureGroupPath = arguments.getString("INTENT_OUTLET_SALES_STRUCTURE_GROUP_PATH");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        productListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Loads at once; loadData ignores its pullToRefresh flag.
        loadData(true);
    }

    @Override
    public void showContent() {
        super.showContent();
        loadingView.setVisibility(View.GONE); // No pull to refresh
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return getAlertMessage(e);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
    }

    /**
     * Quantities [0, 0, 1.5] enable the button with the done icon, and all zeros disable it with
     * the block icon. Before the menu exists, doneButton is null and only the scan runs.
     */
    void UpdateDoneIcon() {
        if (productListAdapter != null) {
            int itemCount = productListAdapter.getNbItems();
            boolean enable = false;

            // check if at least one item has been select
            for (int i = 0; i < itemCount; i++) {
                enable |= productListAdapter.getValueItem(i) > 0;
            }

            if (doneButton != null) {
                doneButton.setEnabled(enable);
                doneButton.setIcon(enable
                        ? R.drawable.ic_action_done
                        : R.drawable.ic_action_block);
            }
        }
    }

    /**
     * A new adapter is built on every load. The pending map is applied by the adapter constructor
     * (positive values) and again by setMapValues (any value), then cleared so that a later reload
     * starts from zero quantities.
     */
    @Override
    public void setData(List<Product> data) {

        productListAdapter = getProductListAdapter(data);

        productListView.setAdapter(productListAdapter);

        if (mapProductQuantities != null) {
            productListAdapter.setMapValues(mapProductQuantities);
            mapProductQuantities = null;
        }

        UpdateDoneIcon();
    }

    /**
     * A null product list is replaced by an empty one, so the adapter always receives a list.
     */
    protected ProductListAdapter getProductListAdapter(List<Product> data) {
        ItemRecyclerViewItemClickListener listener =
                (view, selectedItemPosition) -> UpdateDoneIcon();

        ProductListAdapter adapter = new ProductListAdapter(
                this,
                (data == null) ? new ArrayList<>() : data,
                mapProductQuantities,
                outletSaleStructureGroupPath,
                listener);
        return adapter;
    }

    @Override
    public void displayProductPhoto(Map<String, File> productPhotoMap) {
        // Photos that arrive before setData are dropped, because no adapter exists yet to show
        // them.
        if (productPhotoMap == null) {
            return;
        }

        if (productListAdapter != null) {
            productListAdapter.setImageValues(productPhotoMap);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Any earlier error is hidden before the presenter is asked to reload.
        errorView.setVisibility(View.GONE);
        presenter.loadProducts();
    }

    @NonNull
    @Override
    public ProductListPresenter createPresenter() {
        // Returns the injected field, so injectDependencies must have run before the base class
        // asks for the presenter.
        return productListPresenter;
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_product_list, menu);

        // The done button's state is refreshed once it exists, since quantities may already have
        // been set by then.
        doneButton = menu.findItem(R.id.product_list_toolbar_done_button);
        UpdateDoneIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.product_list_toolbar_done_button) {
            // The map is kept in the field as well as sent with the intent.
            mapProductQuantities = productListAdapter.getMapValues();

            Intent intent = getTransitionIntent();

            // An intent that already carries this extra keeps its own map.
            if (!intent.hasExtra(INTENT_MAP_PRODUCTS_UUID_QUANTITY)) {
                intent.putExtra(INTENT_MAP_PRODUCTS_UUID_QUANTITY, mapProductQuantities);
            }

            startActivity(intent);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onRestoreInstanceState(HashMap<String, Double> savedInstanceState) {
        // Only stores the map; it takes effect on the next setData.
        mapProductQuantities = savedInstanceState;
    }

    public HashMap<String, Double> onSaveInstanceState() {

        // Returns null until the first data load has built an adapter.
        if (productListAdapter != null) {
            return productListAdapter.getMapValues();
        }

        return null;
    }

    /**
     * Subclasses supply the screen opened when done is pressed.
     */
    protected abstract Intent getTransitionIntent();

    @Override
    protected int getLayoutRes() {
        return R.layout.product_list_fragment;
    }
}
