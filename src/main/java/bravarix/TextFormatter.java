package bravarix;

import org.eclipse.swt.widgets.Control;

final class TextFormatter {

    /**
     * Drops the {@code &} mnemonic marks ({@code &&} stays one {@code &}) and the {@code \t}
     * accelerator tail.
     */
    static String format(String text, TextTarget target, Control control) {
        if (text == null) {
            return null;
        }
        final int tab = text.indexOf('\t');
        // The accelerator tail is cut before the marks are removed, e.g. "Sa&ve\tCtrl+S" gives
        // "Save". A trailing single & is dropped.
        return (tab >= 0 ? text.substring(0, tab) : text).replaceAll("&(.?)", "$1");
    }
}
