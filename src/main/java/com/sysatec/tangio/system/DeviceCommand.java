package com.sysatec.tangio.system;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import lombok.Getter;
import lombok.Setter;

/**
 * A command the server sends to the device, run by DeviceCommandExecutor after a pull. The schema
 * versions, when set, bound the schemas it may run on.
 */
@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/deviceCommand", type = SynchronizableTypeEnum.PULL)
public class DeviceCommand extends AbstractEntity {

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String command;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private DeviceCommandTypeEnum deviceCommandType;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Integer minSchemaVersion;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Integer maxSchemaVersion;

}
