/*
 * Returns the last element; an empty list throws IndexOutOfBoundsException.
 */
package bravarix;

import java.util.List;

final class Lists {

    static <T> T getLast(List<T> list) {
        return list.get(list.size() - 1);
    }
}
