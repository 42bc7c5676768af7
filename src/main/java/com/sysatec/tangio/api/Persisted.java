/*
 * Runtime annotation on an entity field that marks it as persisted, with flags for read-only,
 * nullability and belonging to the current entity.
 */
package com.sysatec.tangio.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of an entity as persisted.
 */

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Persisted {
    boolean isReadOnly() default false;
    boolean nullable() default true;
    boolean belongsToCurrentEntity() default false;
}
