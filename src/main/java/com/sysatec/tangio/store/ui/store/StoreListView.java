/*
 * Declares the load-content-error view contract for a list of stores, which StoreListFragment
 * implements.
 */
package com.sysatec.tangio.store.ui.store;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.store.Store;

import java.util.List;

public interface StoreListView extends MvpLceView<List<Store>> {
}
