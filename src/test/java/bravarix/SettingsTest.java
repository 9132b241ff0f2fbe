/*
 * Checks that the toolbar settings, held as system properties, are read again on each getValue
 * call and fall back to their defaults when a value is out of range or not a number. It also
 * checks that debug mode logs each event the toolbar handles. The static block turns debug on
 * once, when the class loads, ahead of both tests.
 */
package bravarix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The toolbar.* settings are Java system properties; this class runs in a JVM of its own.
 */
class SettingsTest {

    static {
        System.setProperty("toolbar.debug", "true");
    }

    @Test
    void settingsAreReadOnEveryCallAndIntsKeepToTheirRange() {
        final PopupTimeoutDescriptor timeout = new PopupTimeoutDescriptor();
        // One descriptor instance answers 500, then 200, then 500 again, so the property is read
        // on every call and not cached.
        assertEquals(500, timeout.getValue());
        System.setProperty("toolbar.popupLongClickTimeout", "200");
        assertEquals(200, timeout.getValue());
        // 99 is rejected and gives the default 500 while 200 is kept, so the lower bound lies
        // between 100 and 200.
        System.setProperty("toolbar.popupLongClickTimeout", "99");
        assertEquals(500, timeout.getValue());
        System.setProperty("toolbar.popupLongClickTimeout", "fast");
        assertEquals(500, timeout.getValue());
        System.setProperty("toolbar.mouseUpDistance", "-1");
        // -1 is accepted for the mouse-up distance, so its range allows negative values.
        assertEquals(-1, new MouseUpDistanceDescriptor().getValue());

        assertTrue(new CompactDescriptor().getValue());
        System.setProperty("toolbar.compact", "false");
        assertFalse(new CompactDescriptor().getValue());

        // With the property unset, getValueOr returns the fallback that was passed in.
        assertEquals("v", new PopupSymbolDescriptor().getValueOr("v"));
        System.setProperty("toolbar.popupSymbol", "▼");
        assertEquals("▼", new PopupSymbolDescriptor().getValueOr("v"));
    }

    @Test
    void debugLogsTheHandledEvents() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final StreamHandler handler = new StreamHandler(out, new SimpleFormatter());
        // The added handler copies the toolbar's log records into out, where the assertion reads
        // them.
        Logger.getLogger("q.toolbar").addHandler(handler);
        final Shell shell = new Shell(Display.getDefault());
        ToolBarFactory.create(shell).getControl().notifyListeners(SWT.MouseExit, new Event());
        shell.dispose();
        // StreamHandler buffers its output, so without this flush out could still be empty.
        handler.flush();
        // A fresh Event has x and y at zero, hence the expected text "at 0,0".
        assertTrue(out.toString().contains("event " + SWT.MouseExit + " at 0,0"));
    }
}
