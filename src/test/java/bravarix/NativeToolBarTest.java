/*
 * Checks that with own toolbars switched off, ToolBarFactory builds native ToolBars whose items
 * mirror their actions. After installing one contributor twice it verifies the item count, text,
 * separator, action runs, checked state, enabled tracking, the drop-down popup's contents and the
 * empty text on a vertical toolbar with an icon.
 */
package bravarix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

/**
 * {@code -Dui.toolbar.own=false} makes both toolbars native; this class runs in a JVM of its own.
 */
class NativeToolBarTest {

    static {
        // Set in a static initializer so it is in place before any test code reads it.
        System.setProperty("ui.toolbar.own", "false");
    }

    /**
     * Names of the actions run, in order.
     */
    private final List<String> ran = new ArrayList<>();

    private ToolBarAction action(String name, boolean checkable, PopupMenuProvider popup) {
        // The & in each text lets the test see toolbar text lose the mnemonic mark while menu text
        // keeps it.
        return new ToolBarAction(name, "&" + name, null, null, checkable, popup, () -> ran.add(name));
    }

    @Test
    void nativeToolBarsFollowTheirActions() {
        final Display display = Display.getDefault();
        final Shell shell = new Shell(display);
        final ToolBarFactory factory = ToolBarFactory.create(shell);
        final ToolBarAction save = action("save", false, null);
        final ActionSet actions = new ActionSet(save, action("wrap", true, null),
                                                action("sync", false, menu -> menu.addAction(action("pull", false, null))));
        final ActionContributor contributor = (host, set) -> {
            host.add(set.get("save"));
            host.setActive(false);
            host.add(set.get("wrap"));
            host.add(set.get("sync"));
        };
        factory.install(contributor, actions);
        // Four items after two installs show that the second install replaced the first's items.
        factory.install(contributor, actions);

        final ToolItem[] items = ((ToolBar) factory.getControl()).getItems();
        // Expected order: save, the separator from setActive(false), wrap, sync.
        assertEquals(4, items.length);
        // The & is gone from the toolbar text.
        assertEquals("save", items[0].getText());
        assertEquals(SWT.SEPARATOR, items[1].getStyle() & SWT.SEPARATOR);
        items[0].notifyListeners(SWT.Selection, new Event());
        // items[2] is the checkable wrap; running it toggles its selection, which the listener
        // copies to the item.
        items[2].notifyListeners(SWT.Selection, new Event());
        assertEquals(List.of("save", "wrap"), ran);
        assertTrue(items[2].getSelection());
        save.setEnabled(false);
        assertFalse(items[0].getEnabled());

        final List<Menu> popups = new ArrayList<>();
        // The filter records every menu that is shown.
        display.addFilter(SWT.Show, event -> popups.add((Menu) event.widget));
        final Event arrow = new Event();
        arrow.detail = SWT.ARROW;
        items[3].notifyListeners(SWT.Selection, arrow);
        // Drains the pending events before the checks.
        while (display.readAndDispatch()) {
            // dispatch
        }
        // Menu item text keeps the mnemonic mark.
        assertEquals("&pull", popups.get(0).getItem(0).getText());
        // Opening the popup runs no action.
        assertEquals(2, ran.size());

        final Image icon = new Image(display, 16, 16);
        // The assertions expect this factory form to give a vertical native toolbar.
        final ToolBar vertical = (ToolBar) ToolBarFactory.create(shell, new ToolBarAction("a", "A", icon, "tip", false, null, () -> { }));
        assertEquals(SWT.VERTICAL, vertical.getStyle() & SWT.VERTICAL);
        // The item has an icon and no text on the vertical toolbar.
        assertEquals("", vertical.getItem(0).getText());

        // disposed items no longer follow their actions
        shell.dispose();
        // The item's Dispose handler removed the listener, so this change reaches no item.
        save.setEnabled(true);
        icon.dispose();
    }
}
