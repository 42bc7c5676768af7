/*
 * Connects the opening-balance screen to storage: it loads the product rows to show, attaches
 * product picture files, and saves a new opening balance. Each call subscribes to a repository
 * Single on the io scheduler and receives the result on the Android main thread. Every callback
 * checks isViewAttached before touching the view, so a result arriving after the view detached is
 * dropped.
 */
package com.sysatec.tangio.store.openingbalance.ui;

import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.store.openingbalance.StoreOpeningBalanceRepository;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class StoreOpeningBalancePresenter extends MvpBasePresenter<StoreOpeningBalanceView> {

    private static final String LOG_TAG = StoreOpeningBalancePresenter.class.getSimpleName();
    private final StoreOpeningBalanceRepository storeOpeningBalanceRepository;
    private final BlobRepository blobRepository;

    @Inject
    public StoreOpeningBalancePresenter(StoreOpeningBalanceRepository storeOpeningBalanceRepository, BlobRepository blobRepository) {
        this.storeOpeningBalanceRepository = storeOpeningBalanceRepository;
        this.blobRepository = blobRepository;
    }

    /**
     * On success, each row whose uuid has a picture file gets that file set before the list goes
     * to the view and the view switches to content.
     */
    public void getAllOpeningBalances() {

        storeOpeningBalanceRepository.getNewStoreOpeningBalanceTransactionDTO().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<List<TransactionDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TransactionDTO> productDTOS) {

                        // Null or empty results skip the picture lookup but still reach setData
                        // and showContent.
                        if (productDTOS != null && !productDTOS.isEmpty()) {
                            // This lookup runs inside onSuccess, which observeOn has already moved
                            // to the main thread.
                            Map<String, File> imagesMap = blobRepository.getBlobFileFromDTOs(BlobDataTypeEnum.PRODUCT_PICTURE, productDTOS);
                            for (TransactionDTO productDTO : productDTOS) {
                                // Rows with no entry in the map keep their current image value.
                                if (imagesMap.get(productDTO.getUuid()) != null) {
                                    productDTO.setImage(imagesMap.get(productDTO.getUuid()));
                                }
                            }
                        }

                        if (isViewAttached()) {
                            getView().setData(productDTOS);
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

    /**
     * Saves the rows as the store's opening balance; the repository removes the first element from
     * the list passed in, so callers hand over a copy.
     */
    public void createOpeningBalance(List<TransactionDTO> newStoreOpeningItems, String storeUuid) {
        storeOpeningBalanceRepository.createOpeningBalance(newStoreOpeningItems, storeUuid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String uuid) {
                        if (isViewAttached()) {
                            // The store uuid, not the saved balance uuid, is passed as the
                            // message; the fragment only checks that it is non-empty before
                            // navigating.
                            getView().showSuccessMessage(storeUuid);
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


}
