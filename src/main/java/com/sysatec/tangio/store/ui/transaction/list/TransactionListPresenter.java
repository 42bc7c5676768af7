/*
 * Loads the transaction rows from the repository on a background thread and hands the outcome to
 * the attached TransactionListView on the main thread. Each call to getAllTransactions starts a
 * new subscription. A result or error is dropped when no view is attached at the moment it
 * arrives.
 */
package com.sysatec.tangio.store.ui.transaction.list;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.store.ui.transaction.TransactionRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class TransactionListPresenter extends MvpBasePresenter<TransactionListView> {

    /**
     * Log Tag.
     */
    private static final String LOG_TAG = TransactionListPresenter.class.getSimpleName();

    /**
     * Transaction Repository.
     */
    private final TransactionRepository transactionRepository;

    /**
     * Constructor.
     *
     * @param transactionRepository
     */
    @Inject
    public TransactionListPresenter(TransactionRepository transactionRepository) {

        this.transactionRepository = transactionRepository;

    }

    /**
     * Loads all transaction list items and passes them to the attached view.
     */
    public void getAllTransactions() {

        // subscribeOn moves the repository work onto the io scheduler wherever it appears in the
        // chain. observeOn delivers onSuccess and onError on the main thread, where setData may
        // touch views.
        this.transactionRepository.getAllTransactionListDtos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<TransactionListDTO>>() {

                    // The Disposable is not stored.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TransactionListDTO> o) {

                        // setData runs before showContent, so the adapter already holds the new
                        // rows when the content view is shown and its refresh spinner stops.
                        if (TransactionListPresenter.this.isViewAttached()) {
                            TransactionListPresenter.this.getView().setData(o);
                            TransactionListPresenter.this.getView().showContent();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (TransactionListPresenter.this.isViewAttached()) {
                            // false reports the error as not coming from a pull-to-refresh, even
                            // when a swipe started the load.
                            TransactionListPresenter.this.getView().showError(e, false);
                        }

                    }

                });

    }

}
