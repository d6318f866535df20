package app.core.aqsati.ui.views;

/**
 * Outcome of posting a new order.
 */
public interface OrderPostView {
    /**
     * Carries no data, so the posted order is not passed back.
     */
    void onOrderPosted();

    void onOrderPostFailed();
}
