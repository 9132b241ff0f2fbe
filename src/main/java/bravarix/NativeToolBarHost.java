/*
 * Adapts the host callbacks to a native SWT ToolBar. Each added action becomes a ToolItem that
 * copies the action's look at once and again on every state change through a listener, which the
 * item's Dispose event removes. A deactivation appends a separator item.
 */
package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.jetbrains.annotations.NotNull;

/**
 * Fills a native {@link ToolBar}; each item follows its action's state until it is disposed.
 */
final class NativeToolBarHost extends AbstractToolBarItem {

    private final ToolBar toolBar;

    NativeToolBarHost(ToolBar toolBar, boolean ownsItems, boolean fromShell) {
        super(!fromShell, false);
        this.toolBar = toolBar;
        if (ownsItems) {
            // With ownsItems the old items are disposed first, which also detaches their action
            // listeners.
            for (final ToolItem item : toolBar.getItems()) {
                item.dispose();
            }
        }
    }

    @Override
    protected void applyAction(@NotNull ToolBarAction action) {
        final PopupMenuProvider popupProvider = action.getPopupProvider();
        // Checkable takes precedence, so a checkable action with a popup provider gets a CHECK
        // item without an arrow.
        final ToolItem item = new ToolItem(toolBar, action.isCheckable() ? SWT.CHECK :
            popupProvider != null ? SWT.DROP_DOWN : SWT.PUSH);
        // The listener ignores which state changed and refreshes every property.
        final StateListener listener = name -> update(item, action);
        update(item, action);
        action.addListener(listener);
        // Removing the listener on dispose stops the action from updating a disposed item.
        item.addListener(SWT.Dispose, event -> action.removeListener(listener));
        item.addListener(SWT.Selection, event -> {
            // ARROW marks a click on the drop-down arrow; the menu opens at the item's lower left
            // corner, in display coordinates.
            if (event.detail == SWT.ARROW) {
                final Rectangle bounds = item.getBounds();
                final Point location = toolBar.toDisplay(bounds.x, bounds.y + bounds.height);
                PopupMenus.show(popupProvider, location.x, location.y, toolBar);
            } else {
                action.run();
            }
        });
    }

    @Override
    protected void applyActive(boolean active) {
        if (!active) {
            new ToolItem(toolBar, SWT.SEPARATOR);
        }
    }

    private void update(ToolItem item, ToolBarAction action) {
        item.setImage(action.getIcon());
        // Mnemonic marks and any tab-separated accelerator tail are stripped before the text
        // reaches the item.
        final String text = TextFormatter.format(action.getText(), TextTarget.toolBar, toolBar);
        // When iconOnly is set or the text is null, the item keeps its current text, which is
        // empty for a new item.
        if (!iconOnly && text != null) {
            item.setText(text);
        }
        item.setToolTipText(action.getToolTip());
        item.setEnabled(action.isEnabled());
        item.setSelection(action.isSelected());
    }
}
