/*
 * One stock report header: the report date and the outlet visit it belongs to, plus the uuid
 * inherited from AbstractEntityDTO. The history list shows the date and opens details by the visit
 * uuid.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.util.Date;

@EntityDto
public class OutletStockReportHeaderDTO extends AbstractEntityDTO {
    @Persisted
    private Date stockReportDate;

    @Persisted
    private String outletVisitUuid;

    public Date getStockReportDate() {
        return stockReportDate;
    }

    public void setStockReportDate(Date stockReportDate) {
        this.stockReportDate = stockReportDate;
    }

    public String getOutletVisitUuid() {
        return outletVisitUuid;
    }

    public void setOutletVisitUuid(String outletVisitUuid) {
        this.outletVisitUuid = outletVisitUuid;
    }

}
