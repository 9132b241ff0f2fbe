/*
 * Adapts a ToolBarAction to a custom toolbar item: image, formatted text, enabled and selected
 * state are read from the action on each call, clicks run the action or open its popup, and the
 * overflow menu receives the action plus its popup entries. The popup provider is fetched once
 * when the item is created.
 */
package bravarix;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.Nullable;

final class ToolBarItem extends AbstractToolBarItem2 {

    final ToolBarComposite toolBar;
    final ToolBarAction action;
    private final PopupMenuProvider popupProvider;

    protected ToolBarItem(ToolBarComposite toolBar, ToolBarAction action) {
        super(toolBar);
        this.toolBar = toolBar;
        this.action = action;
        popupProvider = action.getPopupProvider();
    }

    @Override
    @Nullable
    protected Image getImage() {
        return action.getIcon();
    }

    @Override
    protected String getText() {
        return TextFormatter.format(action.getText(), TextTarget.toolBar, toolBar);
    }

    @Override
    protected boolean isEnabled() {
        return action.isEnabled();
    }

    @Override
    protected boolean isSelected() {
        // Only checkable actions can appear selected.
        return action.isCheckable() && action.isSelected();
    }

    @Override
    protected boolean hasPopup() {
        return popupProvider != null && toolBar.popupEnabled;
    }

    @Override
    public String toString() {
        return action.getName();
    }

    @Override
    @Nullable
    public String getHoverText() {
        //noinspection ConstantConditions
        return action.getHoverText();
    }

    @Override
    public boolean handleMouseDown(int x, int y) {
        // Popup/Menu
        if (popupProvider != null && x >= left + popupOffsetX && y >= top + popupOffsetY) {
            if (!ToolBarComposite.LONG_CLICK_POPUP_ONLY.getValue() && toolBar.popupEnabled) {
                toolBar.showPopup(popupProvider, left, height);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleClick(int x, int y, boolean defaultAction) {
        // With defaultAction the click only shows the popup, returning false when none can be
        // shown; otherwise the action listener is notified before the action runs.
        if (defaultAction) {
            // only shows the menu if possible
            if (popupProvider == null || !toolBar.popupEnabled) {
                return false;
            }
            toolBar.showPopup(popupProvider, left, height);
        } else {
            if (toolBar.actionListener != null) {
                toolBar.actionListener.accept(action);
            }
            action.run();
        }
        return true;
    }

    @Override
    public void dispose() {
        action.removeListener(toolBar.stateListener);
    }

    @Override
    public boolean hasMenuEntry() {
        return true;
    }

    @Override
    public void addToMenu(MenuBuilder menu) {
        menu.addAction(action);
        // Popup entries go into a submenu labelled Popup below the action.
        if (popupProvider != null) {
            menu.beginSubMenu("Popup");
            popupProvider.fillMenu(menu);
            menu.endSubMenu();
        }
    }
}
