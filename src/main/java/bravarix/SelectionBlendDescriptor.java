/*
 * Declares the integer percentage, default 25 and at most 100, that blends the selected-button
 * color from default toward system selection.
 */
package bravarix;

import com.syntevo.q.core.prop.QPropDescI;

class SelectionBlendDescriptor extends com.syntevo.q.core.prop.@QPropDescI(
    key = "toolbar.selectionBackground.blendPercent",
    max = 100,
    def = 25,
    desc = "This percentage defines the color of selected toolbar buttons between default (0) and system selection (100)."
) IntProperty {}
