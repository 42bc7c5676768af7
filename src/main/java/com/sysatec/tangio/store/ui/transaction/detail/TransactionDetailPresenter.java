/*
 * Loads one transaction for the detail view in two steps. It first fetches the header DTO from
 * TransactionRepository; only when that succeeds does it fetch the item list, attach it to the
 * header and hand the combined DTO to the view. Both queries run on the io scheduler and deliver
 * on the Android main thread. A failure in either step goes to the view's showError, and each
 * delivery is skipped when no view is attached.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.store.ui.transaction.TransactionRepository;
import com.sysatec.tangio.user.UserRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class TransactionDetailPresenter extends MvpBasePresenter<TransactionDetailView> {

    public static final String TAG = TransactionDetailPresenter.class.getSimpleName();
    UserRepository userRepository;
    TransactionRepository transactionDetailtRepository;

    @Inject
    public TransactionDetailPresenter(UserRepository userRepository, TransactionRepository transactionDetailtRepository) {
        this.userRepository = userRepository;
        this.transactionDetailtRepository = transactionDetailtRepository;
    }

    /**
     * Both observers capture uuid and the type, so the item query uses the same values as the
     * header query.
     */
    public void getTransactionDetail(final String uuid, TransactionTypeEnum transactionTypeEnum) {

        // subscribeOn moves the repository work off the main thread, and observeOn brings the
        // result back so the view can update widgets.
        transactionDetailtRepository.getTransactionDetailDTO(uuid, transactionTypeEnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new SingleObserver<TransactionDetailDTO>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(final TransactionDetailDTO transactionDetailDTO) {
                            // The item query is nested rather than run in parallel: items are
                            // requested only once the header exists, and that header instance
                            // receives them.
                            transactionDetailtRepository.getTransactionItemsDto(uuid, transactionTypeEnum)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<List<TransactionItemDto>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(List<TransactionItemDto> transactionItemDtos) {
                                            // Items are attached before the attachment check, so
                                            // the DTO is complete even if the view is gone.
                                            transactionDetailDTO.setItems(transactionItemDtos);
                                            // Make sure the fragment is still attached (not destroyed)
                                            if (isViewAttached()) {
                                                getView().loadData(transactionDetailDTO);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (isViewAttached()) {
                                                getView().showError(e);
                                            }
                                        }
                                    });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A header failure ends the chain, and the item query is never started.
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }

                });

    }

}
