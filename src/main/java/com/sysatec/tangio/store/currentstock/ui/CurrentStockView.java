/*
 * Stock list view contract, plus a callback that reports whether an opening balance exists.
 */
package com.sysatec.tangio.store.currentstock.ui;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;

import java.util.List;

public interface CurrentStockView extends MvpLceView<List<CurrentStockDTO>> {

    void hideOpeningBalanceMenu(Boolean hasOpeningBalance);
}
