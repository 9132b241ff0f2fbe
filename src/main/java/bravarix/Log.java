/*
 * Thin wrapper forwarding info messages to a java.util.logging Logger.
 */
package bravarix;

import java.util.logging.Logger;

final class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    void info(String message) {
        logger.info(message);
    }
}
