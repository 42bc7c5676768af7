package com.sysatec.tangio.sync.pull;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One pulled delete record: the table name (snake_case or PascalCase) and the uuid of the deleted
 * row, with the date the server recorded the delete.
 */
public class PullResultDeleteData {

    @Getter
    @Setter
    private String entityName;

    @Getter
    @Setter
    private String entityUuid;

    @Getter
    @Setter
    private Date dateUpdated;

}
