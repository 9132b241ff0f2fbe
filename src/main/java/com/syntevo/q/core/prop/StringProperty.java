package com.syntevo.q.core.prop;

/**
 * A string setting, read on every call from the system property its {@link QPropDescS} names.
 */
public abstract class StringProperty {

    public String getValueOr(String unset) {
        final QPropDescS desc = getClass().getAnnotatedSuperclass().getAnnotation(QPropDescS.class);
        // When the property is not set, the caller's unset value is returned.
        return System.getProperty(desc.key(), unset);
    }
}
