package app.callbacks;

/**
 * Called when the current bottom navigation item is picked again.
 */
public interface ScrollTopListener {
    /**
     * Called only when an item is picked again, not on its first selection.
     */
    void scrollToTop();
}
