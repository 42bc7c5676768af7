/*
 * Callback contract for the filter drawer's host: it loads outlets either for a chosen sales
 * structure group or for one of the fixed filter types.
 */
package com.sysatec.tangio.outlet.ui.list.filter;

import com.sysatec.tangio.common.ui.drawer.BaseDrawerInterface;
import com.sysatec.tangio.outlet.OutletListFilterTypeEnum;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;

public interface OutletFilterInterface extends BaseDrawerInterface {
    void loadOutletsBySalesStructure(SalesStructureGroup salesStructureGroup);
    void loadOutlets(OutletListFilterTypeEnum filterType);
}
