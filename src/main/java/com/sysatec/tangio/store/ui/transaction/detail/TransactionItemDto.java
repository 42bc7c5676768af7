package com.sysatec.tangio.store.ui.transaction.detail;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * One product line of a store transaction: product name, quantity and unit.
 */
@EntityDto
@Getter
@Setter
public class TransactionItemDto extends AbstractEntityDTO {

    @Persisted
    private String product;

    @Persisted
    private Double quantity;

    @Persisted
    private String unit;

}
