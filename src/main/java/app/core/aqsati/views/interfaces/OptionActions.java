package app.core.aqsati.views.interfaces;

/**
 * The "continue as merchant" row's action.
 */
public interface OptionActions {
    /**
     * Runs the row's action while a progress indicator is shown.
     */
    void loadWithProgress();
}
