package com.sysatec.tangio.common;

import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of every stored entity: audit, version and origin fields shared by all tables.
 */
public abstract class AbstractEntity extends Entity {

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date dateCreated;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Date dateUpdated;

    @Getter
    @Setter
    @Persisted
    private String createdByUserId;

    @Getter
    @Setter
    @Persisted
    private String updatedByUserId;

    @Getter
    @Setter
    @Persisted
    @Synchronizable
    private Long version;

    @Getter
    @Setter
    @Persisted
    @Synchronizable(type = SynchronizableTypeEnum.PULL)
    private Long mrpPrimaryKey;

    @Getter
    @Setter
    @Persisted
    @JsonIgnore
    private DataOriginationTypeEnum dataOriginationType;

    /**
     * not persisted: when set, a save of this entity queues no push request
     */
    @JsonIgnore
    protected boolean isSyncDisabled = false;

    public boolean isSyncDisabled() {
        return isSyncDisabled;
    }

    public void setIsSyncDisabled(boolean isSyncDisabled) {
        this.isSyncDisabled = isSyncDisabled;
    }
}
