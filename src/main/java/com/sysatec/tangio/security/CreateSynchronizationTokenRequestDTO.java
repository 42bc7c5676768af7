/*
 * Request payload with a device id plus app and schema version numbers, fixed at construction; the
 * Integer fields may hold null because nothing checks them.
 */
package com.sysatec.tangio.security;

public class CreateSynchronizationTokenRequestDTO {

    private final String deviceId;
    private final Integer appVersion;
    private final Integer schemaVersion;

    public CreateSynchronizationTokenRequestDTO(String deviceId, Integer appVersion, Integer schemaVersion) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.schemaVersion = schemaVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public Integer getSchemaVersion() {
        return schemaVersion;
    }
}
