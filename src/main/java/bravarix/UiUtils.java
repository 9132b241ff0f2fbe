/*
 * Checks for the UI thread, gives the system font and blends colors linearly.
 */
package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

final class UiUtils {

    interface Fonts {
        Font getDefaultFont();
    }

    static void checkDisplayThread() {
        if (Display.getCurrent() == null) {
            // Off the UI thread no Display is current, and SWT's invalid thread access error is
            // thrown.
            SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
        }
    }

    static Fonts getFonts() {
        // The font is looked up on each call, on the current display.
        return () -> Display.getCurrent().getSystemFont();
    }

    /**
     * @return the color {@code factor} (0..1) of the way from {@code from} to {@code to}.
     */
    static RGB blend(Color from, Color to, double factor) {
        return new RGB(blend(from.getRed(), to.getRed(), factor),
                       blend(from.getGreen(), to.getGreen(), factor),
                       blend(from.getBlue(), to.getBlue(), factor));
    }

    private static int blend(int from, int to, double factor) {
        // Rounds to the nearest int. Example: 0 to 255 at factor 0.5 gives 127.5, rounded to 128.
        return (int) Math.round(from + (to - from) * factor);
    }
}
