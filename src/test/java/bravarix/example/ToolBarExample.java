/*
 * Builds a demo window with a horizontal toolbar across the top and a vertical icon toolbar beside
 * a text field, then runs the SWT event loop until the shell is closed. The top toolbar is filled
 * by an ActionContributor that picks actions by name from an ActionSet. The vertical one is
 * created straight from its actions. Each action prints "ran <name>" when it runs.
 */
package bravarix.example;

import bravarix.ActionContributor;
import bravarix.ActionSet;
import bravarix.ToolBarAction;
import bravarix.ToolBarFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A program's part: a shell with both kinds of toolbar, and the event loop.
 */
public final class ToolBarExample {

    public static void main(String[] args) {
        final Display display = new Display();
        final Shell shell = new Shell(display);
        shell.setText("Toolbar example");
        shell.setLayout(new GridLayout(2, false));

        final ToolBarAction delete = action("delete", "&Delete", null, null);
        // The action is disabled before it goes into the set, so the toolbar shows it disabled
        // from the start.
        delete.setEnabled(false);
        // The set mixes a checkable action, a drop-down whose popup offers Pull and Push, an icon
        // action with a tool tip, and an action with a long text.
        final ActionSet actions = new ActionSet(
            action("open", "&Open\tCtrl+O", null, null),
            new ToolBarAction("wrap", "&Wrap", null, null, true, null, () -> System.out.println("ran wrap")),
            delete,
            new ToolBarAction("sync", "S&ync", null, null, false, menu -> {
                menu.addAction(action("pull", "&Pull", null, null));
                menu.addAction(action("push", "P&ush", null, null));
            }, () -> System.out.println("ran sync")),
            action("refresh", "&Refresh", icon(display, SWT.COLOR_DARK_GREEN), "Refresh the view"),
            action("history", "Show the history of recent changes", null, null));
        // Actions are added in the order given, and each setActive(false) starts a new group,
        // which the toolbar marks with a separator.
        final ActionContributor contributor = (host, set) -> {
            host.add(set.get("open"));
            host.add(set.get("wrap"));
            host.setActive(false);
            host.add(set.get("delete"));
            host.add(set.get("sync"));
            host.setActive(false);
            host.add(set.get("refresh"));
            host.add(set.get("history"));
        };
        final ToolBarFactory toolBar = ToolBarFactory.create(shell);
        // The toolbar spans both columns of the two-column grid and fills the width.
        toolBar.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        toolBar.install(contributor, actions);

        // create with actions returns the control itself, so its layout data is set directly; it
        // takes the first cell of the second row and fills the height.
        ToolBarFactory.create(shell,
                              action("stop", "Stop", icon(display, SWT.COLOR_RED), "Stop"),
                              action("go", "Go", icon(display, SWT.COLOR_GREEN), "Go"),
                              action("info", "Info", icon(display, SWT.COLOR_BLUE), "Info"))
            .setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true));
        new Text(shell, SWT.MULTI | SWT.BORDER).setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        shell.setSize(800, 400);
        // Filled toolbars are measured when their parent lays out with changed children.
        shell.layout(true, true);
        shell.open();
        // Standard SWT loop: handle pending events and sleep when there are none, until the shell
        // is disposed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    private static ToolBarAction action(String name, String text, Image icon, String toolTip) {
        return new ToolBarAction(name, text, icon, toolTip, false, null, () -> System.out.println("ran " + name));
    }

    /**
     * Draws a filled 14-pixel circle of the given system color on a 16x16 image; the GC is
     * disposed, and the caller owns the returned image.
     */
    private static Image icon(Display display, int color) {
        final Image image = new Image(display, 16, 16);
        final GC gc = new GC(image);
        gc.setBackground(display.getSystemColor(color));
        gc.fillOval(1, 1, 14, 14);
        gc.dispose();
        return image;
    }
}
