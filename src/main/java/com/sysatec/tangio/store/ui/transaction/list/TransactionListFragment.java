/*
 * Shows all transactions as a pull-to-refresh list and opens the detail screen for a tapped row.
 * loadData asks the injected presenter for every transaction. The presenter later calls setData
 * and showContent on success, or showError on failure. setData builds a new adapter around each
 * non-empty result and clears the current adapter on an empty or null one. injectDependencies must
 * fill the presenter field before createPresenter returns it.
 */
package com.sysatec.tangio.store.ui.transaction.list;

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
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailActivity;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TransactionListFragment extends BaseLceFragment<SwipeRefreshLayout, List<TransactionListDTO>,
        TransactionListView, TransactionListPresenter> implements TransactionListView,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = TransactionListFragment.class.getSimpleName();

    @Inject
    TransactionListPresenter transactionListPresenter;

    @BindView(R.id.transaction_list_recycler_view)
    RecyclerView transactionListView;

    private TransactionListAdapter transactionListAdapter;

    public TransactionListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // contentView is the SwipeRefreshLayout given by the base class; a swipe calls onRefresh,
        // which reloads.
        contentView.setOnRefreshListener(this);
        transactionListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself.
        transactionListView.setHasFixedSize(true);

        // Starts the first load as soon as the view exists; loadData does not read the flag passed
        // to it.
        loadData(true);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public @NonNull TransactionListPresenter createPresenter() {
        return TransactionListFragment.this.transactionListPresenter;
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
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Gives null for every error, so no message text comes from this fragment.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.transaction_list_fragment;
    }

    @Override
    public void setData(List<TransactionListDTO> transactionListDTOs) {

        // A null list and an empty list both go to the else branch.
        if (transactionListDTOs != null && !transactionListDTOs.isEmpty()) {

            TransactionListFragment transactionListFragment = this;

            // A new adapter wraps the presenter's list itself and replaces any earlier adapter
            // each time data arrives.
            transactionListAdapter =
                    new TransactionListAdapter(transactionListDTOs != null ? transactionListDTOs : new ArrayList<>(), (v, dto) -> {
                        Intent intent = new Intent(transactionListFragment.getContext(), TransactionDetailActivity.class);

                        intent.putExtra("uuid", dto.getUuid());

                        // the title maps to a TransactionTypeEnum constant name
                        String transactionTitle = ((TransactionListDTO) dto).getTransactionTitle().toUpperCase().trim().replace(" ", "_");

                        // For example, "Goods Receipt" becomes "GOODS RECEIPT" and then
                        // "GOODS_RECEIPT". valueOf throws IllegalArgumentException for a name with
                        // no matching constant, and a null title fails at toUpperCase. Any other
                        // constant leaves the type extra unset, while the uuid extra is always
                        // sent.
                        switch (TransactionTypeEnum.valueOf(transactionTitle)) {
                            case ADJUSTMENT:
                                intent.putExtra(TransactionDetailActivity.transactionType,
                                        TransactionTypeEnum.ADJUSTMENT.name());
                                break;
                            case GOODS_RECEIPT:
                                intent.putExtra(TransactionDetailActivity.transactionType,
                                        TransactionTypeEnum.GOODS_RECEIPT.name());
                                break;
                            case OPENING_BALANCE:
                                intent.putExtra(TransactionDetailActivity.transactionType,
                                        TransactionTypeEnum.OPENING_BALANCE.name());
                                break;
                            default:
                                break;
                        }

                        transactionListFragment.startActivity(intent);
                    });

            transactionListView.setAdapter(transactionListAdapter);
        } else {
            // On an empty result the existing rows are removed and redrawn. Before any adapter
            // exists, nothing on screen changes.
            if (this.transactionListAdapter != null) {
                this.transactionListAdapter.clear();
                this.transactionListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {

        // Hides an error from an earlier attempt before asking again; the presenter's callbacks
        // then show the content or the new error.
        errorView.setVisibility(View.GONE);

        this.presenter.getAllTransactions();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }


    @Override
    public void showContent() {
        super.showContent();

        // Stops the refresh spinner and hides the loading view, whether the load came from a swipe
        // or from onViewCreated.
        this.contentView.setRefreshing(false);
        this.loadingView.setVisibility(View.GONE);

    }

    public final static int EDIT_OUTLET_REQUEST_CODE = 1;

    public interface InventoryInterface {
    }

}
