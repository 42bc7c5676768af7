package com.sysatec.tangio.outlet.visit;

import android.location.Location;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;
import com.sysatec.tangio.user.User;

import java.util.Date;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * Represents the visit performed by an user to an outlet in a date
 */
@Entity
@Internationalizable
@Synchronizable(
        canSyncOverSms = true,
        pullUri = "api/sync/v2/token/pull/outletVisit",
        updateUri = "api/sync/v2/token/push/outletVisit",
        deleteUri = "api/sync/v2/token/delete/outletVisit",
        filterType = SynchronizationFilterTypeEnum.UPDATED_DATE_AND_SALES_STRUCTURE)
public class OutletVisit extends AbstractEntity implements SalesStructureFilterable {

    /**
     * Key under which the UUID of an outlet visit is passed in an Intent
     */
    public static final String INTENT_UUID = "outletVisitUuid";


    /**
     * User that visited the outlet
     */
    @Persisted(nullable = false)
    @Synchronizable
    @Getter
    @Setter
    private User visitedByUser;

    /**
     * Outlet visited by the user
     */
    @Persisted(nullable = false)
    @Synchronizable
    @Getter
    @Setter
    private Outlet outlet;

    /**
     * Accuracy of the GPS location of the visit
     */
    @Persisted
    @Synchronizable
    @Getter()
    @Setter
    private Double accuracy;

    /**
     * Latitude of the GPS location of the visit
     */
    @Persisted
    @Synchronizable
    @Getter()
    @Setter
    private Double latitude;

    /**
     * Longitude of the GPS location of the visit
     */
    @Persisted
    @Synchronizable
    @Getter()
    @Setter
    private Double longitude;

    /**
     * Starts date of the outlet visit
     */
    @Persisted(nullable = false)
    @Synchronizable
    @Getter()
    @Setter
    private Date visitStartDate;

    /**
     * End date of the outlet visit
     */
    @Persisted(nullable = false)
    @Synchronizable
    @Getter()
    @Setter
    private Date visitEndDate;


    /**
     * Indicates if the visit end date was finalized or not
     */
    @Persisted(nullable = false)
    @Synchronizable
    @Getter()
    @Setter
    private Boolean isVisitEndDateFinalized = false;

    /**
     * The path of the sales structure group of the visit.
     */
    @Persisted
    @Synchronizable
    @Getter()
    @Setter
    private String salesStructureGroupPath;

    /**
     * The sales structure group of the visit.
     */
    @Persisted
    @Synchronizable
    @Getter()
    @Setter
    private SalesStructureGroup salesStructureGroup;

    /**
     * Field name of visitStartDate
     */
    public static final String FIELD_VISIT_START_DATE = "visitStartDate";

    /**
     * Field name of visitEndDate
     */
    public static final String FIELD_VISIT_END_DATE = "visitEndDate";

    /**
     * Sets the location of the GPS
     *
     * @param gpsLocation the location to copy longitude, latitude and accuracy from; ignored if null
     */
    public void setGPSLocation(final Location gpsLocation) {
        // A null location leaves any previously stored longitude, latitude and accuracy unchanged
        // rather than clearing them.
        if (gpsLocation != null) {
            setLongitude(gpsLocation.getLongitude());
            setLatitude(gpsLocation.getLatitude());
            // Location reports accuracy as a float, so the cast widens it to a double before it is
            // stored in the Double field.
            setAccuracy((double) gpsLocation.getAccuracy());
        }
    }

    @Override
    public boolean equals(final Object comparedObject) {
        if (comparedObject == this) {
            return true;
        }
        // Subclasses of OutletVisit pass this check too, so they are compared by uuid like any
        // other visit.
        if ((comparedObject == null) || !(comparedObject instanceof OutletVisit)) {
            return false;
        }

        OutletVisit comparedEntity = (OutletVisit) comparedObject;
        // Equality rests only on the uuid, compared ignoring case; a visit whose uuid is null is
        // equal only to itself.
        return ((uuid != null) && uuid.equalsIgnoreCase(comparedEntity.getUuid()));
    }

    @Override
    public int hashCode() {
        // Without a uuid the hash falls back to the inherited hash; otherwise it is derived from
        // the uuid string ignoring case, in both cases offset by 85.
        if (getUuid() == null) {
            return 85 + super.hashCode();
        } else {
            return 85 + uuid.toLowerCase(Locale.ROOT).hashCode();
        }
    }

}
