package com.sysatec.tangio.tag;

/**
 * Kind of entity a tag can be given to; stored by name.
 */
public enum TagTypeEnum {
    OUTLET,
    PRODUCT,
    ASSET,
    AGENT
}
