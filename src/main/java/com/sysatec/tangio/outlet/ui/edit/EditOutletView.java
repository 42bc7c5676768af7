package com.sysatec.tangio.outlet.ui.edit;

import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.ui.form.OutletFormCommonView;

/**
 * Callbacks of the edit outlet presenter in addition to those of the shared form.
 */
public interface EditOutletView extends OutletFormCommonView {

    /**
     * Receives null when no outlet matches the uuid.
     */
    void showOutlet(Outlet outlet);
}
