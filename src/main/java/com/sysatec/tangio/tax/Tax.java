/*
 * Tax record kept by the persistence layer and pulled from the server's tax sync endpoint. Each
 * tax belongs to a client and needs a name, while its code and rate may be left empty.
 */
package com.sysatec.tangio.tax;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;

import lombok.Getter;
import lombok.Setter;

@Entity
@Synchronizable(isInitializingData = true, pullUri = "api/sync/v2/token/pull/tax")
public class Tax extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String code;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    /**
     * The rate is a boxed Double, so a tax may have no rate at all; callers must handle null
     * before doing arithmetic with it.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double rate;

}
