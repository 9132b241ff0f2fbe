package bravarix;

import org.jetbrains.annotations.NotNull;

/**
 * Fills the drop-down menu of an action.
 */
public interface PopupMenuProvider {
    /**
     * Called each time the menu is shown, so the entries reflect the current action state.
     */
    void fillMenu(@NotNull MenuBuilder menu);
}
