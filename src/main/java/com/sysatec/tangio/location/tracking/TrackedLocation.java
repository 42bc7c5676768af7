/*
 * Declares an entity whose annotated fields are stored locally and pushed to the server. Latitude,
 * longitude and user must be set before storage, while the other readings may be null.
 */
package com.sysatec.tangio.location.tracking;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.sysatec.tangio.user.User;

import lombok.Getter;
import lombok.Setter;

/**
 * A position of the user recorded while location tracking is on; pushed to the server.
 */
@Entity
@Synchronizable(type = SynchronizableTypeEnum.PUSH, updateUri = "api/sync/v2/token/push/trackedLocation")
public class TrackedLocation extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Double latitude;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Double longitude;

    /**
     * The accuracy is in metres, as Location.getAccuracy reports it, and it is widened from float
     * by the tracking service.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double accuracy;

    /**
     * Status code of the location source when the position was taken.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Integer status;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private User user;

    /**
     * The speed is in metres per second, as Location.getSpeed reports it.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double speed;

    /**
     * The bearing is in degrees, as Location.getBearing reports it.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double bearing;

    /**
     * The altitude is in metres, as Location.getAltitude reports it.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double altitude;

}
