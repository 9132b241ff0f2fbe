/*
 * Holds a command's name, mutable text, icon, enabled and selected state, and the code it runs.
 * Each setter stores its value and then notifies every registered listener with the state's name,
 * so views such as toolbar items can refresh. run toggles the selection of a checkable action
 * before invoking the runnable, so the runnable sees the new state.
 */
package bravarix;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command shown on toolbars and in menus. Changes of its state reach the listeners under the
 * names "Enabled", "Selected", "icon" and "IconText".
 */
public class ToolBarAction {

    /**
     * Key used by ActionSet and the menu label when no text is set.
     */
    private final String name;
    private final String toolTip;
    private final boolean checkable;
    private final PopupMenuProvider popupProvider;
    private final Runnable runnable;
    private final List<StateListener> listeners = new ArrayList<>();

    private String text;
    private Image icon;
    /**
     * New actions start enabled and unselected.
     */
    private boolean enabled = true;
    private boolean selected;

    public ToolBarAction(@NotNull String name, @Nullable String text, @Nullable Image icon, @Nullable String toolTip,
                         boolean checkable, @Nullable PopupMenuProvider popupProvider, @NotNull Runnable runnable) {
        this.name = name;
        this.text = text;
        this.icon = icon;
        this.toolTip = toolTip;
        this.checkable = checkable;
        this.popupProvider = popupProvider;
        this.runnable = runnable;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @Nullable
    public Image getIcon() {
        return icon;
    }

    @Nullable
    public String getToolTip() {
        return toolTip;
    }

    @Nullable
    public String getHoverText() {
        return toolTip;
    }

    @Nullable
    public PopupMenuProvider getPopupProvider() {
        return popupProvider;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Listeners are told even when the value did not change.
        fire("Enabled");
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        fire("Selected");
    }

    public void setIcon(@Nullable Image icon) {
        this.icon = icon;
        fire("icon");
    }

    public void setText(@Nullable String text) {
        this.text = text;
        fire("IconText");
    }

    public void run() {
        if (checkable) {
            // The toggle fires "Selected" before the runnable runs.
            setSelected(!selected);
        }
        runnable.run();
    }

    public void addListener(@NotNull StateListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    public void removeListener(@NotNull StateListener listener) {
        // Removes only the first equal occurrence.
        listeners.remove(listener);
    }

    private void fire(String state) {
        // Iterating a copy lets a listener add or remove listeners during notification without a
        // ConcurrentModificationException.
        for (final StateListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged(state);
        }
    }
}
