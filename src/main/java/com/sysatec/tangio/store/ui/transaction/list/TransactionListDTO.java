/*
 * Holds what one list row shows: a title, a store name and a creation date, plus the uuid
 * inherited from AbstractEntityDTO. DTOQTransactionListDTO fills it from a cursor and the adapter
 * reads it. The fragment also expects the title to name a TransactionTypeEnum constant.
 */
package com.sysatec.tangio.store.ui.transaction.list;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.util.Date;

@EntityDto
public class TransactionListDTO extends AbstractEntityDTO {

    @Persisted
    private String transactionTitle;

    @Persisted
    private String storeName;

    @Persisted
    private Date dateCreated;

    public String getTransactionTitle() {
        return transactionTitle;
    }

    public void setTransactionTitle(String transactionTitle) {
        this.transactionTitle = transactionTitle;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }
}
