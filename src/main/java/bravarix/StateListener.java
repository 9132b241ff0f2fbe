package bravarix;

/**
 * Told of a changed action state by its name: "Enabled", "Selected", "icon" or "IconText".
 */
@FunctionalInterface
public interface StateListener {
    /**
     * Called synchronously from the setter, after the new value is stored, and even when the value
     * did not change.
     */
    void stateChanged(String name);
}
