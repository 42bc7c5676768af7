package com.sysatec.tangio.common.ui;

import android.view.View;

import com.sysatec.tangio.common.AbstractEntityDTO;

/**
 * Callback for a click on a view that shows an entity DTO.
 */
public interface EntityDtoItemClickListener {
    void onItemClick(final View view, final AbstractEntityDTO entityDTO);
}
