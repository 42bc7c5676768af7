/*
 * Declares a stored data-transfer row that pairs a product's name and uuid with a sold quantity.
 * It has no behaviour of its own beyond Lombok accessors.
 */
package com.sysatec.tangio.outlet;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Quantity of one product sold, for the dashboard.
 */
@EntityDto
public class OutletProductSalesQuantityDTO extends AbstractEntityDTO {

	@Getter
	@Setter
	@Persisted
	private String productName;

	@Getter
	@Setter
	@Persisted
	private String productUuid;

	@Getter
	@Setter
	@Persisted
	private Double salesQuantity;

}
