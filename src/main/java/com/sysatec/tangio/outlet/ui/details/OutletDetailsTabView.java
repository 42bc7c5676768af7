package com.sysatec.tangio.outlet.ui.details;

import com.sysatec.tangio.common.ui.BaseLocationView;
import com.sysatec.tangio.outlet.Outlet;

import java.io.File;

/**
 * Callbacks of the outlet details tab presenter, made on the main thread.
 */
public interface OutletDetailsTabView extends BaseLocationView<Outlet> {

    /**
     * Receives null when no outlet matches the uuid.
     */
    void loadOutlet(Outlet outlet, boolean enableEdit, boolean canChangeOutletGPSLocation);

    void displayOutletPhoto(File outletImageFile);
}
