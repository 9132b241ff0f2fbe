/*
 * Drives a real ToolBarComposite on an open shell by sending it synthetic SWT mouse and paint
 * events at item coordinates. It then checks item layout, separators, clicks, painting, popups and
 * overflow. JUnit makes a new instance for each test method, so every test gets its own shell,
 * toolbar and recording lists. Actions append their name to ran when they run. A display-wide Show
 * filter records the texts of any menu that opens and disposes it later, so a popup never holds up
 * the test. shownPopup pumps the event loop until a popup has been recorded or time runs out.
 */
package bravarix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.syntevo.q.gui.theme.ThemeStyles;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The own toolbars; mouse events go to the toolbar at item coordinates.
 */
class ToolBarTest {

    private final Display display = Display.getDefault();
    private final Shell shell = new Shell(display);
    private final Image icon = new Image(display, 16, 16);
    private final ToolBarFactory factory = ToolBarFactory.create(shell);
    private final ToolBarComposite toolBar = (ToolBarComposite) factory.getControl();
    private final List<String> ran = new ArrayList<>();
    private final List<String> popup = new ArrayList<>();
    /**
     * Records the item texts of the menu being shown, then disposes it through asyncExec on a
     * later pass of the event loop, so the menu closes without user input.
     */
    private final Listener popupFilter = event -> {
        for (final MenuItem item : ((Menu) event.widget).getItems()) {
            popup.add(item.getText());
        }
        display.asyncExec(event.widget::dispose);
    };
    /**
     * A popup provider with a single "Sub" entry, used as the drop-down content in the popup
     * tests.
     */
    private final PopupMenuProvider subMenu = menu -> menu.addAction(action("sub", "Sub", null, null));

    ToolBarTest() {
        shell.open();
        // The filter is display-wide, so it also catches popups opened from timers and from the
        // overflow item.
        display.addFilter(SWT.Show, popupFilter);
    }

    @AfterEach
    void dispose() {
        // The filter is removed before the shell goes, and the toolbar properties are cleared
        // because system properties are JVM-wide and would carry over into the next test.
        display.removeFilter(SWT.Show, popupFilter);
        shell.dispose();
        icon.dispose();
        List.of("toolbar.popupOnMouseDown", "toolbar.longClickPopupOnly", "toolbar.mouseUpDistance",
                "toolbar.popupLongClickTimeout").forEach(System::clearProperty);
    }

    private ToolBarAction action(String name, String text, Image icon, String toolTip) {
        return new ToolBarAction(name, text, icon, toolTip, false, null, () -> ran.add(name));
    }

    private ToolBarAction add(String name, boolean checkable, PopupMenuProvider popupProvider) {
        // Text equals the name and the tool tip is "<name> tip", which the hover test expects.
        final ToolBarAction action = new ToolBarAction(name, name, null, name + " tip", checkable, popupProvider, () -> ran.add(name));
        toolBar.addAction(action);
        return action;
    }

    private static List<String> names(ToolBarComposite toolBar) {
        // Separators show as "|" and items by their toString, which the assertions compare with
        // action names.
        return toolBar.items.stream().map(item -> item instanceof SeparatorItem ? "|" : item.toString()).toList();
    }

    private void layout(int width) {
        // Height 30 matches the image in paintedAt, and y = 3 in mouse falls inside that height.
        toolBar.setSize(width, 30);
        toolBar.layout(true);
    }

    private void mouse(int type, int x) {
        final Event event = new Event();
        event.button = 1;
        event.x = x;
        // Button 1 is the primary button; y = 3 keeps the pointer inside the item row.
        event.y = 3;
        toolBar.notifyListeners(type, event);
    }

    private void click(int x) {
        // The pointer moves onto the item before the press, as a real pointer would.
        mouse(SWT.MouseMove, x);
        mouse(SWT.MouseDown, x);
        mouse(SWT.MouseUp, x);
    }

    /**
     * Dispatches all pending events, including timers and asyncExec runnables, and repeats until a
     * popup is recorded or millis have passed. With 0 the events are drained once. The recorded
     * texts are returned and cleared, so each call sees only new popups.
     */
    private List<String> shownPopup(long millis) {
        final long end = System.currentTimeMillis() + millis;
        do {
            while (display.readAndDispatch()) {
                // dispatch
            }
        } while (popup.isEmpty() && System.currentTimeMillis() < end);
        final List<String> shown = List.copyOf(popup);
        popup.clear();
        return shown;
    }

