package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

final class PopupMenus {

    /**
     * Shows a pop-up menu filled by the provider at display coordinates x, y.
     */
    static void show(@NotNull PopupMenuProvider provider, int x, int y, @NotNull Control control) {
        // A new menu is made for every call. The Hide listener disposes it, so menus do not pile
        // up.
        final Menu menu = new Menu(control);
        provider.fillMenu(new MenuBuilder(menu));
        // Disposed later, since the chosen item's Selection can follow the Hide.
        menu.addListener(SWT.Hide, event -> event.display.asyncExec(menu::dispose));
        menu.setLocation(x, y);
        menu.setVisible(true);
    }
}
