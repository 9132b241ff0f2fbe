/*
 * Declares the integer toolbar property, from -1 to 1000 with default 10, giving the allowed pixel
 * distance between mouse-down and mouse-up for a click.
 */
package bravarix;

import com.syntevo.q.core.prop.QPropDescI;

class MouseUpDistanceDescriptor extends com.syntevo.q.core.prop.@QPropDescI(
    key = "toolbar.mouseUpDistance",
    min = -1,
    max = 1000,
    def = 10,
    needsRestart = false,
    desc = "The pixel-distance between a mouse-down and an mouse-up event that will be considered as valid click. -1 means any distance is allowed."
) IntProperty {}
