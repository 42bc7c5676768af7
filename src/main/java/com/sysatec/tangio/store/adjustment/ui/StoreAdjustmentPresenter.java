/*
 * Loads the rows for the adjustment screen and saves new adjustments, running repository work on
 * the io scheduler and delivering results on the Android main thread. Loading is a chain: product
 * rows, then picture files attached by UUID, then the store's current stock merged in by product
 * name, and only then setData and showContent on the view. createAdjustment forwards the rows,
 * store and reason and maps the outcome to showSuccessMessage or showErrorMessage. Each view call
 * is guarded by isViewAttached, so results that arrive after the view detaches are dropped.
 */
package com.sysatec.tangio.store.adjustment.ui;

import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.store.adjustment.StoreAdjustmentRepository;
import com.sysatec.tangio.store.currentstock.StoreDailyStockRepository;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockDTO;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;
import com.google.common.base.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class StoreAdjustmentPresenter extends MvpBasePresenter<StoreAdjustmentView> {

    private final static String LOG_TAG = StoreAdjustmentPresenter.class.getSimpleName();
    private final StoreAdjustmentRepository storeAdjustmentRepository;
    /**
     * Supplies product picture files; it is called only while rows are loading.
     */
    private final BlobRepository blobRepository;
    private final StoreDailyStockRepository storeDailyStockRepository;



    @Inject
    public StoreAdjustmentPresenter(StoreAdjustmentRepository storeAdjustmentRepository,
                                    BlobRepository blobRepository, StoreDailyStockRepository storeDailyStockRepository) {
        this.storeAdjustmentRepository = storeAdjustmentRepository;
        this.blobRepository = blobRepository;
        this.storeDailyStockRepository = storeDailyStockRepository;

    }

    public void getAllAdjustments(String storeUuid) {

        storeAdjustmentRepository.getNewStoreAdjustmentTransactionDTO().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<TransactionDTO>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<TransactionDTO> transactionDTOList) {
                        // Pictures are looked up only for a non-empty list, but an empty list
                        // still goes on to the stock step, so the view still gets its header row.
                        if (transactionDTOList != null && !transactionDTOList.isEmpty()) {

                            final Map<String, File> blobMap = blobRepository.getBlobFileFromDTOs(BlobDataTypeEnum.PRODUCT_PICTURE, transactionDTOList);

                            for (TransactionDTO transactionDTO : transactionDTOList) {

                                // Rows with no picture file keep whatever image they already had.
                                if (blobMap.get(transactionDTO.getUuid()) != null) {

                                    transactionDTO.setImage(blobMap.get(transactionDTO.getUuid()));
                                }
                            }
                        }

                        // The stock lookup is asynchronous; it hands the rows to setData once it
                        // has written the current stock into them.
                        getCurrentStock(storeUuid, transactionDTOList);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().showError(throwable, false);
                        }
                    }
                });

    }

    private void getCurrentStock(String storeUuid, List<TransactionDTO> transactionDTOList) {

        storeDailyStockRepository.getCurrentStock(storeUuid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<CurrentStockDTO>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(List<CurrentStockDTO> currentStockDTOS) {

                // The merge runs before setData so the rows appear with their stock figures filled
                // in.
                setCurrentStock(currentStockDTOS, transactionDTOList);
                if (isViewAttached()) {
                    getView().setData(transactionDTOList);
                    getView().showContent();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().setData(transactionDTOList);
                    getView().showContent();
                }
            }
        });

    }

    /**
     * Indexes stock quantities by product name, then copies each match onto rows with the same
     * name; rows with no match keep their current stock. If two stock entries share a name the
     * later one wins: entries A=4 then A=7 give every row named A a stock of 7.
     */
    private void setCurrentStock(List<CurrentStockDTO> currentStockDTOS, List<TransactionDTO> transactionDTOList) {

        final Map<String, Double> currentStocks = new HashMap<>();

        for (CurrentStockDTO currentStockDTO : currentStockDTOS) {
            currentStocks.put(currentStockDTO.getProductName(), currentStockDTO.getQuantity());

        }

        for (TransactionDTO transactionDTO: transactionDTOList) {

            if (currentStocks.containsKey(transactionDTO.getProductName())) {
                transactionDTO.setCurrentStock(currentStocks.get(transactionDTO.getProductName()));
            }
        }

    }

    public void createAdjustment(final List<TransactionDTO> transactionDTOList, final String storeUuid, final String reason) {

        storeAdjustmentRepository.createAdjustment(transactionDTOList, storeUuid, reason)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Optional<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Optional<String> adjustmentUuid) {

                        // orNull turns an absent UUID into null, which the fragment treats as no
                        // success.
                        if (isViewAttached())
                            getView().showSuccessMessage(adjustmentUuid.orNull());

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any Throwable from building or saving the adjustment ends here.
                        if (isViewAttached()) {
                            getView().showErrorMessage();
                        }
                    }
                });
    }
}
