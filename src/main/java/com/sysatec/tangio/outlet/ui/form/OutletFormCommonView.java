/*
 * Defines the callbacks an outlet form screen provides on top of the base location view. Through
 * them the presenter delivers the loaded tags, types, call frequencies, photo, save result, sales
 * structure group and address location.
 */
package com.sysatec.tangio.outlet.ui.form;

import com.sysatec.tangio.common.ui.BaseLocationView;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletType;
import com.sysatec.tangio.outlet.visit.OutletCallFrequency;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.tag.Tag;

import java.io.File;
import java.util.List;

public interface OutletFormCommonView extends BaseLocationView<Outlet> {
    void triggerLoadOutlet();
    void loadOutletTags(List<Tag> tags);
    void displayOutletPhoto(File outletPhoto);
    void outletSaved(String uuid);
    void loadOutletTypes(List<OutletType> outletTypes);
    void loadOutletCallFrequencies(List<OutletCallFrequency> outletCallFrequencies);
    /**
     * Receives true when the presenter finds the property missing or true.
     */
    void setOutletNameTypeEditStatus(Boolean editStatus);
    void displaySalesStructure(SalesStructureGroup salesStructureGroup);
    void setAddressLocation(Location location);
}
