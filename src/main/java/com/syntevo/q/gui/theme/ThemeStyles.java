package com.syntevo.q.gui.theme;

import org.eclipse.swt.widgets.Control;

/**
 * No theme engine ships: the style class is only recorded on the control.
 */
public final class ThemeStyles {

    public static final String STYLE_CLASS = "styleClass";

    public static void setStyleClass(String styleClass, Control control) {
        // Stored under STYLE_CLASS, replacing any style class set earlier.
        control.setData(STYLE_CLASS, styleClass);
    }
}
