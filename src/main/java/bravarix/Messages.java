package bravarix;

/**
 * User-visible texts; no translations ship, so a text is shown as it is.
 */
final class Messages {

    static String get(String text) {
        // A null text stays null.
        return text;
    }
}
