/*
 * Wraps blocking persistence calls made through RepositoryHelper in RxJava Single sources, so
 * callers can run them on a background scheduler. Each method does its work only when subscribed.
 * It emits a result only if the subscriber has not disposed, and it passes any thrown Throwable to
 * onError. createGoodReceipt turns the rows shown on screen into a receipt with items, copying the
 * store's fields onto the receipt. It then saves the receipt in one call and returns its uuid
 * wrapped in an Optional.
 */
package com.sysatec.tangio.store.goodreceipt;

import android.support.annotation.NonNull;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;
import com.google.common.base.Optional;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoreGoodReceiptRepository {

    private final static String LOG_TAG = StoreGoodReceiptRepository.class.getSimpleName();

    private final RepositoryHelper repositoryHelper;

    @Inject
    public StoreGoodReceiptRepository(RepositoryHelper repositoryHelper) {
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * The save runs at subscription time, not when this method is called, so subscribing twice
     * saves twice; the emitted value is whatever RepositoryHelper.save returns.
     */
    public Single<String> save(@NonNull final StoreGoodReceipt goodReceipt) {

        return Single.create(emitter -> {
            try {
                String goodReceiptUUID = repositoryHelper.save(goodReceipt);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(goodReceiptUUID);
                }
            } catch (Throwable e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            }
        });
    }

    /**
     * A missing record is emitted as Optional.absent(), because a Single cannot emit null.
     */
    public Single<Optional<StoreGoodReceipt>> getStoreGoodReceiptByUuid(String uuid) {
        return Single.create(emitter -> {
            try {
                StoreGoodReceipt storeGoodReceipt = repositoryHelper.getByUuid(StoreGoodReceipt.class, uuid);

                if (!emitter.isDisposed()) emitter.onSuccess(Optional.fromNullable(storeGoodReceipt));

            } catch (Throwable e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            }
        });
    }

    /**
     * Runs the query kept in a string resource with no arguments; the null last argument is passed
     * to getSortedEntityDTOList unchanged.
     */
    public Single<List<TransactionDTO>> getNewStoreGoodReceiptTransactionDTO() {
        return Single.create(emitter -> {
            try {
                List<TransactionDTO> transactionDTOS = repositoryHelper.getSortedEntityDTOList(
                        TransactionDTO.class,
                        R.string.sql_get_new_opening_balance_transaction_dto, new String[]{}, null);

                if (!emitter.isDisposed()) emitter.onSuccess(transactionDTOS);

            } catch (Throwable e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            }
        });
    }

    /**
     * Expects element 0 to be the header row and removes it from the given list, so the caller's
     * list shrinks by one. Rows with quantities null, 0 and 0 produce Optional.absent() and
     * nothing is saved; one row with quantity 2 produces a receipt with one item.
     */
    public Single<Optional<String>> createGoodReceipt(List<TransactionDTO> transactionDTOS,
                                                               String storeUuid) {
        return Single.create(emitter -> {
            try {
                String storeGoodReceiptUuid;
                // If this lookup returns null, store.getClient() throws and the catch below sends
                // the exception to onError.
                Store store = repositoryHelper.getByUuid(Store.class, storeUuid);

                StoreGoodReceipt storeGoodReceipt = new StoreGoodReceipt();
                storeGoodReceipt.setStore(store);
                storeGoodReceipt.setClient(store.getClient());
                storeGoodReceipt.setSalesStructureGroup(store.getSalesStructureGroup());
                storeGoodReceipt.setSalesStructureGroupPath(store.getSalesStructureGroupPath());

                List<StoreGoodReceiptItem> storeGoodReceiptItems = new ArrayList<>();
                // The first entry is the header row and only carries the applied date
                storeGoodReceipt.setAppliedDate(transactionDTOS.remove(0).getAppliedDate());

                StoreGoodReceiptItem storeGoodReceiptItem;
                Product product;

                for (TransactionDTO transactionDTO : transactionDTOS) {
                    // Skips rows left empty or at zero; comparing doubleValue() means a quantity
                    // of 0.0 is skipped as well.
                    if ( transactionDTO.getQty() != null && transactionDTO.getQty().doubleValue() != 0) {
                        storeGoodReceiptItem = new StoreGoodReceiptItem();

                        // The row's uuid is looked up as a product uuid, and the item price is the
                        // product's current base price, not a value taken from the row.
                        product = repositoryHelper.getByUuid(Product.class, transactionDTO.getUuid());
                        storeGoodReceiptItem.setPrice(product.getBasePrice());
                        storeGoodReceiptItem.setProduct(product);
                        storeGoodReceiptItem.setQuantity(transactionDTO.getQty());
                        storeGoodReceiptItem.setStoreGoodReceipt(storeGoodReceipt);

                        storeGoodReceiptItems.add(storeGoodReceiptItem);
                    }
                }

                // Returning here keeps a receipt with no items from being saved and prevents a
                // second emission further down.
                if(storeGoodReceiptItems.isEmpty()) {
                    if (!emitter.isDisposed()) emitter.onSuccess(Optional.absent());
                    return;
                }

                storeGoodReceipt.setStoreGoodReceiptItems(storeGoodReceiptItems);

                // Optional.fromNullable covers a null result from save, which the presenter then
                // handles like any other absent result.
                storeGoodReceiptUuid = repositoryHelper.save(storeGoodReceipt);

                if (!emitter.isDisposed())
                    emitter.onSuccess(Optional.fromNullable(storeGoodReceiptUuid));
            } catch (Throwable e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            }
        });
    }

}
