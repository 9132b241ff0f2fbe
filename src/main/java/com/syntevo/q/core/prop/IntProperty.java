package com.syntevo.q.core.prop;

/**
 * An int setting, read on every call from the system property its {@link QPropDescI} names. A
 * value that does not parse or lies outside min..max gives the default.
 */
public abstract class IntProperty {

    public int getValue() {
        final QPropDescI desc = getClass().getAnnotatedSuperclass().getAnnotation(QPropDescI.class);
        try {
            // An unset key parses as an empty string and fails, so it gives the default. Blanks
            // around the number are trimmed.
            final int value = Integer.parseInt(System.getProperty(desc.key(), "").trim());
            return value >= desc.min() && value <= desc.max() ? value : desc.def();
        } catch (NumberFormatException ignored) {
            return desc.def();
        }
    }
}
