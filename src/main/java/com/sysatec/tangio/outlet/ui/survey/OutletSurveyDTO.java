package com.sysatec.tangio.outlet.ui.survey;

import com.sysatec.tangio.api.EntityDto;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntityDTO;

import java.util.Date;

/**
 * Survey available at an outlet, with when it was last conducted there; uuid is the survey's.
 * Field names match the column names read in DTOQOutletSurveyDTO.
 */
@EntityDto
public class OutletSurveyDTO extends AbstractEntityDTO {

    @Persisted
    private String name;
    /**
     * Null when the survey was never conducted at the outlet.
     */
    @Persisted
    private Date lastConducted;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getLastConducted() {
        return lastConducted;
    }

    public void setLastConducted(Date lastConducted) {
        this.lastConducted = lastConducted;
    }

}
