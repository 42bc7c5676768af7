package com.sysatec.tangio.store.currentstock.ui;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of a store's current stock: a product, its quantity and unit, as of a date.
 */
@EntityDto
@Getter
@Setter
public class CurrentStockDTO extends AbstractEntityDTO {

    @Persisted
    private String title;

    @Persisted
    private Date date;

    @Persisted
    private String productTitle;

    @Persisted
    private String productName;

    @Persisted
    private Double quantity;

    @Persisted
    private String quantityTitle;

    @Persisted
    private String productUnit;

    public CurrentStockDTO() {
    }

}
