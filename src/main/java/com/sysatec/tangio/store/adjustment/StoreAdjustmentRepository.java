/*
 * Wraps persistence calls in RxJava Singles so callers can run them off the main thread: saving an
 * adjustment, loading one by UUID, listing the rows that seed a new adjustment form, and building
 * an adjustment with its items from those rows. Each Single does its work when subscribed, sends
 * the result through onSuccess and turns any Throwable into onError. Both calls are skipped once
 * the subscriber has disposed. createAdjustment expects the list shaped by the adjustment screen,
 * with a header row at index 0 whose only use here is its applied date.
 */
package com.sysatec.tangio.store.adjustment;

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

public class StoreAdjustmentRepository {

    private static final String LOG_TAG = StoreAdjustmentRepository.class.getSimpleName();

    private final RepositoryHelper repositoryHelper;

    @Inject
    public StoreAdjustmentRepository(RepositoryHelper repositoryHelper) {
        this.repositoryHelper = repositoryHelper;
    }

    public Single<String> save(@NonNull final StoreAdjustment entity) {
        return Single.create(emitter -> {
            try {
                final String uuid = repositoryHelper.save(entity);
                // The disposed check keeps a result from being delivered to a subscriber that has
                // already gone away, such as a closed screen.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(uuid);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<Optional<StoreAdjustment>> getStoreAdjustmentByUuid(final String uuid) {
        return Single.create(emitter -> {
            try {
                final StoreAdjustment storeAdjustment
                        = repositoryHelper
                        .getByUuid(StoreAdjustment.class, uuid);
                if (!emitter.isDisposed()) {
                    // Optional.fromNullable turns a null lookup into Optional.absent, because a
                    // Single cannot emit null.
                    emitter.onSuccess(Optional.fromNullable(storeAdjustment));
                }
            } catch (Throwable ex) {
                if (!emitter.isDisposed()) {
                    emitter.onError(ex);
                }
            }
        });
    }

    public Single<List<TransactionDTO>> getNewStoreAdjustmentTransactionDTO() {
        return Single.create(emitter -> {
            try {

                // Rows come from the query held in the sql_get_new_opening_balance_transaction_dto
                // string resource, run with no query arguments.
                final List<TransactionDTO> transactionList =

                        repositoryHelper.getSortedEntityDTOList(TransactionDTO.class,
                                R.string.sql_get_new_opening_balance_transaction_dto, new String[]{}, null);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(transactionList);
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Single<Optional<String>> createAdjustment(final List<TransactionDTO> transactionList, String storeUuid, String reason) {

        return Single.create(emitter -> {

            try {

                // The store supplies the client, the sales structure group and its path, which are
                // copied onto the adjustment; if the lookup or any getter throws, the Throwable
                // goes to onError like every other failure in this block.
                final Store store = repositoryHelper.getByUuid(Store.class, storeUuid);

                final StoreAdjustment storeAdjustment = new StoreAdjustment();
                storeAdjustment.setStore(store);
                storeAdjustment.setClient(store.getClient());
                storeAdjustment.setSalesStructureGroup(store.getSalesStructureGroup());
                storeAdjustment.setSalesStructureGroupPath(store.getSalesStructureGroupPath());
                storeAdjustment.setReason(reason);

                List<StoreAdjustmentItem> storeAdjustmentItems = new ArrayList<>();

                // Row 0 is the header the screen inserted; remove both reads its applied date and
                // drops it, so the loop sees only product rows. remove changes the caller's list,
                // so the screen passes a copy, and an empty list throws IndexOutOfBoundsException,
                // which reaches onError.
                storeAdjustment.setAppliedDate(transactionList.remove(0).getAppliedDate());

                for (final TransactionDTO transaction : transactionList) {

                    // Rows with a null or zero quantity are skipped: quantities null, 0, 5 and -2
                    // yield two items, 5 and -2.
                    if (transaction.getQty() != null && transaction.getQty() != 0) {
                        final StoreAdjustmentItem storeAdjustmentItem = new StoreAdjustmentItem();
                        //retrieve full product object
                        final Product product = repositoryHelper.getByUuid(Product.class, transaction.getUuid());
                        // The item price is the product's base price as loaded now, not a value
                        // carried on the row.
                        storeAdjustmentItem.setPrice(product.getBasePrice());
                        storeAdjustmentItem.setProduct(product);
                        storeAdjustmentItem.setQuantity(transaction.getQty());
                        storeAdjustmentItem.setStoreAdjustment(storeAdjustment);
                        storeAdjustmentItems.add(storeAdjustmentItem);
                    }
                }
                storeAdjustment.setStoreAdjustmentItems(storeAdjustmentItems);
                //now everything is binded together, save to DB
                final String adjustmentSavedUuid
                        = repositoryHelper.save(storeAdjustment);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Optional.fromNullable(adjustmentSavedUuid));
                }

            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                }
            }
        });
    }


}
