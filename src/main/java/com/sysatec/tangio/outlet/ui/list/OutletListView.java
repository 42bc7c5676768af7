/*
 * The screen contract that OutletListPresenter drives. It adds list data with an add-enabled flag,
 * sales structure, check-in and distance-lock callbacks to the load-content-error view.
 */
package com.sysatec.tangio.outlet.ui.list;

import com.sysatec.tangio.common.ui.mosby.MvpLceView;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;

import java.util.List;

public interface OutletListView extends MvpLceView<List<OutletListDTO>> {

    void onLocationServiceReady();

	void loadSalesStructureGroup(SalesStructureGroup salesStructureGroup);

	void checkedInOutlet();

	void setData(List<OutletListDTO> data,boolean addEnabled);

	void setOutletLockFeatureClientConfiguration(boolean outletLockFeatureByDistance, Double outletLockDistance);
}
