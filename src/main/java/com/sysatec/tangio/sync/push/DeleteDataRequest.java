package com.sysatec.tangio.sync.push;

import lombok.Getter;
import lombok.Setter;

/**
 * Request body of an entity delete push: the uuid of the deleted entity with the app and schema
 * versions and the device id.
 */
public class DeleteDataRequest {

    @Getter
    @Setter
    private String appVersion;

    @Getter
    @Setter
    private String deviceId;

    @Getter
    @Setter
    private String uuid;

    @Getter
    @Setter
    private Integer schemaVersion;

}
