/*
 * Tells which SWT window system runs the process: cocoa for macOS, or gtk.
 */
package bravarix;

import org.eclipse.swt.SWT;

final class Platform {

    static boolean isMacOS() {
        return "cocoa".equals(SWT.getPlatform());
    }

    static boolean isGtk() {
        return "gtk".equals(SWT.getPlatform());
    }
}
