/*
 * Defines the persisted record of one device command's outcome, which sync pushes to the server
 * through the push URI in its annotation. Each field is both stored and sent with the push.
 */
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
 * The outcome of running a DeviceCommand on this device, queued for push to the server.
 */
@Entity
@Synchronizable(updateUri = "api/sync/v2/token/push/deviceCommandResult", type = SynchronizableTypeEnum.PUSH)
public class DeviceCommandResult extends AbstractEntity {

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Client client;

    /**
     * Links the result to the command it answers, so the server can match the outcome to what it
     * sent.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private DeviceCommand deviceCommand;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String resultMessage;

    /**
     * One of EXECUTED_SUCCESSFULLY or EXECUTED_WITH_ERRORS, stored by name.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private DeviceCommandResultTypeEnum deviceCommandResultType;

}
