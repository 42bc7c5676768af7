/*
 * Shows the product rows for a new goods receipt and lets the user save them from the options
 * menu. When the view is created, it resolves the store uuid and asks the presenter to load rows.
 * The activity intent overrides any saved state for that uuid. setData puts a header row dated now
 * at the top of the list and binds a TransactionAdapter. The create menu item sends the rows to
 * the presenter. The presenter answers with showSuccessMessage, which opens the current stock
 * screen, or with showErrorMessage, which restarts the host activity with an error text.
 */
package com.sysatec.tangio.store.goodreceipt.ui;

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
import com.sysatec.tangio.store.currentstock.ui.CurrentStockActivity;
import com.sysatec.tangio.store.ui.transaction.TransactionAdapter;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class StoreGoodReceiptFragment
        extends BaseLceFragment<SwipeRefreshLayout, List<TransactionDTO>,
        StoreGoodReceiptView, StoreGoodReceiptPresenter>
        implements StoreGoodReceiptView, SwipeRefreshLayout.OnRefreshListener {

    private final static String LOG_TAG = StoreGoodReceiptFragment.class.getSimpleName();

    @BindView(R.id.transaction_list_recycler_view)
    RecyclerView goodReceiptRecyclerView;

    @Inject
    StoreGoodReceiptPresenter storeGoodReceiptPresenter;

    private TransactionAdapter transactionAdapter;

    /**
     * Store the receipt is created for, also passed on to the next screen. It stays null when
     * neither the saved state nor the intent carries "intent.store.uuid".
     */
    String storeUuid = null;

    @Override
    protected int getLayoutRes() {
        return R.layout.transaction_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView.setOnRefreshListener(this);
        setHasOptionsMenu(true);
        goodReceiptRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodReceiptRecyclerView.setHasFixedSize(true);

        if (savedInstanceState != null && savedInstanceState.getString("intent.store.uuid") != null)
            storeUuid = savedInstanceState.getString("intent.store.uuid");

        Intent intent = getActivity().getIntent();

        // The intent is read after the saved state, so its value wins when both are present.
        if (intent != null && intent.getStringExtra("intent.store.uuid") != null)
            storeUuid = intent.getStringExtra("intent.store.uuid");

        loadData(true);
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void setData(List<TransactionDTO> dataList) {

        // Header row holding the applied date of the receipt
        TransactionDTO header = new TransactionDTO();
        // This date becomes the receipt's applied date on save, so a receipt saved long after the
        // list loaded still carries the load time.
        header.setAppliedDate(new Date());
        // Inserts into the list the presenter emitted; index 0 is the row the repository later
        // removes with remove(0).
        dataList.add(0, header);

        // Row clicks are ignored; the rows and the header layout are all the adapter needs here.
        transactionAdapter = new TransactionAdapter(dataList, (view, clickedDto) -> {
        }, this, R.layout.transaction_header_view);

        goodReceiptRecyclerView.setAdapter(transactionAdapter);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        errorView.setVisibility(View.GONE);
        // Empties the current list before reloading so stale rows are not shown while the request
        // runs.
        if (transactionAdapter != null) {
            transactionAdapter.clear();
            transactionAdapter.notifyDataSetChanged();
        }
        // The result arrives later on the main thread through setData and showContent, or through
        // showError.
        presenter.getAllGoodReceipts();
    }

    @NonNull
    @Override
    public StoreGoodReceiptPresenter createPresenter() {
        // Returns the field filled by injectDependencies; it is null if that has not run yet.
        return storeGoodReceiptPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_goods_receipt, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.create_good_receipt:
                // Passes a copy of the adapter's list, header included, and the repository removes
                // the header from the copy. Does nothing until setData has set transactionAdapter.
                if (transactionAdapter == null)
                    return true;
                presenter.createGoodReceipt(new ArrayList<>(transactionAdapter.getItems()), storeUuid);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {

        // Supplies no error text for load failures.
        return null;
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the swipe-refresh spinner once data is shown.
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessMessage(String storeGoodReceiptUuid) {

        // A null or empty uuid leaves the user on this screen without any message.
        if (storeGoodReceiptUuid != null && !storeGoodReceiptUuid.isEmpty()) {
            finishGotoCurrentStock();
        }
    }

    @Override
    public void showErrorMessage() {
        // Reuses the current intent with the store uuid and error text added; CLEAR_TOP plus
        // finish() start a fresh activity that shows the toast and loads the list again.
        Intent intent = getActivity().getIntent();

        if (intent != null) {
            intent.putExtra("intent.store.uuid", this.storeUuid);
            intent.putExtra(StoreGoodReceiptActivity.TRANSACTION_ERROR_MESSAGE,
                    getContext().getString(R.string.store_transaction_create_error_message));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Opens the current stock screen for the same store with a success text under
     * "transaction.success.message", and finishes this activity so back navigation does not return
     * here.
     */
    public void finishGotoCurrentStock() {
        Intent intent = new Intent(getActivity(), CurrentStockActivity.class);
        intent.putExtra("intent.store.uuid", this.storeUuid);
        intent.putExtra("transaction.success.message",
                getContext().getString(R.string.store_goods_receipt_create_success_message));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }
}
