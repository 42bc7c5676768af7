/*
 * Copies one cursor row into an OutletSalesOrderListFilterDTO, setting only the fields whose
 * columns the row actually contains. A query that selects fewer columns leaves the other DTO
 * fields as they were.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list.filter;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DTOQOutletSalesOrderListFilterDTO<T extends AbstractEntityDTO>
        implements DTOQClass<OutletSalesOrderListFilterDTO> {
    @Override
    public void populate(Cursor rcursor, OutletSalesOrderListFilterDTO dto, ObjectMapper objectMapper) throws Exception {
        if (rcursor.getColumnIndex("groupType") != -1) {
            if (!rcursor.isNull(rcursor.getColumnIndex("groupType"))){
                // The stored text must match an enum constant name exactly, since valueOf throws
                // on any other value; SQL NULL maps to a null group type.
                dto.setGroupType(OutletSalesOrderListFilterGroupTypeEnum.valueOf(rcursor.getString(rcursor.getColumnIndex("groupType"))));
            }else {
                dto.setGroupType(null);
            }
        }
        if (rcursor.getColumnIndex("value") != -1) {
            dto.setValue(rcursor.getString(rcursor.getColumnIndex("value")));
        }
        if (rcursor.getColumnIndex("isFiltered") != -1) {
            // Flags are stored as integers: only 1 reads as true, so 0 or any other number becomes
            // false.
            dto.setIsFiltered(rcursor.getInt(rcursor.getColumnIndex("isFiltered"))==1);
        }
        if (rcursor.getColumnIndex("isHeader") != -1) {
            dto.setIsHeader(rcursor.getInt(rcursor.getColumnIndex("isHeader"))==1);
        }
        if (rcursor.getColumnIndex("uuid") != -1) {
            dto.setUuid(rcursor.getString(rcursor.getColumnIndex("uuid")));
        }
    }
}
