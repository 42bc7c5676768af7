package com.sysatec.tangio.store.ui.transaction.detail;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The header of a store transaction (applied date, who did it and when, reason) with its items.
 */
@EntityDto
@Getter
@Setter
public class TransactionDetailDTO extends AbstractEntityDTO {

    @Persisted
    private Date date;

    @Persisted
    private Date doneOn;

    @Persisted
    private String doneBy;

    @Persisted
    private String reason;

    /**
     * Not a column: filled from a second query.
     */
    private List<TransactionItemDto> items;

}
