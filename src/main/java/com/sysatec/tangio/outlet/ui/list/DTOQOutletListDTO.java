/*
 * Copies one cursor row into an OutletListDTO, setting only the fields whose column appears in the
 * cursor's projection. A query that selects fewer columns leaves the other DTO fields as they
 * were. Columns are looked up by name on each access. Enum columns are parsed from their stored
 * constant names, and the visit date from a stored millisecond count.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.database.Cursor;

import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.repo.DTOQClass;
import com.sysatec.tangio.outlet.OutletTypeEnum;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

/**
 * Fills an {@link OutletListDTO} from the columns present in a cursor.
 */
public class DTOQOutletListDTO<T extends AbstractEntityDTO> implements DTOQClass<OutletListDTO> {

	@Override
	public void populate(final Cursor cursor, final OutletListDTO dto, final ObjectMapper jsonMapper) throws Exception {
		if (cursor.getColumnIndex("name") != -1) {
			dto.setName(cursor.getString(cursor.getColumnIndex("name")));
		}
		// Only a present, non-null cell is converted. The long is read as milliseconds since the
		// epoch by the Date constructor. A null cell leaves lastVisitDate unchanged.
		if (cursor.getColumnIndex("lastVisitDate") != -1 && !cursor.isNull(cursor.getColumnIndex("lastVisitDate"))) {
			dto.setLastVisitDate(new Date(cursor.getLong(cursor.getColumnIndex("lastVisitDate"))));
		}
		if (cursor.getColumnIndex("latitude") != -1) {
			dto.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		}
		if (cursor.getColumnIndex("longitude") != -1) {
			dto.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
		}
		// For enum columns, a present column always overwrites the field: a null cell clears it.
		// Any other text must match a constant name exactly, or valueOf throws
		// IllegalArgumentException, which propagates out of populate.
		if (cursor.getColumnIndex("outletTypeEnum") != -1) {
			if (!cursor.isNull(cursor.getColumnIndex("outletTypeEnum"))) {
				dto.setOutletTypeEnum(OutletTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("outletTypeEnum"))));
			} else {
				dto.setOutletTypeEnum(null);
			}
		}
		if (cursor.getColumnIndex("tin") != -1) {
			dto.setTin(cursor.getString(cursor.getColumnIndex("tin")));
		}
		if (cursor.getColumnIndex("salesStructureGroupPath") != -1) {
			dto.setSalesStructureGroupPath(cursor.getString(cursor.getColumnIndex("salesStructureGroupPath")));
		}
		// Same pattern as the outlet type: a null cell clears the field, and other text must be an
		// exact OutletStatusTypeEnum constant name.
		if (cursor.getColumnIndex("outletStatusType") != -1) {
			if (!cursor.isNull(cursor.getColumnIndex("outletStatusType"))) {
				dto.setOutletStatusType(OutletStatusTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("outletStatusType"))));
			} else {
				dto.setOutletStatusType(null);
			}
		}
		if (cursor.getColumnIndex("sequencingIndex") != -1) {
			dto.setSequencingIndex(cursor.getLong(cursor.getColumnIndex("sequencingIndex")));
		}
		if (cursor.getColumnIndex("idNumber") != -1) {
			dto.setIdNumber(cursor.getString(cursor.getColumnIndex("idNumber")));
		}
		// setUuid is not declared in OutletListDTO itself, so it comes from its superclass.
		if (cursor.getColumnIndex("uuid") != -1) {
			dto.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}
}