    @Test
    void shellToolBarInstallsContributedActionsAndReplacesThemOnReinstall() {
        // A toolbar built on a shell carries the theme style class "shell".
        assertEquals("shell", toolBar.getData(ThemeStyles.STYLE_CLASS));
        final ActionSet actions = new ActionSet(action("open", "&Open\tCtrl+O", null, null), action("save", "Save", null, null));
        final ActionContributor contributor = (host, set) -> {
            host.add(set.get("open"));
            host.setActive(false);
            host.add(set.get("save"));
        };
        factory.install(contributor, actions);
        // The second install replaces the first one's items instead of appending to them, so each
        // action appears once.
        factory.install(contributor, actions);
        assertEquals(List.of("open", "|", "save"), names(toolBar));
        // The mnemonic "&" and the accelerator after the tab are not part of the item text.
        assertEquals("Open", ((ToolBarItem) toolBar.items.get(0)).getText());

        // build replaces everything that install added.
        factory.build(host -> host.add(action("more", "More", null, null)));
        assertEquals(List.of("more"), names(toolBar));
        factory.setVisible(false);
        assertFalse(toolBar.isVisible());
    }

    @Test
    void hostRules() {
        factory.build(host -> {
            // An action with an icon but no tool tip is refused with NullPointerException.
            assertThrows(NullPointerException.class, () -> host.add(action("noTip", "No tip", icon, null)));
            host.setActive(false);
            host.add(action("a", "A", null, null));
            host.add(action("noText", null, null, null));
            host.setActive(false);
            host.setActive(false);
            host.add(action("iconOnly", null, icon, "tip"));
            host.setActive(false);
        });
        // no leading, doubled or trailing separator; a text-less action needs an icon
        assertEquals(List.of("a", "|", "iconOnly"), names(toolBar));
    }

