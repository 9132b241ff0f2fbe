/*
 * Custom-drawn SWT toolbar that keeps its items in a list, measures them with a GC, sizes them in
 * computeSize, places them in layoutItems, and paints and hit-tests them itself. Horizontal
 * toolbars short of room hide trailing items at zero size behind an overflow item, whose menu is
 * filled from the first hidden item onward. Action state changes arrive through stateListener and
 * trigger a redraw or relayout, and hoveredItem, pressedItem and mouseLocation hold the mouse
 * state that painting reads.
 */
package bravarix;

import com.syntevo.q.core.prop.BooleanProperty;
import com.syntevo.q.core.prop.IntProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToolBarComposite extends Composite {

    static final IntProperty POPUP_LONG_CLICK_TIMEOUT = new PopupTimeoutDescriptor();
    static final BooleanProperty LONG_CLICK_POPUP_ONLY = new LongClickPopupOnlyDescriptor();
    static final BooleanProperty POPUP_ON_MOUSE_DOWN = new PopupOnMouseDownDescriptor();
    public static final String DEFAULT_POPUP_SYMBOL = Platform.isMacOS() ? "˅" : "⌄";
    /**
     * Read once when the class loads, like SELECTION_BLEND_PERCENT and COMPACT, whereas the
     * property objects above are queried on each use.
     */
    static final String POPUP_SYMBOL = new PopupSymbolDescriptor()
        .getValueOr(DEFAULT_POPUP_SYMBOL);
    /**
     * The percentage defining the color of selected toolbar buttons between default (0) and
     * system selection (100).
     */
    private static final int SELECTION_BLEND_PERCENT = new SelectionBlendDescriptor().getValue();
    static final IntProperty MOUSE_UP_DISTANCE = new MouseUpDistanceDescriptor();
    static final boolean DEBUG = SystemOptions.getBoolean("toolbar.debug", false);
    static final boolean COMPACT = new CompactDescriptor()
        .getValue();

    static final Log LOG = Logs.get("q.toolbar");

    final boolean horizontal;
    final boolean popupEnabled;
    final OverflowItem overflow;
    final List<ToolBarItem2> items = new ArrayList<>();
    final StateListener stateListener;

    /**
     * True while computeHeight measures or after setMeasuring(true); in this mode an IconText
     * change also relays out the toolbar.
     */
    boolean measuring;
    /**
     * The first hidden item.
     */
    private ToolBarItem2 firstHidden;
    ToolBarItem2 hoveredItem;
    /**
     * The pressed item.
     */
    ToolBarItem2 pressedItem;
    /**
     * Null when no mouse position is tracked; paintItem draws an item as pressed only when it is
     * set.
     */
    Point mouseLocation;
    Consumer<ToolBarAction> actionListener;

    private Color selectionFill;
    private Color selectionBorder;

    public ToolBarComposite(Composite parent, boolean overflow, boolean horizontal, boolean popupEnabled) {
        super(parent, SWT.NO_RADIO_GROUP | SWT.DOUBLE_BUFFERED);
        this.horizontal = horizontal;
        this.popupEnabled = popupEnabled;
        setFont(UiUtils.getFonts().getDefaultFont());
        // The own overflow item exists only when overflow is true and is built with the popup
        // symbol and a label from Messages.
        this.overflow = overflow ? new OverflowItem(this, null, POPUP_SYMBOL, Messages.get("Hidden toolbar items"), null) : null;
        setLayout(new ToolBarLayout(this, horizontal));

        final ToolBarEventListener listener = new ToolBarEventListener(this);
        addListener(SWT.Paint, listener);
        addListener(SWT.MouseEnter, listener);
        addListener(SWT.MouseExit, listener);
        addListener(SWT.MouseMove, listener);
        addListener(SWT.MouseDown, listener);
        addListener(SWT.MouseUp, listener);
        addListener(SWT.MouseHover, listener);

        stateListener = name -> {
            // A change that arrives after disposal drops all items, which for ToolBarItem also
            // unregisters this listener from the action.
            if (isDisposed()) {
                clear();
            } else if ("Enabled".equals(name)) {
                redraw();
            } else if ("Selected".equals(name)) {
                redraw();
            } else if ("icon".equals(name)) {
                layout();
            } else if ("IconText".equals(name)) {
                // Text changes relay out only in measuring mode; otherwise they are ignored here.
                if (measuring) {
                    layout();
                }
            }
        };
    }

    public void addSeparator(boolean extraWide) {
        if (extraWide) {
            Checks.isTrue(horizontal, "Stretching separators are only supported for horizontal toolbars.");
        }

        items.add(new SeparatorItem(this, extraWide));
    }

    public void addAction(@NotNull ToolBarAction action) {
        final ToolBarItem item = new ToolBarItem(this, action);
        // The item is appended in list order, and the listener added here is removed again in
        // ToolBarItem.dispose.
        items.add(item);
        action.addListener(stateListener);
    }

    public void clear() {
        // Disposes and removes each item in one pass through the iterator, then forgets mouse
        // state that could point at removed items.
        for (final Iterator<ToolBarItem2> each = items.iterator(); each.hasNext(); ) {
            final ToolBarItem2 item = each.next();
            item.dispose();
            each.remove();
        }

        hoveredItem = null;
        pressedItem = null;
        mouseLocation = null;
    }

    /**
     * Switches the measure-mode and lays out the parent again.
     *
     * @param measuring true to enable measure-mode
     */
    public void setMeasuring(boolean measuring) {
        // No-op when the mode is unchanged; otherwise the parent is laid out again so the new
        // sizes take effect.
        if (this.measuring == measuring) {
            return;
        }
        this.measuring = measuring;
        getParent().layout(true);
    }

    public int computeHeight() {
        // Already measuring: reuse the current measurements without measuring again.
        if (measuring) {
            return computeSize(false).y;
        }
        // Temporarily enters measuring mode, restored in finally, then measures again once the
        // flag is false so items keep normal-mode measurements.
        measuring = true;
        int result;
        try {
            result = computeSize(true).y;
        } finally {
            measuring = false;
        }
        measureAll();
        return result;
    }

    public void setSelectionFill(@Nullable Color selectionBackground) {
        selectionFill = selectionBackground;
    }

    public void setSelectionBorder(@Nullable Color selectionBorder) {
        this.selectionBorder = selectionBorder;
    }

    /**
     * Compute size.
     *
     * @param invalidateMeasurements if the items should be measured again first.
     */
    final Point computeSize(boolean invalidateMeasurements) {
        // Example for a horizontal toolbar: widths 20, 30, 20 and heights 22, 24, 22 give
        // 20+1+30+1+20 = 72 by 24+2 = 26, plus the own overflow width if one exists; vertical
        // toolbars swap the roles.
        if (invalidateMeasurements) {
            measureAll();
        }

        int width = 0;
        int height = 0;

        if (horizontal) {
            final OverflowItem lastOverflow = getTrailingOverflow();
            for (final ToolBarItem2 item : items) {
                if (item == lastOverflow && lastOverflow != null && lastOverflow.isHidden()) {
                    continue;
                }
                if (width > 0) {
                    width++;
                }
                width += item.getPreferredWidth();
                height = Math.max(height, item.getPreferredHeight());
            }
            height += 2;
            if (overflow != null) {
                width += overflow.getPreferredWidth();
            }
            // When ControlUtils reports the toolbar collapsed, only the trailing overflow's width
            // is requested.
            if (ControlUtils.isCollapsed(this)) {
                if (lastOverflow != null) {
                    width = lastOverflow.getPreferredWidth();
                }
            }
        } else {
            for (final ToolBarItem2 item : items) {
                if (height > 0) {
                    height++;
                }
                height += item.getPreferredHeight();
                width = Math.max(width, item.getPreferredWidth());
            }
            width += 2;
        }

        return new Point(width, height);
    }

    /**
     * Places items left to right with one pixel between them at y 1, growing stretching items by
     * addedSize each and giving the last stretching item whatever of spare remains. Example: spare
     * 10, addedSize 3, three stretching items get 3, 3 and 3+1 = 4.
     */
    void layoutItems(
        int size,
        int spare,
        int addedSize,
        int expandedHeight,
        int numExpanded,
        @Nullable OverflowItem trailingOverflow) {
        firstHidden = null;

        int start = 0;
        for (final ToolBarItem2 item : items) {
            if (item == trailingOverflow && trailingOverflow != null && trailingOverflow.isHidden()) {
                // Hide the trailing overflow item.
                hideItem(trailingOverflow, size);
                continue;
            }

            int itemSize = item.getPreferredWidth();

            if (item.isStretching()) {
                itemSize += addedSize;
                spare -= addedSize;
                if (--numExpanded == 0) {
                    itemSize += spare;
                }
            }

            item.setBounds(start, 1, itemSize, expandedHeight);
            start += itemSize + 1;
        }

        // Example: size 100, widths 40, 40, 40 and a visible trailing overflow of 10 end at start
        // 134 > 101; hiddenStart is 90, stepping back past the overflow gives 123 and past the
        // third item 82, so only that item is hidden and, if it has a menu entry, the overflow is
        // placed at 90.
        if (start > size + 1 && trailingOverflow != null) {
            // Too small for items ⇒ hide some items.
            final int hiddenStart = size - trailingOverflow.getPreferredWidth();
            for (int i = items.size() - 1; i >= 0 && start > hiddenStart; i--) {
                final ToolBarItem2 item = items.get(i);
                if (item == trailingOverflow && trailingOverflow != null && trailingOverflow.isHidden()) {
                    continue;
                }

                start--;
                start -= item.getPreferredWidth();
                if (item != trailingOverflow) {
                    hideItem(item, hiddenStart);
                    if (item.hasMenuEntry()) {
                        // The overflow item is shown as soon as an item with a menu entry gets hidden;
                        // the leftmost one of these hidden items is remembered.
                        if (firstHidden == null) {
                            trailingOverflow.setBounds(hiddenStart, 1, trailingOverflow.getPreferredWidth(), expandedHeight);
                        }
                        firstHidden = item;
                    }
                }
            }
        }
    }

    private void hideItem(ToolBarItem2 item, int x) {
        // Make invisible
        item.setBounds(x, 1, 0, 0);
    }

    final void measureAll() {
        // Uses one GC for all items and the own overflow, disposed in finally even when a
        // measurement fails; smallFactor is the DPI scale of this control.
        @SuppressWarnings("MagicNumber")
        final int smallFactor = Dpi.getScale(this);
        final GC gc = new GC(this);
        try {
            for (final ToolBarItem2 item : items) {
                item.measure(gc, smallFactor);
            }
            if (overflow != null) {
                overflow.measure(gc, smallFactor);
            }
        } finally {
            gc.dispose();
        }
    }

    /**
     * @return Returns the trailing overflow item or {@code null}.
     */
    @Nullable
    final OverflowItem getTrailingOverflow() {
        // Returns the last item only when the toolbar has no own overflow item, holds at least two
        // items and the last one is an OverflowItem; otherwise null.
        if (overflow == null && items.size() >= 2) {
            final ToolBarItem2 last = Lists.getLast(items);
            if (!(last instanceof OverflowItem)) {
                return null;
            }
            return (OverflowItem) last;
        }
        return null;
    }

    void paintItems(Event event) {
        @SuppressWarnings("MagicNumber")
        final int smallFactor = Dpi.getScale(this);
        Color foreground = event.gc.getForeground();
        Color background = event.gc.getBackground();

        // Used for disabled toolbar items (Are just drawn using blend with background)
        final Color disabledColor = new Color(UiUtils.blend(background, foreground, 0.5));

        // Explicit fill and border colors from the setters win; otherwise defaults are blended: on
        // GTK the fill is 15% toward foreground and the border 80% toward list selection,
        // elsewhere the fill uses SELECTION_BLEND_PERCENT (25 gives 0.25) and the border 35%.
        Color selectionBackground = selectionFill;

        if (selectionBackground == null) {
            // Used when painting hovered things that are not disabled
            final RGB backgroundColor = Platform.isGtk() ?
                UiUtils.blend(background, foreground, 0.15) :
                UiUtils.blend(background, event.display.getSystemColor(SWT.COLOR_LIST_SELECTION), SELECTION_BLEND_PERCENT * 0.01);
            selectionBackground = new Color(backgroundColor);
        }

        Color selectionForeground = selectionBorder;

        if (selectionForeground == null) {
            // Used when painting hovered things that are not disabled
            final RGB selectionForegroundColor = Platform.isGtk() ?
                UiUtils.blend(background, event.display.getSystemColor(SWT.COLOR_LIST_SELECTION), 0.8) :
                UiUtils.blend(background, event.display.getSystemColor(SWT.COLOR_LIST_SELECTION), 0.35);
            selectionForeground = new Color(selectionForegroundColor);
        }

        try {
            // Items are painted in list order; at the first zero-width item the visible own
            // overflow is painted and painting ends, and without a visible overflow the zero-width
            // item is just skipped.
            for (final ToolBarItem2 item : items) {
                if (item.width == 0) {
                    // A hidden item: paint the visible overflow item instead and stop.
                    if (overflow != null && overflow.width > 0) {
                        paintItem(overflow, smallFactor, disabledColor, selectionBackground, selectionForeground, event);
                        return;
                    }
                } else {
                    paintItem(item, smallFactor, disabledColor, selectionBackground, selectionForeground, event);
                }
            }
        } finally {
            event.gc.setBackground(background);
            event.gc.setForeground(foreground);
        }
    }

    private void paintItem(final ToolBarItem2 item, int smallFactor, Color disabledColor, Color selectionBackground, Color selectionForeground, Event event) {
        // While an item is pressed, only that item can show hover, so dragging onto another item
        // highlights nothing; pressed also needs a known mouse location.
        boolean hovered = item == hoveredItem && item.isInteractive(true);
        if (pressedItem != null) {
            hovered = hovered & item == pressedItem;
        }
        final boolean pressed = mouseLocation != null && hovered && item == pressedItem;

        item.paint(event.gc, pressed, hovered, smallFactor, disabledColor, selectionBackground, selectionForeground);
    }

    @Nullable
    ToolBarItem2 itemAt(int x, int y) {
        final Point size = getSize();
        if (!Numbers.isBetween(0L, x, size.x) || !Numbers.isBetween(0L, y, size.y)) {
            return null;
        }

        // Non-interactive items are skipped, and the first matching item in list order wins before
        // the own overflow is tried.
        for (final ToolBarItem2 item : items) {
            if (item.isInteractive(false) && item.contains(x, y)) {
                return item;
            }
        }

        if (overflow != null && overflow.isInteractive(false)) {
            if (overflow.contains(x, y)) {
                return overflow;
            }
        }

        return null;
    }

    final int getEndMargin() {
        return overflow != null ? 5 : 2;
    }

    final void showPopup(PopupMenuProvider popupProvider, int x, int y) {
        // Coordinates are relative to this control and are converted to display coordinates for
        // the popup.
        final Point pos = toDisplay(x, y);
        PopupMenus.show(popupProvider, pos.x, pos.y, this);
    }

    /**
     * Adds every item from firstHidden up to, but not including, the trailing overflow item; when
     * no item with a menu entry was hidden, firstHidden is null and nothing is added.
     */
    void fillOverflowMenu(@NotNull MenuBuilder fullMenu) {
        final OverflowItem lastOverflow = getTrailingOverflow();
        boolean start = false;

        for (final ToolBarItem2 item : items) {
            if (item == lastOverflow) {
                break;
            }
            if (item == firstHidden) {
                start = true;
            }
            if (start) {
                item.addToMenu(fullMenu);
            }
        }
    }

    static void drawSeparatorLine(@NotNull GC gc, int x, int y, int bottom) {
        gc.drawLine(x, y, x, bottom);
    }

}
