package com.sysatec.tangio.outlet.ui.list.filter;

import com.sysatec.tangio.common.ui.BaseView;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;

import java.util.List;

/**
 * View side of the filter presenter; the fragment implements it to receive loaded groups.
 */
public interface OutletFilterNavigationView extends BaseView {

    /**
     * The list may be null when the presenter had no group path.
     */
    void loadData(List<SalesStructureGroup> salesStructureGroupList);
}
