/*
 * Lists the transaction kinds the detail screen handles and pairs each with two string resource
 * ids, returned by detail and items. The activity turns the constant name from its intent back
 * into a value with valueOf, so renaming a constant breaks callers that still pass the old name.
 * The order of constructor arguments matters: the first goes to detail, the second to items.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import com.sysatec.tangio.R;

public enum TransactionTypeEnum {
    
    ADJUSTMENT(R.string.sql_get_all_transactions_detail_from_adjustment_as_transaction_detail_dto, R.string.sql_get_all_transactions_detail_from_adjustment_items_as_transaction_detail_dto),
    GOODS_RECEIPT(R.string.sql_get_all_transactions_detail_from_goodReceipt_as_transaction_detail_dto, R.string.sql_get_all_transactions_detail_from_goodReceipt_items_as_transaction_detail_dto),
    OPENING_BALANCE(R.string.sql_get_all_transactions_detail_from_openingBalance_as_transaction_detail_dto, R.string.sql_get_all_transactions_detail_items_from_openingBalance_items_as_transaction_detail_dto);


    /**
     * These are resource ids from R, not text; getString resolves them to the stored strings.
     */
    private final int details;
    private final int items;

    TransactionTypeEnum(int details, int items) {
        this.details = details;
        this.items = items;
    }

    public int detail() {
        return details;
    }

    public int items() {
        return items;
    }
}
