/*
 * A single-method callback that receives the host and adds actions to it.
 */
package bravarix;

import org.jetbrains.annotations.NotNull;

public interface ToolBarBuilder {
    void build(@SuppressWarnings("NullableProblems") @NotNull AbstractToolBarItem host);
}
