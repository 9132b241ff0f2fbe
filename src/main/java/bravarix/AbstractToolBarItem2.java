/*
 * Measures and paints a toolbar item made of an optional icon, an optional text and, when hasPopup
 * is true, the popup symbol; subclasses supply the content and state through the abstract getters.
 * measure stores the preferred size and popupOffsetX, and paint relies on both, so it needs
 * measure and setBounds to have run first. On a vertical toolbar the text is dropped whenever an
 * image exists, so both methods then see a zero text size. The layout mode follows the static
 * ToolBarComposite.COMPACT flag.
 */
package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.jetbrains.annotations.Nullable;

/**
 * An item showing an icon, a text and, with a popup, the drop-down symbol. {@code COMPACT} puts the
 * text beside the icon, otherwise it goes under it; vertical toolbars show the icon only.
 */
abstract class AbstractToolBarItem2 extends ToolBarItem2 {

    /**
     * Space around the content on every side, multiplied by smallFactor.
     */
    private static final int PADDING = 3;
    /**
     * Space between icon and text and before the popup symbol, also multiplied by smallFactor.
     */
    private static final int GAP = 2;

    private final ToolBarComposite toolBar;
    /**
     * Where the drop-down part begins, relative to the item.
     */
    int popupOffsetX;
    int popupOffsetY;

    AbstractToolBarItem2(ToolBarComposite toolBar) {
        this.toolBar = toolBar;
    }

    @Nullable
    protected abstract Image getImage();

    protected abstract String getText();

    protected abstract boolean isEnabled();

    protected abstract boolean isSelected();

    protected abstract boolean hasPopup();

    @Override
    boolean isInteractive(boolean enabledOnly) {
        // With enabledOnly false any such item counts as interactive; with true only an enabled
        // one does.
        return !enabledOnly || isEnabled();
    }

    @Override
    void measure(GC gc, int smallFactor) {
        final Point image = getImageSize();
        final Point text = getTextSize(gc);
        // The gap applies only when both image and text have width, so an icon-only or text-only
        // item gets no stray space.
        final int gap = image.x > 0 && text.x > 0 ? GAP * smallFactor : 0;
        // Example at smallFactor 1 with a 16x16 icon and 40x14 text: COMPACT gives 16+2+40 = 58 by
        // 16, otherwise 40 by 16+2+14 = 32.
        int width = ToolBarComposite.COMPACT ? image.x + gap + text.x : Math.max(image.x, text.x);
        int height = ToolBarComposite.COMPACT ? Math.max(image.y, text.y) : image.y + gap + text.y;
        if (hasPopup()) {
            final Point symbol = gc.textExtent(ToolBarComposite.POPUP_SYMBOL);
            // The offset counts the leading padding and ends before the symbol's gap; paint
            // subtracts that padding again.
            popupOffsetX = PADDING * smallFactor + width;
            width += GAP * smallFactor + symbol.x;
            height = Math.max(height, symbol.y);
        }
        // Example: content 58x16 at smallFactor 2 adds 6 on each side, giving 70x28.
        setPreferredSize(width + 2 * PADDING * smallFactor, height + 2 * PADDING * smallFactor);
    }

    @Override
    void paint(GC gc, boolean pressed, boolean hovered, int smallFactor, Color disabledColor,
               Color selectionBackground, Color selectionForeground) {
        // Pressed fills with the selection foreground color, hovered or selected with the
        // selection background; all three get a selection-foreground outline.
        if (pressed || hovered || isSelected()) {
            gc.setBackground(pressed ? selectionForeground : selectionBackground);
            gc.fillRectangle(left, top, width, height);
            gc.setForeground(selectionForeground);
            // SWT's drawRectangle covers width+1 by height+1 pixels, so one is taken off to stay
            // inside the item.
            gc.drawRectangle(left, top, width - 1, height - 1);
        }

        final boolean enabled = isEnabled();
        gc.setForeground(enabled ? toolBar.getForeground() : disabledColor);
        // A disabled image is drawn at alpha 96 of 255; alpha is reset before the text, which is
        // dimmed only by disabledColor.
        gc.setAlpha(enabled ? 255 : 96);
        final Point image = getImageSize();
        final Point text = getTextSize(gc);
        final int gap = image.x > 0 && text.x > 0 ? GAP * smallFactor : 0;
        // The content is centered in the item, which may be larger than preferred.
        final int x = left + (width - getPreferredWidth()) / 2 + PADDING * smallFactor;
        final int y = top + (height - getPreferredHeight()) / 2 + PADDING * smallFactor;
        final int contentWidth = Math.max(image.x, text.x);
        if (image.x > 0) {
            // COMPACT centers the image vertically in the whole item; otherwise it is centered
            // horizontally in contentWidth, e.g. a 16-wide image in 40 starts 12 in.
            gc.drawImage(getImage(), ToolBarComposite.COMPACT ? x : x + (contentWidth - image.x) / 2,
                         ToolBarComposite.COMPACT ? top + (height - image.y) / 2 : y);
        }
        gc.setAlpha(255);
        if (text.x > 0) {
            // The true flag draws the text with a transparent background so the highlight shows
            // through.
            gc.drawText(getShownText(), ToolBarComposite.COMPACT ? x + image.x + gap : x + (contentWidth - text.x) / 2,
                        ToolBarComposite.COMPACT ? top + (height - text.y) / 2 : y + image.y + gap, true);
        }
        if (hasPopup()) {
            final Point symbol = gc.textExtent(ToolBarComposite.POPUP_SYMBOL);
            // Since x and popupOffsetX both include the padding, one is removed; e.g. left 0,
            // content 58, smallFactor 1: 3-3+61+2 puts the symbol at 63.
            gc.drawText(ToolBarComposite.POPUP_SYMBOL, x - PADDING * smallFactor + popupOffsetX + GAP * smallFactor,
                        top + (height - symbol.y) / 2, true);
        }
    }

    private Point getImageSize() {
        final Image image = getImage();
        // A missing image measures 0x0, which the callers read as no image.
        return image != null ? new Point(image.getBounds().width, image.getBounds().height) : new Point(0, 0);
    }

    private Point getTextSize(GC gc) {
        final String text = getShownText();
        // Null or empty text measures 0x0 and is not drawn.
        return text != null && !text.isEmpty() ? gc.textExtent(text) : new Point(0, 0);
    }

    @Nullable
    private String getShownText() {
        // Text shows on horizontal toolbars, and on vertical ones only when no image can stand in.
        return toolBar.horizontal || getImage() == null ? getText() : null;
    }
}
