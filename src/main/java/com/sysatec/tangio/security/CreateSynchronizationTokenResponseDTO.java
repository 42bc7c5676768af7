package com.sysatec.tangio.security;

/**
 * Response body of create-token: the synchronization token and the uuid of the user it was issued
 * to.
 */
public class CreateSynchronizationTokenResponseDTO {

    private String synchronizationToken;
    private String userUuid;

    public CreateSynchronizationTokenResponseDTO() {
    }

    public String getSynchronizationToken() {
        return synchronizationToken;
    }

    public void setSynchronizationToken(String synchronizationToken) {
        this.synchronizationToken = synchronizationToken;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
