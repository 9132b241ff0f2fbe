/*
 * Treats a control as collapsed whenever it is not visible.
 */
package bravarix;

import org.eclipse.swt.widgets.Control;

final class ControlUtils {

    static boolean isCollapsed(Control control) {
        return !control.isVisible();
    }
}
