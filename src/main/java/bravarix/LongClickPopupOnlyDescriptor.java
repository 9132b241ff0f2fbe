/*
 * Declares the boolean toolbar property, default false and applied without restart, that limits
 * drop-down menus to a long press; ToolBarItem.handleMouseDown skips the immediate popup when it
 * is set.
 */
package bravarix;

import com.syntevo.q.core.prop.QPropDescB;

class LongClickPopupOnlyDescriptor extends com.syntevo.q.core.prop.@QPropDescB(
    key = "toolbar.longClickPopupOnly",
    def = false,
    needsRestart = false,
    desc = "Clicking on a toolbar button with additional drop-down menu only should show the drop-down menu " +
        "when clicking and holding the mouse button for a moment. A short click on any part of the button " +
        "will invoke the button's default action."
) BooleanProperty {}
