/*
 * Runtime-retained annotation for a field or type, read by reflection, that carries sync settings
 * such as URIs, direction, filter, flags and page size, defaulting to BOTH, UPDATED_DATE and 500
 * items per page.
 */
package com.sysatec.tangio.sync;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Synchronizable {

    String updateUri() default "";
    String pullUri() default "";
    String deleteUri() default "";
    SynchronizableTypeEnum type() default SynchronizableTypeEnum.BOTH;
    boolean serializeStringAsJson() default false;
    boolean canSyncOverSms() default false;
    SynchronizationFilterTypeEnum filterType() default SynchronizationFilterTypeEnum.UPDATED_DATE;
    boolean isInitializingData() default false;
    int itemsPerPage() default 500;
}
