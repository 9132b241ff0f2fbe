/*
 * Inclusive range check on longs: true when min <= value <= max.
 */
package bravarix;

final class Numbers {

    static boolean isBetween(long min, long value, long max) {
        return min <= value && value <= max;
    }
}
