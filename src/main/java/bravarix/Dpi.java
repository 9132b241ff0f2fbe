package bravarix;

import org.eclipse.swt.widgets.Control;

final class Dpi {

    /**
     * @return the whole zoom factor of the control's display, at least 1.
     */
    static int getScale(Control control) {
        // Whole-number division by the 96 DPI base, e.g. 144 DPI gives 1 and 192 gives 2.
        return Math.max(1, control.getDisplay().getDPI().x / 96);
    }
}
