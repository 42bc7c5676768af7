/*
 * Holds one filled-in survey as a persisted entity that is pulled, pushed and deleted through its
 * own endpoints. Its pull is filtered by updated date and by sales structure. It links the survey
 * to the outlet and the outlet visit, and it records the device position with its accuracy and the
 * completion date. As a SalesStructureFilterable, it carries both the sales structure group and
 * that group's path.
 */
package com.sysatec.tangio.survey;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;

import java.util.Date;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * The answers given to a survey at an outlet, keyed by field name, with where and when it was
 * completed.
 */
@Entity
@Synchronizable(
        pullUri = "api/sync/v2/token/pull/surveyResult",
        updateUri = "api/sync/v2/token/push/surveyResult",
        deleteUri = "api/sync/v2/token/delete/surveyResult",
        filterType = SynchronizationFilterTypeEnum.UPDATED_DATE_AND_SALES_STRUCTURE)
public class SurveyResult extends AbstractEntity implements SalesStructureFilterable {

    /**
     * COMPLETED is the only status defined, and no field of this class holds a status.
     */
    public enum SurveyResultStatus {
        COMPLETED
    }

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Survey survey;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Outlet outlet;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double latitude;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double longitude;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Double accuracy;

    /**
     * Answers live only in this map, which is marked non-nullable. Its values are untyped Objects,
     * so readers cast each one to the type of its field.
     */
    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Map<String, Object> data;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date dateCompleted;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private OutletVisit outletVisit;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private String salesStructureGroupPath;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private SalesStructureGroup salesStructureGroup;

}
