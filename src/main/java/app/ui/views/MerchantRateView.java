package app.ui.views;

/**
 * Outcome of sending a merchant rating.
 */
public interface MerchantRateView {
    /**
     * Exactly one of these two methods is called for each rating sent.
     */
    void onMerchantRated();

    void onRateFailed();
}
