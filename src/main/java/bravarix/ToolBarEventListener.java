/*
 * Routes a ToolBarComposite's SWT events: paint goes to the composite, mouse movement tracks the
 * hovered item and location, hover sets the tooltip, and left-button press and release drive
 * clicks. It shares hoveredItem, pressedItem and mouseLocation with the composite and redraws it
 * when these change. A press starts a long-click timer that may show an item's popup; the release
 * cancels it and clicks only over the pressed item and within the allowed distance.
 */
package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ToolBarEventListener implements Listener {

    private final ToolBarComposite toolBar;
    /**
     * Where the left button went down, compared with the release point.
     */
    private Point pressLocation;
    /**
     * The pending long-click task, kept so mouseUp can cancel this same Runnable.
     */
    private Runnable longClick;

    ToolBarEventListener(ToolBarComposite toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void handleEvent(Event event) {
        if (ToolBarComposite.DEBUG) {
            ToolBarComposite.LOG.info("event " + event.type + " at " + event.x + "," + event.y);
        }
        switch (event.type) {
            case SWT.Paint -> toolBar.paintItems(event);
            case SWT.MouseEnter, SWT.MouseMove -> {
                toolBar.mouseLocation = new Point(event.x, event.y);
                setHoveredItem(toolBar.itemAt(event.x, event.y));
            }
            case SWT.MouseExit -> {
                toolBar.mouseLocation = null;
                setHoveredItem(null);
            }
            case SWT.MouseDown -> {
                // Only presses and releases of button 1 are handled.
                if (event.button == 1) {
                    mouseDown(event.x, event.y);
                }
            }
            case SWT.MouseUp -> {
                if (event.button == 1) {
                    mouseUp(event.x, event.y);
                }
            }
            case SWT.MouseHover -> {
                final ToolBarItem2 item = toolBar.itemAt(event.x, event.y);
                // Over empty space the tooltip is cleared.
                toolBar.setToolTipText(item != null ? item.getHoverText() : null);
            }
        }
    }

    private void setHoveredItem(ToolBarItem2 item) {
        // Redraws only when the hovered item changes, not on every move within one item.
        if (toolBar.hoveredItem != item) {
            toolBar.hoveredItem = item;
            toolBar.redraw();
        }
    }

    private void mouseDown(int x, int y) {
        final ToolBarItem2 item = toolBar.itemAt(x, y);
        // Presses on empty space or on disabled or non-interactive items are ignored.
        if (item == null || !item.isInteractive(true)) {
            return;
        }
        toolBar.pressedItem = item;
        toolBar.redraw();
        pressLocation = new Point(x, y);
        // With popup-on-mouse-down on, a press on the drop-down part shows the popup at once.
        if (ToolBarComposite.POPUP_ON_MOUSE_DOWN.getValue() && item.handleMouseDown(x, y)) {
            // The popup is shown, so the release runs nothing.
            toolBar.pressedItem = null;
            return;
        }
        // After the timeout, if the toolbar is alive and the item still pressed, handleClick with
        // defaultAction true may show the popup; a true result ends the press so the release does
        // nothing.
        longClick = () -> {
            if (!toolBar.isDisposed() && toolBar.pressedItem == item && item.handleClick(x, y, true)) {
                toolBar.pressedItem = null;
                toolBar.redraw();
            }
        };
        // SWT runs the task on the UI thread after the given number of milliseconds.
        toolBar.getDisplay().timerExec(ToolBarComposite.POPUP_LONG_CLICK_TIMEOUT.getValue(), longClick);
    }

    private void mouseUp(int x, int y) {
        if (longClick != null) {
            // A negative time cancels the pending timer for this Runnable in SWT.
            toolBar.getDisplay().timerExec(-1, longClick);
            longClick = null;
        }
        final ToolBarItem2 item = toolBar.pressedItem;
        // The pressed state is cleared first, so each early return below leaves nothing pressed.
        toolBar.pressedItem = null;
        if (item == null) {
            return;
        }
        toolBar.redraw();
        final int distance = ToolBarComposite.MOUSE_UP_DISTANCE.getValue();
        // A release over another item or beyond the distance cancels the click; a negative
        // distance turns the check off. Example: distance 4, press 10,10, release 13,14 gives
        // hypot 5, no click.
        if (toolBar.itemAt(x, y) != item
            || distance >= 0 && Math.hypot(x - pressLocation.x, y - pressLocation.y) > distance) {
            return;
        }
        // A release on the drop-down part shows the popup; elsewhere it is a plain click with
        // defaultAction false.
        if (!item.handleMouseDown(x, y)) {
            item.handleClick(x, y, false);
        }
    }
}
