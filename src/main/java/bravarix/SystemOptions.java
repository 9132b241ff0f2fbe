package bravarix;

/**
 * Options read from the Java system properties.
 */
final class SystemOptions {

    static boolean getBoolean(String key, boolean def) {
        final String value = System.getProperty(key);
        // Any set value other than "true", ignoring case, reads as false. Only an unset key gives
        // def.
        return value != null ? Boolean.parseBoolean(value) : def;
    }
}
