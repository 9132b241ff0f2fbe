/*
 * Base for toolbar hosts: add passes each accepted action to applyAction, and setActive marks runs
 * of actions through applyActive. Activation is applied at once, while a deactivation is held in
 * pendingDeactivate and applied by flush just before the next accepted action.
 */
package bravarix;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractToolBarItem {

    protected final boolean iconOnly;

    private final boolean toggleable;
    private transient boolean wasActivated;
    private transient boolean active;
    private transient boolean pendingDeactivate;

    protected abstract void applyAction(@NotNull ToolBarAction action);

    protected abstract void applyActive(boolean active);

    protected AbstractToolBarItem(boolean iconOnly, boolean toggleable) {
        this.iconOnly = iconOnly;
        this.toggleable = toggleable;
    }

    public final void add(@NotNull ToolBarAction action) {
        UiUtils.checkDisplayThread();

        if (action.getIcon() != null) {
            //noinspection ConstantConditions
            Checks.notNull(action.getToolTip(), "tooltip expected");
        }

        // Without text, the action is dropped when the host is icon-only or has no icon; dropping
        // skips flush, so a pending deactivation keeps waiting.
        if (action.getText() == null) {
            if (iconOnly || action.getIcon() == null) {
                // Skip this item
                return;
            }
        }

        flush();
        applyAction(action);
    }

    public final void setActive(boolean active) {
        UiUtils.checkDisplayThread();

        // Example: setActive(true) calls applyActive(true); add(A) flushes, leaving active false;
        // setActive(false) then sets the pending flag; add(B) calls applyActive(false) before
        // applying B.
        if (active & toggleable) {
            if (!this.active) {
                applyActive(true);
                this.active = true;
                wasActivated = false;
            }
            pendingDeactivate = false;
        } else {
            if (!this.active) {
                pendingDeactivate = true;
            }
        }
    }

    private void flush() {
        if (pendingDeactivate) {
            if (wasActivated) {
                Checks.verify(!active);
                applyActive(false);
            }
            pendingDeactivate = false;
        }
        active = false;
        wasActivated = true;
    }

}
