/*
 * Wraps blocking RepositoryHelper calls in RxJava Singles so store opening balances can be saved,
 * looked up by uuid, and built from a list of transaction rows. Each method does its work inside
 * Single.create, so nothing touches storage until a caller subscribes, and it runs on whatever
 * thread the caller picks with subscribeOn. Results and exceptions reach the subscriber through
 * the emitter instead of being thrown. createOpeningBalance expects the list shape the screen
 * produces: a header row first, then one row per product.
 */
package com.sysatec.tangio.store.openingbalance;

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

public class StoreOpeningBalanceRepository {

    private static final String LOG_TAG = StoreOpeningBalanceRepository.class.getSimpleName();

    /**
     * The only storage dependency; every method here delegates its reads and writes to it.
     */
    private final RepositoryHelper repositoryHelper;

    @Inject
    public StoreOpeningBalanceRepository(RepositoryHelper repositoryHelper) {
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * Emits the uuid returned by RepositoryHelper.save; any exception thrown while saving is
     * delivered as onError instead of escaping the lambda.
     */
    public Single<String> save(@NonNull StoreOpeningBalance storeOpeningBalance) {
        return Single.create(emitter -> {
            try {
                String uuid = repositoryHelper.save(storeOpeningBalance);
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

    public Single<Optional<StoreOpeningBalance>> getStoreOpeningBalanceByUuid(String uuid) {
        return Single.create(emitter -> {
            try {
                StoreOpeningBalance storeOpeningBalance = repositoryHelper.getByUuid(StoreOpeningBalance.class, uuid);
                if (!emitter.isDisposed()) {
                    // fromNullable turns a null from getByUuid into Optional.absent(), so an
                    // unknown uuid completes with success rather than an error.
                    emitter.onSuccess(Optional.fromNullable(storeOpeningBalance));
                }
            } catch (Throwable throwable) {
                emitter.onError(throwable);
            }
        });
    }

    public Single<List<TransactionDTO>> getNewStoreOpeningBalanceTransactionDTO() {
        return Single.create(emitter -> {
            try {
                // Runs the query held in the string resource with an empty argument array and maps
                // rows to TransactionDTO; this list is what the fragment shows and later hands
                // back to createOpeningBalance.
                List<TransactionDTO> newStoreOpeningBalanceTransactionDTOList = repositoryHelper.getSortedEntityDTOList(TransactionDTO.class, R.string.sql_get_new_opening_balance_transaction_dto, new String[0], null);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(newStoreOpeningBalanceTransactionDTOList);
                }
            } catch (Throwable throwable) {
                emitter.onError(throwable);
            }
        });
    }

    public Single<String> createOpeningBalance(List<TransactionDTO> newStoreOpeningBalanceItems, String storeUuid) {
        return Single.create(emitter -> {
            try {
                // If getByUuid returns null for this uuid, the store.getClient() call below
                // throws, and the catch turns that into onError.
                Store store = repositoryHelper.getByUuid(Store.class, storeUuid);
                StoreOpeningBalance storeOpeningBalance = new StoreOpeningBalance();
                // The balance copies the store's client, sales structure group and group path, so
                // it is filed under the same grouping as the store.
                storeOpeningBalance.setStore(store);
                storeOpeningBalance.setClient(store.getClient());
                storeOpeningBalance.setSalesStructureGroup(store.getSalesStructureGroup());
                storeOpeningBalance.setSalesStructureGroupPath(store.getSalesStructureGroupPath());

                List<StoreOpeningBalanceItem> storeOpeningBalanceItems = new ArrayList<>();
                // The first entry is the header row that carries the applied date
                storeOpeningBalance.setAppliedDate(newStoreOpeningBalanceItems.remove(0).getAppliedDate());
                // remove(0) above mutates the caller's list, so this loop sees only product rows;
                // an empty input list throws IndexOutOfBoundsException there, reported through
                // onError. Example: a header plus two product rows yields two items.
                for (TransactionDTO transactionDTO : newStoreOpeningBalanceItems) {
                    StoreOpeningBalanceItem storeOpeningBalanceItem = new StoreOpeningBalanceItem();
                    // Each row's uuid is treated as a product uuid; the price comes from the
                    // product's current base price, while the quantity comes from the row.
                    Product product = repositoryHelper.getByUuid(Product.class, transactionDTO.getUuid());
                    storeOpeningBalanceItem.setPrice(product.getBasePrice());
                    storeOpeningBalanceItem.setProduct(product);
                    storeOpeningBalanceItem.setQuantity(transactionDTO.getQty());
                    storeOpeningBalanceItem.setStoreOpeningBalance(storeOpeningBalance);
                    storeOpeningBalanceItems.add(storeOpeningBalanceItem);
                }
                storeOpeningBalance.setStoreOpeningBalanceItems(storeOpeningBalanceItems);
                String uuid = repositoryHelper.save(storeOpeningBalance);
                // The store is flagged only after the balance save returned a uuid, and a null
                // uuid leaves it untouched. The two saves are separate calls, so a failure in the
                // second leaves the balance stored without the flag.
                if (uuid != null) {
                    store.setIsOpeningBalanceSet(true);
                    repositoryHelper.save(store);
                }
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

}
