package com.sysatec.tangio.outlet.ui.list;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.outlet.OutletTypeEnum;
import com.sysatec.tangio.outlet.sales.OutletStatusTypeEnum;

import java.util.Date;

/**
 * Object for displaying outlet data in Outlet list view
 */
@EntityDto
public class OutletListDTO extends AbstractEntityDTO {

	/**
	 * Hold the the outlet name.
	 */
	@Persisted
	private String name;

	/**
	 * Hold the outlet last visit date and time.
	 */
	@Persisted
	private Date lastVisitDate;

	/**
	 * Holds the outlet geographical latitude
	 */
	@Persisted
	private Double latitude;

	/**
	 * Holds the outlet geographical longitude
	 */
	@Persisted
	private Double longitude;

	/**
	 * Holds the outlet type or category enumerator value
	 */
	@Persisted
	private OutletTypeEnum outletTypeEnum;

	/**
	 * Tax Identification Number (TIN)
	 * will be used for displaying on the outlets list.
	 */
	@Persisted
	private String tin;

	/**
	 * Will hold an object references from the Sales Structure to an outlet
	 *
	 */
	@Persisted
	private String salesStructureGroupPath;

	/**
	 * Holds the Outlet status
	 */
	@Persisted
	private OutletStatusTypeEnum outletStatusType;

	/**
	 * Holds the Sequencing index of the outlet
	 */
	@Persisted
	private Long sequencingIndex;

	/**
	 * Holds the id number of an Outlet
	 */
	@Persisted
	private String idNumber;

	/**
	 * Filled by DTOQOutletListDTO, whose column names spell these field names. Any getter may
	 * return null when its column was absent or NULL.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The adapter treats null and epoch 0 alike as never visited.
	 */
	public Date getLastVisitDate() {
		return lastVisitDate;
	}

	public void setLastVisitDate(Date lastVisitDate) {
		this.lastVisitDate = lastVisitDate;
	}

	/**
	 * Boxed, so the value stays null when the column was not selected.
	 */
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Null when the stored value is NULL. It chooses the row icon, and with null no icon is shown.
	 */
	public OutletTypeEnum getOutletTypeEnum() {
		return outletTypeEnum;
	}

	public void setOutletTypeEnum(OutletTypeEnum outletTypeEnum) {
		this.outletTypeEnum = outletTypeEnum;
	}

	/**
	 * A null value is shown as empty_string_value.
	 */
	public String getTin() {
		return tin;
	}

	public void setTin(String tin) {
		this.tin = tin;
	}

	public String getSalesStructureGroupPath() {
		return salesStructureGroupPath;
	}

	public void setSalesStructureGroupPath(String salesStructureGroupPath) {
		this.salesStructureGroupPath = salesStructureGroupPath;
	}

	public OutletStatusTypeEnum getOutletStatusType() {
		return outletStatusType;
	}

	public void setOutletStatusType(OutletStatusTypeEnum outletStatusType) {
		this.outletStatusType = outletStatusType;
	}

	public Long getSequencingIndex() {
		return sequencingIndex;
	}

	public void setSequencingIndex(Long sequencingIndex) {
		this.sequencingIndex = sequencingIndex;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
}
