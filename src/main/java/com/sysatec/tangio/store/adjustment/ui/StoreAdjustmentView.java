/*
 * Screen contract for the adjustment list: loading, content and error from MvpLceView, plus the
 * outcome of saving an adjustment.
 */
package com.sysatec.tangio.store.adjustment.ui;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;

import java.util.List;

public interface StoreAdjustmentView extends MvpLceView<List<TransactionDTO>> {


    void showSuccessMessage(String adjustmentUUid);

    void showErrorMessage();
}
