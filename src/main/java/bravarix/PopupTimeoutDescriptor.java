/*
 * Declares the integer property, 100 to 10000 ms with default 500, for how long a press must last
 * before the popup appears.
 */
package bravarix;

import com.syntevo.q.core.prop.QPropDescI;

class PopupTimeoutDescriptor extends com.syntevo.q.core.prop.@QPropDescI(
    key = "toolbar.popupLongClickTimeout",
    min = 100,
    max = 10000,
    def = 500,
    needsRestart = false,
    desc = "This is the time in ms necessary after having clicked the toolbar button until the popup shows up."
) IntProperty {}
