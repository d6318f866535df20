package app.core.store.ui.views;

/**
 * Outcome of sending a store's new location.
 */
public interface MerchantLocationView {
    /**
     * Neither callback carries data, so callers learn only whether the update succeeded or failed.
     */
    void onUpdateSuccess();

    void onUpdateFailure();
}
