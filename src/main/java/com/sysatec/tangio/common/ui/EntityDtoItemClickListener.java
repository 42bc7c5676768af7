/*
 * Callback for a click on a view that shows one entity DTO.
 */
package com.sysatec.tangio.common.ui;

import android.view.View;

import com.sysatec.tangio.common.AbstractEntityDTO;

public interface EntityDtoItemClickListener<T extends AbstractEntityDTO> {
    void onItemClick(final View view, final T entityDTO);
}
