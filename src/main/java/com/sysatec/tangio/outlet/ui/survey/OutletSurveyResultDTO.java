package com.sysatec.tangio.outlet.ui.survey;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.util.Date;

/**
 * Survey result taken at an outlet; uuid is the result's. Field names match the column names read
 * in DTOQOutletSurveyResultDTO.
 */
@EntityDto
public class OutletSurveyResultDTO extends AbstractEntityDTO {

    @Persisted
    private String surveyName;
    @Persisted
    private Date dateCreated;

    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

}
