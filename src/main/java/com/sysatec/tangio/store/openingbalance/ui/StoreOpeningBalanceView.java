/*
 * Declares what the presenter can ask of the opening-balance screen: the load, content and error
 * contract for a list of TransactionDTO rows, plus one success callback.
 */
package com.sysatec.tangio.store.openingbalance.ui;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;

import java.util.List;

public interface StoreOpeningBalanceView  extends MvpLceView<List<TransactionDTO>> {
    void showSuccessMessage(String message);
}
