package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.jetbrains.annotations.Nullable;

/**
 * An item of a {@link ToolBarComposite}: bounds, measured preferred size, painting and mouse.
 */
abstract class ToolBarItem2 {

    /**
     * Set by the layout, and may exceed the preferred size that measure stores. Paint centers the
     * content in them.
     */
    int left;
    int top;
    int width;
    int height;

    private int preferredWidth;
    private int preferredHeight;

    abstract void measure(GC gc, int smallFactor);

    abstract void paint(GC gc, boolean pressed, boolean hovered, int smallFactor, Color disabledColor,
                        Color selectionBackground, Color selectionForeground);

    /**
     * With enabledOnly, a disabled item counts as not interactive. mouseDown asks this way before
     * pressing it.
     */
    abstract boolean isInteractive(boolean enabledOnly);

    /**
     * @param defaultAction true after a long press, which only shows a popup
     */
    public abstract boolean handleClick(int x, int y, boolean defaultAction);

    final void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    final void setPreferredSize(int width, int height) {
        preferredWidth = width;
        preferredHeight = height;
    }

    final int getPreferredWidth() {
        return preferredWidth;
    }

    final int getPreferredHeight() {
        return preferredHeight;
    }

    final boolean contains(int x, int y) {
        // Right and bottom edges are exclusive, e.g. left 10 and width 20 cover x from 10 to 29.
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    boolean isStretching() {
        return false;
    }

    @Nullable
    public String getHoverText() {
        return null;
    }

    /**
     * @return whether the press hit the drop-down part, which shows the popup
     */
    public boolean handleMouseDown(int x, int y) {
        return false;
    }

    public boolean hasMenuEntry() {
        return false;
    }

    public void addToMenu(MenuBuilder menu) {
    }

    public void dispose() {
    }
}
