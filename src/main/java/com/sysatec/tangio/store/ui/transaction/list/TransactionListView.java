/*
 * The loading-content-error view contract whose content is the list of transaction rows.
 */
package com.sysatec.tangio.store.ui.transaction.list;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;

import java.util.List;

public interface TransactionListView extends MvpLceView<List<TransactionListDTO>> {
}
