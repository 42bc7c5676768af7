/*
 * Shows the products that still need an opening balance for one store and lets the user save them
 * from a menu action. On view creation it reads the store uuid from the activity intent and asks
 * the presenter to load rows; the presenter calls setData, which puts a header row dated now at
 * the front before building a TransactionAdapter. The save action sends a copy of the adapter's
 * rows and the store uuid to the presenter, and a non-empty success message leads to
 * CurrentStockActivity with this activity finished. The adapter is the state shared between
 * loading and saving.
 */
package com.sysatec.tangio.store.openingbalance.ui;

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

public class StoreOpeningBalanceFragment extends BaseLceFragment<SwipeRefreshLayout, List<TransactionDTO>, StoreOpeningBalanceView, StoreOpeningBalancePresenter>
        implements StoreOpeningBalanceView, SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = StoreOpeningBalanceFragment.class.getSimpleName();

    /**
     * Set in injectDependencies and returned from createPresenter, so injection has to run before
     * the base class asks for the presenter.
     */
    @Inject
    StoreOpeningBalancePresenter storeOpeningBalancePresenter;
    @BindView(R.id.transaction_list_recycler_view)
    RecyclerView openingBalanceRecyclerView;

    private TransactionAdapter transactionAdapter;
    /**
     * Stays null when the intent lacks the extra; null is then passed to the save call and to
     * CurrentStockActivity.
     */
    private String storeUuid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView.setOnRefreshListener(this);
        // This key must match the extra used by whatever starts this activity, and it is the same
        // key put on the CurrentStockActivity intent below.
        if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("intent.store.uuid") != null) {
            storeUuid = getActivity().getIntent().getStringExtra("intent.store.uuid");
        }
        setHasOptionsMenu(true);
        openingBalanceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        openingBalanceRecyclerView.setHasFixedSize(true);
        // Loads once on creation; swipe refresh goes through the same path via onRefresh.
        loadData(true);
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void setData(List<TransactionDTO> data) {

        // Header row holding the applied date
        TransactionDTO date = new TransactionDTO();
        date.setAppliedDate(new Date());
        // Index 0 is reserved for the header: the repository takes the applied date from this row
        // and drops it before building items, so no row may be inserted ahead of it. The
        // presenter's list is changed in place.
        data.add(0, date);

        transactionAdapter = new TransactionAdapter(data, (view, transactionDTO) -> {

        }, this, R.layout.transaction_header_view);

        openingBalanceRecyclerView.setAdapter(transactionAdapter);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        errorView.setVisibility(View.GONE);
        // Empties the old rows so they are not shown while the query runs; setData builds a new
        // adapter anyway.
        if (transactionAdapter != null) {
            transactionAdapter.clear();
            transactionAdapter.notifyDataSetChanged();
        }
        presenter.getAllOpeningBalances();
    }

    @Override
    @NonNull
    public StoreOpeningBalancePresenter createPresenter() {
        return storeOpeningBalancePresenter;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.transaction_fragment;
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
    public void showContent() {
        super.showContent();
        // Stops the swipe-refresh spinner, which would otherwise keep spinning after a
        // pull-to-refresh.
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_opening_balance, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_opening_balance) {
            // Before the first load succeeds there is no adapter and no rows, so the action is
            // consumed without saving.
            if (transactionAdapter == null) {
                return true;
            }
            // A copy is passed because the repository removes the first row from the list it
            // receives; handing over the adapter's own list could strip the header from it.
            presenter.createOpeningBalance(new ArrayList<>(transactionAdapter.getItems()), storeUuid);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSuccessMessage(String message) {
        // The presenter passes the store uuid as the message, so navigation happens only when a
        // store uuid was present; a null or empty one leaves the user on this screen.
        if (message != null && !message.isEmpty()) {
            finishGotoCurrentStock();
        }
    }

    public void finishGotoCurrentStock() {
        Intent intent = new Intent(getActivity(), CurrentStockActivity.class);
        intent.putExtra("intent.store.uuid", storeUuid);
        intent.putExtra("transaction.success.message", getContext().getString(R.string.store_opening_balance_create_success_message));
        // CLEAR_TOP closes activities above an existing CurrentStockActivity in the task, and
        // finishing here keeps this screen off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }
}
