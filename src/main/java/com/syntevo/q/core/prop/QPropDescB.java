/*
 * Runtime annotation on a type use, such as an extended superclass, giving a boolean property's
 * key, default, restart flag and description.
 */
package com.syntevo.q.core.prop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
public @interface QPropDescB {
    String key();

    boolean def();

    boolean needsRestart() default true;

    String desc();
}
