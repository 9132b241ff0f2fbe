/*
 * Wraps the java.util.logging logger of the given name in a Log.
 */
package bravarix;

import java.util.logging.Logger;

final class Logs {

    static Log get(String name) {
        return new Log(Logger.getLogger(name));
    }
}
