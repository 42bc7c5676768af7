package com.sysatec.tangio.survey;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.outlet.OutletType;
import com.sysatec.tangio.survey.field.type.AbstractSurveyField;
import com.sysatec.tangio.survey.field.type.FieldTypeEnum;
import com.sysatec.tangio.sync.Synchronizable;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One question of a survey. fieldSchema holds the JSON definition of the field, read as the class
 * that fieldType names; the parsed field is kept in field, which is not stored.
 */
@Entity
@Getter
@Setter
public class SurveyQuestion extends EmbeddedEntity {

    @Persisted(nullable = false)
    @Synchronizable
    private FieldTypeEnum fieldType;

    @Persisted(nullable = false)
    @Synchronizable
    private String fieldSchema;

    @Persisted
    @Synchronizable
    private Integer orderIndex;

    @Persisted
    @Synchronizable
    private Integer groupId;

    @Persisted
    @Synchronizable
    private Boolean isEnabled;

    @Persisted(nullable = false)
    private Survey survey;

    @Persisted
    @Synchronizable
    private List<OutletType> outletTypes;

    @JsonIgnore
    private transient AbstractSurveyField field;

    /**
     * The owner must be a non-null Survey, otherwise IllegalArgumentException; it is stored as
     * this question's survey.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        }
        if (!(entityOwner instanceof Survey)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        setSurvey((Survey) entityOwner);
    }
}
