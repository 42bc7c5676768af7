/*
 * Shows the header and items of one transaction. When its view is created, it reads the uuid and
 * type from the hosting TransactionDetailActivity and asks the injected presenter to load them.
 * The presenter later calls loadData on the main thread, which builds a new adapter, fills the
 * header views and attaches the item list. createPresenter returns the injected instance, so
 * injection must run before it is called.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;

import javax.inject.Inject;

public class TransactionDetailFragment extends BaseFragment <TransactionDetailView, TransactionDetailPresenter> implements TransactionDetailView {

    private static final String TAG = TransactionDetailFragment.class.getSimpleName();

    @BindView(R.id.store_adjustment_detail_recycler_view)
    RecyclerView storeAdjustmentDetailRecyclerView;

    TransactionDetailAdapter storeAdjustmentDetailAdapter;

    @Inject
    protected TransactionDetailPresenter storeAdjustmentDetailPresenter;
    TransactionTypeEnum transactionTypeEnum;

    @Override
    protected int getLayoutRes() {
        return R.layout.store_adjustment_detail_fragment;
    }

    @Override
    protected void injectDependencies() {
        // Fills storeAdjustmentDetailPresenter, which createPresenter then returns.
        getApplicationComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        final TransactionDetailActivity context = (TransactionDetailActivity) getActivity();
        String uuid = context.getUuidValue();
        transactionTypeEnum = context.getTransactionTypeEnum();
        // Starts the asynchronous load; results arrive later through loadData or showError.
        storeAdjustmentDetailPresenter.getTransactionDetail(uuid, context.getTransactionTypeEnum());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public TransactionDetailPresenter createPresenter() {
        return storeAdjustmentDetailPresenter;
    }

    @Override
    public void loadData(TransactionDetailDTO transactionDetailDTO) {


        // A new adapter is built on each load, holding the list of items the presenter attached;
        // its click listener has an empty body.
        storeAdjustmentDetailAdapter = new TransactionDetailAdapter( transactionDetailDTO.getItems(), (v,  item) -> {
        }
        );

        // getView() supplies the fragment's root, where setDetails finds the header views.
        // transactionTypeEnum was stored in onViewCreated and decides whether the reason is shown.
        storeAdjustmentDetailAdapter.setDetails(transactionDetailDTO, getView(), transactionTypeEnum);
        storeAdjustmentDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that changes to its items do not change its own size.
        storeAdjustmentDetailRecyclerView.setHasFixedSize(true);
        storeAdjustmentDetailRecyclerView.setAdapter(storeAdjustmentDetailAdapter);

    }

}
