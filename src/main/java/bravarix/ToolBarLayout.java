/*
 * Places a ToolBarComposite's items. A vertical toolbar stacks them top to bottom, 1 pixel apart,
 * one pixel in from each side. A horizontal toolbar sums the preferred widths, derives the spare
 * width and each stretching item's share, and hands the placement to the composite's layoutItems.
 */
package bravarix;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

final class ToolBarLayout extends Layout {

    private final ToolBarComposite toolBar;
    private final boolean horizontal;

    ToolBarLayout(ToolBarComposite toolBar, boolean horizontal) {
        this.toolBar = toolBar;
        this.horizontal = horizontal;
    }

    @Override
    protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
        // Size hints are ignored; the composite computes its own size.
        return toolBar.computeSize(flushCache);
    }

    @Override
    protected void layout(Composite composite, boolean flushCache) {
        if (flushCache) {
            // Items are measured again only when the cache is flushed.
            toolBar.measureAll();
        }
        final Rectangle area = toolBar.getClientArea();
        if (!horizontal) {
            int y = 0;
            for (final ToolBarItem2 item : toolBar.items) {
                item.setBounds(1, y, area.width - 2, item.getPreferredHeight());
                y += item.getPreferredHeight() + 1;
            }
            return;
        }

        final OverflowItem overflow = toolBar.overflow != null ? toolBar.overflow : toolBar.getTrailingOverflow();
        // The width left for items once the end margin is taken off.
        final int size = area.width - toolBar.getEndMargin();
        int used = 0;
        int numExpanded = 0;
        for (final ToolBarItem2 item : toolBar.items) {
            // An overflow item without a popup provider takes no room until an item is hidden.
            if (item == overflow && overflow.isHidden()) {
                continue;
            }
            if (used > 0) {
                // One pixel between neighbors. Example: widths 20, 5 and 30 use 20+1+5+1+30 = 57.
                used++;
            }
            used += item.getPreferredWidth();
            if (item.isStretching()) {
                numExpanded++;
            }
        }
        final int spare = Math.max(0, size - used);
        // Integer division drops the remainder. Example: spare 101 over 2 stretching items gives
        // 50 each.
        final int addedSize = numExpanded > 0 ? spare / numExpanded : 0;
        if (toolBar.overflow != null) {
            // The own overflow item shows only once an item is hidden.
            toolBar.overflow.setBounds(size, 1, 0, 0);
        }
        // The passed height leaves one pixel at the top and the bottom.
        toolBar.layoutItems(size, spare, addedSize, area.height - 2, numExpanded, overflow);
    }
}
