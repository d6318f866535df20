package app.core.aqsati.views.interfaces;

/**
 * Implemented by the host activity: the user's merchant info has been stored.
 */
public interface OptionsListener {
    /**
     * Carries no data; the listener reads the stored info itself.
     */
    void onMerchantDataLoaded();
}
