package com.sysatec.tangio.sync.pull.salesstructure;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Tracks assignment changes of sales structure groups for an entity,
 * recording the previous and the latest sales structure group path.
 */
@Entity
public class SalesStructureGroupAssignmentChangeHistory extends AbstractEntity {

	/**
	 * UUID of the entity whose assignment changed.
	 */
	public static final String FIELD_ENITY_UUID = "entityUuid";

	/**
	 * Entity name of the implementing class of {@link #entityUuid}
	 */
	public static final String FIELD_ENTITY_NAME = "entityName";

	/**
	 * Holds the latest sales structure group assigned in the implementing class
	 * of {@link #entityUuid} or {@link #entityName}
	 */
	public static final String FIELD_LATEST_PATH = "latestSalesStructureGroupPath";

	/**
	 * Holds the previous sales structure group assigned in the implementing
	 * class of {@link #entityUuid} or {@link #entityName}
	 */
	public static final String FIELD_PREVIOUS_PATH = "previousSalesStructureGroupPath";

	/**
	 * The date at which the change to the previous sales structure group has
	 * occurred.
	 */
	public static final String FIELD_DATE_CHANGED = "dateChanged";
	
	/**
	 * Holds whether the assignment change is processed or not.
	 */
	@Getter
	@Setter
	@Persisted(nullable = false)
	private Boolean isExecuted = false;

	/**
	 * UUID of the entity whose assignment changed.
	 */
	@Getter
	@Setter
	@Persisted(nullable = false)
	private String entityUuid;

	/**
	 * Entity name of the implementing class of {@link #entityUuid}
	 */
	@Getter
	@Setter
	@Persisted(nullable = false)
	private String entityName;

	/**
	 * Holds the latest sales structure group assigned in the implementing class
	 * of {@link #entityUuid} or {@link #entityName}
	 */
	@Getter
	@Setter
	@Persisted
	private String latestSalesStructureGroupPath;

	/**
	 * Holds the previous sales structure group assigned in the implementing
	 * class of {@link #entityUuid} or {@link #entityName}
	 */
	@Getter
	@Setter
	@Persisted
	private String previousSalesStructureGroupPath;

	/**
	 * The date at which the change to the previous sales structure group has
	 * occurred.
	 */
	@Getter
	@Setter
	@Persisted(nullable = false)
	private Date dateChanged;
	
}
