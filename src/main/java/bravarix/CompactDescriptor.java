/*
 * Declares the boolean toolbar property, default true, for a compact toolbar.
 */
package bravarix;

import com.syntevo.q.core.prop.QPropDescB;

class CompactDescriptor extends com.syntevo.q.core.prop.@QPropDescB(
    key = "toolbar.compact",
    def = true,
    desc = "This makes the toolbar more compact."
) BooleanProperty {}
