/*
 * Keeps actions keyed by name, in the order given, for lookup by contributors.
 */
package bravarix;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The actions an {@link ActionContributor} picks from, by name.
 */
public final class ActionSet {

    private final Map<String, ToolBarAction> actions = new LinkedHashMap<>();

    public ActionSet(@NotNull ToolBarAction... actions) {
        for (final ToolBarAction action : actions) {
            // A later action with the same name replaces the earlier one.
            this.actions.put(action.getName(), action);
        }
    }

    @NotNull
    public ToolBarAction get(@NotNull String name) {
        return actions.get(name);
    }
}
