package app.core.aqsati.ui.views;

import app.order.model.Order;

/**
 * Receives the order looked up by id.
 */
public interface OrderDetailsView {
    /**
     * Only success is reported here; this interface has no failure callback.
     */
    void onOrderFetched(Order order);
}
