package app.core.aqsati.views.interfaces;

/**
 * Implemented by the host activity: the merchants search was closed.
 */
public interface SearchCallback {
    /**
     * Carries no query; the host only learns that the search closed.
     */
    void onSearchCleared();
}
