/*
 * Builds toolbars either as the custom-drawn ToolBarComposite or as a native SWT ToolBar, chosen
 * by system options read once at class load: ui.toolbar.own defaults to true and the shell and
 * vertical options default to it. The factory then wraps its control in a NativeToolBarHost or
 * CustomToolBarHost, which the builder or contributor fills with actions.
 */
package bravarix;

import com.syntevo.q.gui.theme.ThemeStyles;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.jetbrains.annotations.NotNull;

public class ToolBarFactory {

    private static final boolean OWN_TOOLBAR = SystemOptions.getBoolean("ui.toolbar.own", true);
    public static final boolean OWN_SHELL_TOOLBAR = SystemOptions.getBoolean("ui.toolbar.own.shell", OWN_TOOLBAR);
    private static final boolean OWN_VERTICAL = SystemOptions.getBoolean("ui.toolbar.own.vertical", OWN_TOOLBAR);

    private final Control control;
    private final boolean fromShell;

    @NotNull
    public static ToolBarFactory create(@NotNull Shell shell) {
        if (OWN_SHELL_TOOLBAR) {
            final ToolBarComposite toolBar = new ToolBarComposite(shell, true, true, true);
            ThemeStyles.setStyleClass("shell", toolBar);
            return new ToolBarFactory(toolBar, true);
        } else {
            // The shell's existing native toolbar is reused; a flat one is created only when the
            // shell has none.
            ToolBar toolBar = shell.getToolBar();
            if (toolBar == null) {
                toolBar = new ToolBar(shell, SWT.FLAT);
            }
            ThemeStyles.setStyleClass("shell", toolBar);
            return new ToolBarFactory(toolBar, true);
        }
    }

    @NotNull
    public static Control create(@NotNull Composite parent, @NotNull ToolBarAction... actions) {
        // Adds the actions in array order through a builder lambda.
        return create(parent, item -> {
            for (final ToolBarAction action : actions) {
                item.add(action);
            }
        });
    }

    @NotNull
    public static Control create(@NotNull Composite parent, ToolBarBuilder builder) {
        // Toolbars made from a parent composite are always vertical and not shell-owned.
        final Composite composite = OWN_VERTICAL ?
                new ToolBarComposite(parent, false, false, true) :
                new ToolBar(parent, SWT.FLAT | SWT.VERTICAL | SWT.NO_FOCUS);

        final ToolBarFactory factory = new ToolBarFactory(composite, false);
        factory.build(builder);

        return factory.getControl();
    }

    private ToolBarFactory(Control control, boolean fromShell) {
        this.control = control;
        this.fromShell = fromShell;
    }

    public Control getControl() {
        return control;
    }

    public void install(@NotNull ActionContributor contributor, @NotNull ActionSet actions) {
        contributor.contribute(createHost(fromShell), actions);
    }

    public void build(@NotNull ToolBarBuilder builder) {
        builder.build(createHost(fromShell));
    }

    public void setVisible(boolean visible) {
        control.setVisible(visible);
    }

    @NotNull
    private AbstractToolBarItem createHost(boolean ownsItems) {
        // Any control that is not a native ToolBar is cast to ToolBarComposite; install and build
        // pass fromShell as ownsItems, so both host flags match.
        if (control instanceof ToolBar) {
            return new NativeToolBarHost((ToolBar) control, ownsItems, fromShell);
        } else {
            return new CustomToolBarHost((ToolBarComposite) control, ownsItems, fromShell);
        }
    }

}
