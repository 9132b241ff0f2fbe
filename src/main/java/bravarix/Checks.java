/*
 * Guards that throw NullPointerException or IllegalArgumentException with the given message, or
 * IllegalStateException without one, when a condition fails.
 */
package bravarix;

final class Checks {

    static void notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    static void verify(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
