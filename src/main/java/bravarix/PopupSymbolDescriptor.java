/*
 * Declares the string property for the drop-down indicator symbol with a list of suggestions;
 * ToolBarComposite reads it through getValueOr with its platform default.
 */
package bravarix;

import com.syntevo.q.core.prop.QPropDescS;

class PopupSymbolDescriptor extends com.syntevo.q.core.prop.@QPropDescS(
    key = "toolbar.popupSymbol",
    def = "?",
    desc = "The symbol displayed as an indicator for the additional drop-down menu.",
    suggestions = "⌄,▼,▽,▾,▿,…,˅"
) StringProperty {}
