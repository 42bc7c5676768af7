package com.sysatec.tangio.common;

/**
 * Base class that all embedded entities must extend.
 * 
 */
public abstract class EmbeddedEntity extends Entity {
	/**
	 * This method sets the parent entity.
	 */
	public abstract void setEntityOwner(Entity entityOwner);
}
