/*
 * Callback through which the presenter delivers a transaction with its items attached.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import com.sysatec.tangio.common.ui.BaseView;

public interface TransactionDetailView extends BaseView {
    void loadData(TransactionDetailDTO transactionDetailDTO);
}
