/*
 * Declares a load-content-error view contract whose content is a list of stores.
 */
package com.sysatec.tangio.store.ui;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.store.Store;

import java.util.List;

public interface InventoryView extends MvpLceView<List<Store>> {
}
