/*
 * Callback for a click on a list item, given the clicked view and its adapter position.
 */
package com.sysatec.tangio.common.ui;

import android.view.View;

public interface ItemRecyclerViewItemClickListener {
    void onItemClick(final View view, final int position);
}
