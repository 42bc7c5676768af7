/*
 * Defines a client's survey as a persisted entity that is only pulled from the server, as its PULL
 * sync type says. It owns its SurveyQuestion list, and each question is tied back to it through
 * setEntityOwner. It also carries a name, an optional start and end date, an enabled flag and the
 * outlet types it applies to.
 */
package com.sysatec.tangio.survey;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.OutletType;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A survey of a client, with its questions, for the outlet types listed (all outlets when none).
 */
@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/survey", type = SynchronizableTypeEnum.PULL)
public class Survey extends AbstractEntity {

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    @Getter
    @Setter
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Getter
    @Setter
    @Persisted(belongsToCurrentEntity = true)
    @Synchronizable
    private List<SurveyQuestion> surveyQuestions;

    /**
     * Neither dateStart nor dateEnd is required; only name and client are marked non-nullable.
     */
    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date dateStart;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date dateEnd;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Boolean isEnabled;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private List<OutletType> outletTypes;

}
