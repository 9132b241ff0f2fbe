package bravarix;

import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the hidden items in a menu, followed by the entries of its own popup provider, if any.
 */
final class OverflowItem extends AbstractToolBarItem2 {

    private final ToolBarComposite toolBar;
    private final Image image;
    private final String text;
    private final String toolTip;
    private final PopupMenuProvider popupProvider;

    OverflowItem(ToolBarComposite toolBar, @Nullable Image image, String text, String toolTip,
                 @Nullable PopupMenuProvider popupProvider) {
        super(toolBar);
        this.toolBar = toolBar;
        this.image = image;
        this.text = text;
        this.toolTip = toolTip;
        this.popupProvider = popupProvider;
    }

    /**
     * Without entries of its own, a trailing overflow item has nothing to list until the layout
     * hides an item, so it takes no room until then.
     */
    boolean isHidden() {
        return popupProvider == null;
    }

    @Override
    @Nullable
    protected Image getImage() {
        return image;
    }

    @Override
    protected String getText() {
        return text;
    }

    @Override
    protected boolean isEnabled() {
        // Always enabled and never selected, so the item takes presses and is drawn highlighted
        // only while pressed or hovered.
        return true;
    }

    @Override
    protected boolean isSelected() {
        return false;
    }

    @Override
    protected boolean hasPopup() {
        // No drop-down symbol is drawn, since a click anywhere on the item opens the menu.
        return false;
    }

    @Override
    public String getHoverText() {
        return toolTip;
    }

    @Override
    public boolean handleClick(int x, int y, boolean defaultAction) {
        // The hidden items are filled in first, then the provider's own entries.
        toolBar.showPopup(menu -> {
            toolBar.fillOverflowMenu(menu);
            if (popupProvider != null) {
                popupProvider.fillMenu(menu);
            }
        }, left, height);
        // Always reports the click as handled, so a long press also opens the menu and clears the
        // pressed state.
        return true;
    }
}
