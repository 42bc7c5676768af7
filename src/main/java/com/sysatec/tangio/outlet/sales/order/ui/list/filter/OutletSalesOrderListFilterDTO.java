/*
 * One selectable filter value in the sales order list filter: the group it belongs to, the text on
 * its checkbox, and whether it is currently checked. Its persisted fields match the columns the
 * cursor mapper reads, along with uuid.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

@EntityDto
public class OutletSalesOrderListFilterDTO extends AbstractEntityDTO {
    @Persisted
    private OutletSalesOrderListFilterGroupTypeEnum groupType;
    @Persisted
    private String value;
    @Persisted
    private Boolean isFiltered;
    @Persisted
    private Boolean isHeader;

    public OutletSalesOrderListFilterGroupTypeEnum getGroupType() {
        return groupType;
    }
    public void setGroupType(OutletSalesOrderListFilterGroupTypeEnum groupType) {
        this.groupType = groupType;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public Boolean getIsFiltered() { return isFiltered; }
    public void setIsFiltered(Boolean filtered) { isFiltered = filtered; }
    public Boolean getIsHeader() { return isHeader; }
    public void setIsHeader(Boolean header) {
        isHeader = header;
    }
}
