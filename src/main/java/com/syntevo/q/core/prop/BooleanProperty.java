package com.syntevo.q.core.prop;

/**
 * A boolean setting, read on every call from the system property its {@link QPropDescB} names.
 */
public abstract class BooleanProperty {

    public boolean getValue() {
        // The descriptor is a type annotation on the subclass's extends clause. A subclass without
        // it has no key to read.
        final QPropDescB desc = getClass().getAnnotatedSuperclass().getAnnotation(QPropDescB.class);
        final String value = System.getProperty(desc.key());
        return value != null ? Boolean.parseBoolean(value) : desc.def();
    }
}
