package com.sysatec.tangio.sync.push;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Request body of an entity update push: the changed fields of one entity with the app and schema
 * versions and the device id.
 */
public class UpdateDataRequest {

    @Getter
    @Setter
    private String appVersion;

    @Getter
    @Setter
    private Integer schemaVersion;

    @Getter
    @Setter
    private String deviceId;

    @Getter
    @Setter
    private Map<String, Object> entityData;

}