    @Test
    void verticalToolBarStacksIconOnlyItems() {
        // Creating with actions gives a vertical toolbar; the assertion shows the text-less first
        // action is not kept there.
        final ToolBarComposite vertical = (ToolBarComposite) ToolBarFactory.create(
            shell, action("textLess", null, icon, "tip"), action("a", "A", icon, "tip"), action("b", "B", icon, "tip"));
        assertEquals(List.of("a", "b"), names(vertical));
        vertical.setSize(vertical.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
        vertical.layout(true);

        final ToolBarItem2 first = vertical.items.get(0);
        final ToolBarItem2 second = vertical.items.get(1);
        // Items stack with a 1-pixel gap, the last one ends at the toolbar's bottom, and each item
        // is square.
        assertEquals(first.top + first.height + 1, second.top);
        assertEquals(vertical.getSize().y, second.top + second.height);
        assertEquals(first.getPreferredHeight(), first.getPreferredWidth());
        assertThrows(IllegalArgumentException.class, () -> vertical.addSeparator(true));
    }

    @Test
    void stretchingSeparatorTakesTheSpareWidth() {
        add("a", false, null);
        toolBar.addSeparator(true);
        add("b", false, null);
        layout(300);
        final ToolBarItem2 last = toolBar.items.get(2);
        // The stretching separator absorbs the spare width, so the last item ends at 300 minus the
        // end margin and no overflow item is needed.
        assertEquals(300 - toolBar.getEndMargin(), last.left + last.width);
        assertEquals(0, toolBar.overflow.width);
    }

    @Test
    void clickRunsEnabledActionsAndHoverShowsTheHoverText() {
        final ToolBarAction check = add("check", true, null);
        add("disabled", false, null).setEnabled(false);
        layout(400);
        final int first = toolBar.items.get(0).left + 1;
        final int second = toolBar.items.get(1).left + 1;

        // The first click runs the checkable action and selects it; the click on the disabled item
        // runs nothing.
        click(first);
        click(second);
        assertEquals(List.of("check"), ran);
        assertTrue(check.isSelected());

        // a release on another item, or too far from the press, runs nothing
        mouse(SWT.MouseDown, first);
        mouse(SWT.MouseUp, second);
        // With distance 0, a release even 1 pixel from the press does not count as a click.
        System.setProperty("toolbar.mouseUpDistance", "0");
        mouse(SWT.MouseDown, first);
        mouse(SWT.MouseUp, first + 1);
        assertEquals(1, ran.size());

        mouse(SWT.MouseHover, first);
        assertEquals("check tip", toolBar.getToolTipText());
    }

    @Test
    void hoverPressAndCheckedStatesArePainted() {
        final ToolBarAction check = add("check", true, null);
        add("plain", false, null);
        layout(400);
        // The selection fill is red and the border blue, so paintedAt can tell hover, press and
        // checked states apart.
        final RGB fill = new RGB(255, 0, 0);
        toolBar.setSelectionFill(new Color(fill));
        toolBar.setSelectionBorder(new Color(0, 0, 255));
        final int checkX = toolBar.items.get(0).left + 2;
        final int plainX = toolBar.items.get(1).left + 2;

        assertNotEquals(fill, paintedAt(plainX));
        mouse(SWT.MouseMove, plainX);
        assertEquals(fill, paintedAt(plainX));
        // Two pixels to the left is the item's left edge, where the blue border is drawn.
        assertEquals(new RGB(0, 0, 255), paintedAt(plainX - 2));

        // a pressed item is filled with the border color; while it is pressed, no other item shows the hover
        mouse(SWT.MouseDown, plainX);
        assertEquals(new RGB(0, 0, 255), paintedAt(plainX));
        mouse(SWT.MouseMove, checkX);
        assertNotEquals(fill, paintedAt(checkX));
        mouse(SWT.MouseUp, checkX);
        mouse(SWT.MouseExit, checkX);
        check.setSelected(true);
        assertEquals(fill, paintedAt(checkX));
    }

    private RGB paintedAt(int x) {
        // Paints the toolbar into an offscreen 400x30 image and reads the pixel at row 3; the
        // palette turns the pixel value into an RGB.
        final Image image = new Image(display, 400, 30);
        final GC gc = new GC(image);
        final Event event = new Event();
        event.gc = gc;
        toolBar.notifyListeners(SWT.Paint, event);
        gc.dispose();
        final ImageData data = image.getImageData();
        image.dispose();
        return data.palette.getRGB(data.getPixel(x, 3));
    }

    @Test
    void dropDownShowsItsPopup() {
        add("drop", false, subMenu);
        layout(400);
        final AbstractToolBarItem2 item = (AbstractToolBarItem2) toolBar.items.get(0);
        // popupOffsetX is where the drop-down arrow starts inside the item, so +1 lands on the
        // arrow.
        final int arrowX = item.left + item.popupOffsetX + 1;

        click(item.left + 2);
        // A click on the item body runs the action and shows no popup; 0 ms only drains events
        // that are already pending.
        assertEquals(List.of(), shownPopup(0));
        click(arrowX);
        assertEquals(List.of("Sub"), shownPopup(1000));

        // With this setting the popup opens on the press itself, before any release.
        System.setProperty("toolbar.popupOnMouseDown", "true");
        mouse(SWT.MouseDown, arrowX);
        assertEquals(List.of("Sub"), shownPopup(1000));
        mouse(SWT.MouseUp, arrowX);
        System.clearProperty("toolbar.popupOnMouseDown");

        // Holding the press on the body for longer than 100 ms opens the popup through the
        // long-click timer, which shownPopup lets fire.
        System.setProperty("toolbar.popupLongClickTimeout", "100");
        mouse(SWT.MouseDown, item.left + 2);
        assertEquals(List.of("Sub"), shownPopup(2000));
        mouse(SWT.MouseUp, item.left + 2);

        System.setProperty("toolbar.longClickPopupOnly", "true");
        click(arrowX);
        assertEquals(List.of(), shownPopup(0));
        // Only two of the presses on this item ran the action.
        assertEquals(List.of("drop", "drop"), ran);
    }

    @Test
    void narrowToolBarHidesItemsBehindTheOverflowItem() {
        add("first", false, null);
        add("second", false, null);
        toolBar.addSeparator(false);
        add("third", false, subMenu);
        // At its preferred width the toolbar has room for every item, so the overflow item has
        // zero width.
        layout(toolBar.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        assertEquals(0, toolBar.overflow.width);

        final ToolBarItem2 second = toolBar.items.get(1);
        // The width ends halfway through the second item, plus room for the overflow item and the
        // end margin, so the second item and everything after it get width 0.
        layout(second.left + second.width / 2 + toolBar.overflow.getPreferredWidth() + toolBar.getEndMargin());
        assertTrue(toolBar.items.get(0).width > 0);
        assertEquals(0, second.width);
        assertEquals(0, toolBar.items.get(3).width);

        mouse(SWT.MouseHover, toolBar.overflow.left + 1);
        assertEquals("Hidden toolbar items", toolBar.getToolTipText());
        click(toolBar.overflow.left + 1);
        // The overflow popup lists the hidden items in order; the separator shows as an empty
        // entry.
        assertEquals(List.of("second", "", "third", "Popup"), shownPopup(1000));
    }

    @Test
    void stateChangesLayOutAndClearDetaches() {
        final ToolBarAction action = add("action", false, null);
        layout(400);
        final ToolBarItem2 item = toolBar.items.get(0);
        // Setting the icon lays the toolbar out again, so the item's width grows past the 16-pixel
        // icon.
        action.setIcon(icon);
        final int width = item.width;
        assertTrue(width > 16);

        // a text change lays out only in measure-mode, which computeHeight leaves off
        action.setText("a much longer text");
        assertEquals(width, item.getPreferredWidth());
        toolBar.setMeasuring(true);
        action.setText("text");
        assertTrue(item.getPreferredWidth() < width);
        toolBar.setMeasuring(false);
        assertEquals(toolBar.computeSize(true).y, toolBar.computeHeight());
        action.setText("other text");
        assertTrue(item.getPreferredWidth() < width);

        toolBar.clear();
        assertTrue(toolBar.items.isEmpty());
        toolBar.addAction(action);
        // After dispose the items list stays empty, and a later change on the action neither
        // brings an item back nor fails.
        toolBar.dispose();
        action.setEnabled(false);
        assertTrue(toolBar.items.isEmpty());
    }
}
