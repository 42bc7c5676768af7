package com.sysatec.tangio.sync.push;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;

import lombok.Getter;
import lombok.Setter;

/**
 * Local queue of requests waiting to be pushed to the server, kept until each has been sent. It
 * is never synchronized itself.
 */
@Entity
public class SynchronizationPushRequestQueue extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    private SynchronizationPushRequestTypeEnum requestType;

    /**
     * Simple class name of the pushed entity; null for blob uploads.
     */
    @Getter
    @Setter
    @Persisted
    private String entityName;

    /**
     * The request data as JSON text.
     */
    @Getter
    @Setter
    @Persisted(nullable = false)
    private String entityJSON;

    @Getter
    @Setter
    @Persisted
    private Integer orderIndex;

    @Getter
    @Setter
    @Persisted
    private Boolean isAvailable;

    @Getter
    @Setter
    @Persisted
    private Integer appVersion;

    @Getter
    @Setter
    @Persisted
    private Integer schemaVersion;

}
