package com.sysatec.tangio.common.repo;

import com.sysatec.tangio.common.Entity;

/**
 * {@link RemovedEntity} class.
 *
 * Placeholder domain model representing removed entities.
 */
public class RemovedEntity extends Entity {

}
