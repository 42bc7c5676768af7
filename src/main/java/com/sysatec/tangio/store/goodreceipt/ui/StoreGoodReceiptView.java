/*
 * Contract the presenter uses to report list loading through the inherited LCE methods, and to
 * report the outcome of creating a receipt.
 */
package com.sysatec.tangio.store.goodreceipt.ui;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;

import java.util.List;

public interface StoreGoodReceiptView extends MvpLceView<List<TransactionDTO>> {

    /**
     * Receives the uuid of the saved receipt.
     */
    void showSuccessMessage(String storeGoodReceiptUuid);

    void showErrorMessage();
}
