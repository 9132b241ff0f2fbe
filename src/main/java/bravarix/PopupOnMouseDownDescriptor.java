/*
 * Declares the boolean toolbar property, default false and taking effect without restart, that
 * makes a left click on a drop-down button open its menu at once instead of on release or long
 * press.
 */
package bravarix;

import com.syntevo.q.core.prop.QPropDescB;

class PopupOnMouseDownDescriptor extends com.syntevo.q.core.prop.@QPropDescB(
    key = "toolbar.popupOnMouseDown",
    def = false,
    needsRestart = false,
    desc = "Clicking on a drop-down menu toolbar button should show the drop-down menu " +
        "immediately when clicking with the left mouse button. Otherwise the drop-down menu will only be displayed when " +
        "releasing the mouse button or after a short moment (click and hold)."
) BooleanProperty {}
