/*
 * Builds SWT menus through a stack whose top is the menu that receives new items. beginSubMenu
 * pushes a cascade item's menu and endSubMenu pops it, so calls must pair up and nest.
 */
package bravarix;

import java.util.ArrayDeque;
import java.util.Deque;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.jetbrains.annotations.NotNull;

/**
 * Fills an SWT menu with actions, separators and sub-menus.
 */
public final class MenuBuilder {

    private final Deque<Menu> menus = new ArrayDeque<>();

    public MenuBuilder(@NotNull Menu menu) {
        menus.push(menu);
    }

    public void addAction(@NotNull ToolBarAction action) {
        // Checkable actions become check items, all others push items.
        final MenuItem item = new MenuItem(menus.peek(), action.isCheckable() ? SWT.CHECK : SWT.PUSH);
        // An action without text is labeled by its name; the text keeps any & marks, which SWT
        // shows as mnemonics.
        item.setText(action.getText() != null ? action.getText() : action.getName());
        item.setImage(action.getIcon());
        item.setEnabled(action.isEnabled());
        item.setSelection(action.isSelected());
        // Selecting the item runs the action, which for a checkable action also toggles its
        // selected state.
        item.addListener(SWT.Selection, event -> action.run());
    }

    public void addSeparator() {
        new MenuItem(menus.peek(), SWT.SEPARATOR);
    }

    public void beginSubMenu(@NotNull String text) {
        final MenuItem item = new MenuItem(menus.peek(), SWT.CASCADE);
        item.setText(text);
        final Menu subMenu = new Menu(item);
        item.setMenu(subMenu);
        // Items added until the matching endSubMenu go into this sub-menu.
        menus.push(subMenu);
    }

    public void endSubMenu() {
        menus.pop();
    }
}
