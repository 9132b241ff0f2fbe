/*
 * A non-interactive toolbar item that draws a line across the toolbar's direction and becomes a
 * separator in menus; an extra wide one also takes a share of spare width.
 */
package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * A separator line; an extra wide one stretches to take the spare width of a horizontal toolbar.
 */
final class SeparatorItem extends ToolBarItem2 {

    /**
     * Thickness along the toolbar's direction, multiplied by smallFactor.
     */
    private static final int SIZE = 5;

    private final ToolBarComposite toolBar;
    private final boolean extraWide;

    SeparatorItem(ToolBarComposite toolBar, boolean extraWide) {
        this.toolBar = toolBar;
        this.extraWide = extraWide;
    }

    @Override
    void measure(GC gc, int smallFactor) {
        // Example: horizontal at smallFactor 2 gives a preferred size of 10x1.
        setPreferredSize(toolBar.horizontal ? SIZE * smallFactor : 1, toolBar.horizontal ? 1 : SIZE * smallFactor);
    }

    @Override
    void paint(GC gc, boolean pressed, boolean hovered, int smallFactor, Color disabledColor,
               Color selectionBackground, Color selectionForeground) {
        gc.setForeground(disabledColor);
        if (toolBar.horizontal) {
            // A vertical line through the middle, inset 2 pixels at the top and 3 at the bottom.
            ToolBarComposite.drawSeparatorLine(gc, left + width / 2, top + 2, top + height - 3);
        } else {
            // A horizontal line through the middle, inset 2 pixels on the left and 3 on the right.
            gc.drawLine(left + 2, top + height / 2, left + width - 3, top + height / 2);
        }
    }

    @Override
    boolean isInteractive(boolean enabledOnly) {
        // Never interactive, so a mouse press on it is ignored.
        return false;
    }

    @Override
    boolean isStretching() {
        // Only extra wide separators count as stretching, so only they share the layout's spare
        // width.
        return extraWide;
    }

    @Override
    public boolean handleClick(int x, int y, boolean defaultAction) {
        // A click does nothing and reports not handled.
        return false;
    }

    @Override
    public void addToMenu(MenuBuilder menu) {
        menu.addSeparator();
    }
}
