/*
 * Marker annotation for types, kept at runtime so code can find it through reflection; it carries
 * no values.
 */
package com.sysatec.tangio.sync;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Internationalizable {
}
