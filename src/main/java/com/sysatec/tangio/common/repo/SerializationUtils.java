package com.sysatec.tangio.common.repo;

import com.sysatec.tangio.sync.push.PushSerializationFilter;
import com.fasterxml.jackson.databind.ser.FilterProvider;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

/**
 * {@link SerializationUtils} class.
 *
 * This class contains a few commonly used utility methods
 * to prepare objects used to configure serializers.
 */
public class SerializationUtils {
    public static final String SERIALIZATION_FILTER_NAME = "serializationFilter";

    /**
     * Gets an instance of {@link SimpleFilterProvider} for the serialization provider.
     * @return {@link FilterProvider}
     */
    public static FilterProvider getSyncSerializationFilter() {
        // The default passes false, so flagged fields are left out.
        return getSyncSerializationFilter(false);
    }

    /**
     * Gets an instance of {@link SimpleFilterProvider} for the serialization provider.
     * @param includeFlaggedFields flag passed to the {@link PushSerializationFilter}.
     * @return {@link FilterProvider}
     */
    public static FilterProvider getSyncSerializationFilter(boolean includeFlaggedFields) {
        // A new provider is built on each call, so callers never share filter settings.
        SimpleFilterProvider provider = new SimpleFilterProvider();
        provider.addFilter(SerializationUtils.SERIALIZATION_FILTER_NAME, new PushSerializationFilter(includeFlaggedFields));
        return provider;
    }
}
