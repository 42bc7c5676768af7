/*
 * Holds an entity name, a last-updated timestamp and request parameters. The fields are final, but
 * the map is stored and returned exactly as passed, so the caller and every reader share the same
 * mutable map.
 */
package com.sysatec.tangio.common.repo;

import java.util.Map;

@SuppressWarnings("unused")
public class EntityVersion {
    private final String entityName;
    private final long lastUpdatedTimestamp;
    private final Map<String, String> requestParamaters;

    public EntityVersion(String entityName, long lastUpdatedTimestamp, Map<String, String> requestParamaters) {
        this.entityName = entityName;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.requestParamaters = requestParamaters;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public Map<String, String> getRequestParamaters() {
        return requestParamaters;
    }
}
