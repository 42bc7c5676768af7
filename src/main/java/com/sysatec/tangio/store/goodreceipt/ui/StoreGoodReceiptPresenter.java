/*
 * Connects the fragment to the repository. Each call subscribes to a repository Single on the io
 * scheduler and handles the result on the main thread. The view is updated only while it is
 * attached. Loaded rows get product pictures before they are shown. A create call reports success
 * only when a uuid is present; an absent result and an error both lead to showErrorMessage.
 */
package com.sysatec.tangio.store.goodreceipt.ui;

import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.store.goodreceipt.StoreGoodReceiptRepository;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class StoreGoodReceiptPresenter extends MvpBasePresenter<StoreGoodReceiptView> {

    private final static String LOG_TAG = StoreGoodReceiptPresenter.class.getSimpleName();

    private final StoreGoodReceiptRepository storeGoodReceiptRepository;

    private final BlobRepository blobRepository;

    @Inject
    public StoreGoodReceiptPresenter(StoreGoodReceiptRepository storeGoodReceiptRepository, BlobRepository blobRepository) {
        this.storeGoodReceiptRepository = storeGoodReceiptRepository;
        this.blobRepository = blobRepository;
    }

    public void getAllGoodReceipts() {

        storeGoodReceiptRepository.getNewStoreGoodReceiptTransactionDTO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<TransactionDTO>>() {
                    // The Disposable is not kept, so the request runs to its end even after the
                    // view detaches; the isViewAttached checks guard the callbacks.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TransactionDTO> transactionDTOS) {

                        // Picture lookup is skipped for a null or empty list, but the list is
                        // still passed to setData below.
                        if (transactionDTOS != null && !transactionDTOS.isEmpty()) {
                            // Map keyed by row uuid; rows with no entry keep their current image.
                            Map<String, File> blobs = blobRepository.getBlobFileFromDTOs(BlobDataTypeEnum.PRODUCT_PICTURE, transactionDTOS);
                            for (TransactionDTO transactionDTO : transactionDTOS) {
                                if (blobs.get(transactionDTO.getUuid()) != null) {
                                    transactionDTO.setImage(blobs.get(transactionDTO.getUuid()));
                                }
                            }
                        }

                        if (isViewAttached()) {
                            // setData runs before showContent so the list is bound when the
                            // content becomes visible.
                            getView().setData(transactionDTOS);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }
                });

    }

    public void createGoodReceipt(List<TransactionDTO> transactionDTOS, String storeUuid) {

        storeGoodReceiptRepository.createGoodReceipt(transactionDTOS, storeUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Optional<String> storeGoodReceiptUuid) {

                        // Absent means no row had a non-zero quantity or save gave no uuid; the
                        // user sees the same error in both cases.
                        if (storeGoodReceiptUuid.isPresent()) {
                            if (isViewAttached()) {
                                getView().showSuccessMessage(storeGoodReceiptUuid.get());
                            }
                        } else {
                            if (isViewAttached())
                                getView().showErrorMessage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Save failures and lookup errors reach the user as the same generic
                        // error.
                        if (isViewAttached()) {
                            getView().showErrorMessage();
                        }
                    }
                });

    }
}
