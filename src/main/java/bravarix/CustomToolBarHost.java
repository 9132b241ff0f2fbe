/*
 * Adapts the host callbacks to a ToolBarComposite: each action becomes a toolbar entry, and
 * deactivation appends a separator.
 */
package bravarix;

import org.jetbrains.annotations.NotNull;

final class CustomToolBarHost extends AbstractToolBarItem {

    private final ToolBarComposite toolBar;

    CustomToolBarHost(ToolBarComposite toolBar, boolean ownsItems, boolean fromShell) {
        super(!fromShell, false);
        this.toolBar = toolBar;
        if (ownsItems) {
            // With ownsItems, existing entries are cleared first, so an install starts from an
            // empty toolbar.
            toolBar.clear();
        }
    }

    @Override
    protected void applyAction(@NotNull ToolBarAction action) {
        toolBar.addAction(action);
    }

    @Override
    protected void applyActive(boolean active) {
        if (!active) {
            toolBar.addSeparator(false);
        }
    }
}
