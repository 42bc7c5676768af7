package com.sysatec.tangio.client;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.country.CountryConfiguration;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The organization the users work for. Pulled when the device is initialized, because login
 * refuses the users of a client that is not enabled.
 */
@Entity
@Synchronizable(isInitializingData = true, pullUri = "api/sync/v2/token/pull/client", type = SynchronizableTypeEnum.PULL)
public class Client extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private ClientAddress address;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private CountryConfiguration countryConfiguration;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isEnabled;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<Store> stores;

}
