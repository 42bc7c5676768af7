/*
 * Loads transaction data through RepositoryHelper and exposes each query as an RxJava Single. Each
 * Single.create runs its query only when subscribed, on the subscriber's scheduler, and emits
 * either the mapped DTOs or the thrown error. The transaction type decides which query resource
 * fetches the items and the detail for a transaction uuid.
 */
package com.sysatec.tangio.store.ui.transaction;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailDTO;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionItemDto;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionTypeEnum;
import com.sysatec.tangio.store.ui.transaction.list.TransactionListDTO;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class TransactionRepository {

    /**
     * Log cat
     */
    private static final String LOG_TAG = "TransactionRepository";

    /**
     * repositoryHelper
     */
    private final RepositoryHelper repositoryHelper;

    @Inject
    public TransactionRepository(final RepositoryHelper repositoryHelper) {
        this.repositoryHelper = repositoryHelper;
    }

    /**
     * Gets all transactions as a sorted list of transaction list DTOs.
     */
    public Single<List<TransactionListDTO>> getAllTransactionListDtos() {
        return Single.create(emitter -> {
            try {
                // The all-transactions query takes no arguments, hence the empty array.
                List<TransactionListDTO> dtoList = repositoryHelper.getSortedEntityDTOList(TransactionListDTO.class,
                        R.string.sql_get_all_transactions_as_list_transaction_dto, new String[] {}, null);
                // No value or error is emitted once the subscriber has disposed.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(dtoList);
                }
            } catch (Throwable th) {
                if (!emitter.isDisposed()) {
                    emitter.onError(th);
                }
            }
        });
    }

    public Single<List<TransactionItemDto>> getTransactionItemsDto(String transactionUuid, TransactionTypeEnum transactionType) {
        return Single.create(emitter -> {
            try {
                // transactionUuid is the only argument to the item query chosen by
                // transactionType.
                List<TransactionItemDto> dtoList = repositoryHelper.getEntityDTOList(TransactionItemDto.class,
                        transactionType.items(), new String[]{transactionUuid});
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(dtoList);
                }
            } catch (Throwable th) {
                emitter.onError(th);
            }
        });
    }

    public Single<TransactionDetailDTO> getTransactionDetailDTO(String transactionUuid, TransactionTypeEnum transactionType) {
        return Single.create(emitter -> {
            try {
                // Same pattern as the item query, but the detail query maps to a single DTO.
                TransactionDetailDTO detailDTO = repositoryHelper.getEntityDTO(TransactionDetailDTO.class,
                        transactionType.detail(), new String[]{transactionUuid});
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(detailDTO);
                }
            } catch (Throwable th) {
                emitter.onError(th);
            }
        });
    }
}
