package com.sysatec.tangio.sync.pull;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;

import lombok.Getter;
import lombok.Setter;

/**
 * Local queue of pulled items, one row per item, kept until the item has been applied. It is
 * never synchronized itself.
 */
@Entity
public class SynchronizationPullResponseQueue extends AbstractEntity {

    /**
     * Simple class name of the pulled entity.
     */
    @Getter
    @Setter
    @Persisted(nullable = false)
    private String entityName;

    @Getter
    @Setter
    @Persisted(nullable = false)
    private SynchronizationPullResponseTypeEnum responseType;

    @Getter
    @Setter
    @Persisted
    private Integer orderIndex;

    /**
     * The pulled item as JSON text.
     */
    @Getter
    @Setter
    @Persisted(nullable = false)
    private String entityJSON;

}
