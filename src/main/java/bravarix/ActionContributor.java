/*
 * Callback that fills a toolbar host with actions picked from an ActionSet.
 */
package bravarix;

import org.jetbrains.annotations.NotNull;

public interface ActionContributor {
    void contribute(@NotNull AbstractToolBarItem host, @NotNull ActionSet actions);
}
