/*
 * Callback for a click on a list item, given the clicked view and the entity it shows.
 */
package com.sysatec.tangio.common.ui;

import android.view.View;

import com.sysatec.tangio.common.AbstractEntity;

public interface ModelRecyclerViewItemClickListener {
    void onItemClick(final View view, final AbstractEntity entity);
}
